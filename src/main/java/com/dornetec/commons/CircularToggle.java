/*
 * Only passes both constructors on to the library's round toggle, so layouts can use a class in
 * this package that behaves the same way.
 */
package com.dornetec.commons;

import android.content.Context;
import android.util.AttributeSet;

/** The round toggle button of com.nex3z.togglebuttongroup (library com.nex3z:toggle-button-group). */
public class CircularToggle extends com.nex3z.togglebuttongroup.button.CircularToggle {

    public CircularToggle(Context context) {
        super(context);
    }

    public CircularToggle(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
