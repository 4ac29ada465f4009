/*
 * Maps animation time to a value that starts at 0 and swings around 1 with shrinking bounces.
 */
package com.dornetec.commons;

import android.view.animation.Interpolator;

/** Bounce of the like buttons: a damped cosine that settles at 1. */
public class MyBounceInterpolator implements Interpolator {
    private final double amplitude;
    private final double frequency;

    public MyBounceInterpolator(double amplitude, double frequency) {
        this.amplitude = amplitude;
        this.frequency = frequency;
    }

    @Override
    public float getInterpolation(float time) {
        // 1 - e^(-t/amplitude)·cos(frequency·t) overshoots 1 wherever the cosine is negative. With
        // amplitude 0.2 and frequency 20, t = 1 gives about 0.997.
        return (float) (-1 * Math.pow(Math.E, -time / amplitude) * Math.cos(frequency * time) + 1);
    }
}
