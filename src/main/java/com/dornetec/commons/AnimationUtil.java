/*
 * Plays the shake_view animation on the given view. Any exception from loading or starting it is
 * only printed.
 */
package com.dornetec.commons;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.dornetec.R;

public class AnimationUtil {

    public  static void shakeView(View v, Context context){
        try {
            Animation shake = AnimationUtils.loadAnimation(context, R.anim.shake_view);
            v.startAnimation(shake);
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
