/*
 * Sets a view's background drawable through one static call that other classes in this package can
 * use.
 */
package com.dornetec.radiogroup;

import android.graphics.drawable.Drawable;
import android.view.View;

class BackgroundHelper {

    static void setBackground(View view, Drawable drawable) {
        view.setBackground(drawable);
    }
}
