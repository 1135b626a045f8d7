/*
 * Maps progress t to 1 − e^(−t/damping)·cos(t·frequency): a damped cosine that starts at 0 and
 * oscillates around 1.
 */
package com;

import android.view.animation.Interpolator;

public class BounceInterpolator implements Interpolator {
    double damping = 1;
    double frequency = 10;

    public BounceInterpolator(double damping, double frequency) {
        this.damping = damping;
        this.frequency = frequency;
    }

    public float getInterpolation(float t) {
        return (float) (-1f * Math.pow(Math.E, -t / damping) * Math.cos(t * frequency) + 1);
    }
}
