package com.jaltelio.CustomClass;

import android.view.animation.Interpolator;

/**
 * A damped spring: overshoots, swings back and settles at 1. A smaller amplitude damps faster; a
 * higher frequency swings more often.
 */
public class MyBounceInterpolator implements Interpolator {

    private final double mAmplitude;
    private final double mFrequency;

    public MyBounceInterpolator(double amplitude, double frequency) {
        mAmplitude = amplitude;
        mFrequency = frequency;
    }

    @Override
    public float getInterpolation(float time) {
        // At time 0 this gives 0. For example, amplitude 0.2, frequency 20 and time 1 give 1 -
        // e^-5·cos 20 ≈ 0.997. Amplitude must not be 0.
        return (float) (-1 * Math.pow(Math.E, -time / mAmplitude) * Math.cos(mFrequency * time) + 1);
    }
}
