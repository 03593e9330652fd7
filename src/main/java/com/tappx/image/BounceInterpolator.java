/*
 * Turns animation time into a bounce curve of four parabolic arcs with equal curvature, each later
 * arc dipping less below 1.
 */
package com.tappx.image;

import android.view.animation.Interpolator;

public class BounceInterpolator implements Interpolator {
    @Override
    public float getInterpolation(float time) {
        if (time < (1/2.75)) {
            return 7.5625f * time * time;
        }
        else if (time < (2/2.75)) {
            // At time 1/2.75 both arcs give 1: 7.5625*(0.5/2.75)^2 = 0.25, plus 0.75.
            float postFix = (float) (time - (1.5/2.75));
            return 7.5625f * (postFix) * postFix + 0.75f;
        }
        else if (time < (2.5/2.75)) {
            float postFix = (float) (time - (2.25/2.75));
            return 7.5625f * (postFix) * postFix + 0.9375f;
        }
        else {
            float postFix = (float) (time - (2.625/2.75));
            return 7.5625f * (postFix) * postFix + 0.984375f;
        }
    }
}
