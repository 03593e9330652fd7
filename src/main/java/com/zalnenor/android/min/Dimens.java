/*
 * Converts dp to pixels with the system display density.
 */
package com.zalnenor.android.min;

import android.content.res.Resources;

/**
 * Converts density-independent pixels to pixels with the system display density.
 */
public final class Dimens {
    private Dimens() {
    }

    public static int dp(int dp) {
        // Rounds to the nearest pixel: 3 dp at density 1.5 is 4.5, which gives 5.
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }
}
