// Stand-in for Improve Digital's ImproveAdSize (banner sizes), outside ad SDK.
package com.azerion.improvedigital.sdk.adsize;

import android.content.Context;

public enum ImproveAdSize {
    SMALL(50),
    MEDIUM(90),
    LARGE(250);

    private final int heightDp;

    ImproveAdSize(int heightDp) {
        this.heightDp = heightDp;
    }

    /** The banner's height in dp. */
    public int toDp(Context context) {
        return heightDp;
    }
}
