/*
 * Sizes an in-feed frame to a given width, with the height derived from a named width-to-height
 * ratio.
 */
package com.soltebex.util;

public class MAdvertiseInfeedFrame extends MNGFrame {

    public static final String INFEED_RATIO_16_9 = "ratio-16-9";
    public static final String INFEED_RATIO_4_3 = "ratio-4-3";

    public MAdvertiseInfeedFrame(int screenWidth){
        this(screenWidth, INFEED_RATIO_16_9);
    }

    public MAdvertiseInfeedFrame(int screenWidth, String ratio){
        setWidth(screenWidth);
        float ratioValue = getRatioValue(ratio);
        setHeight((int)(screenWidth * ratioValue));
    }

    private float getRatioValue(String ratio) {
        // Any ratio other than 16:9, including null, uses 3/4. For width 1080, 16:9 gives 607
        // (607.5 truncated) and any other ratio gives 810.
        return (INFEED_RATIO_16_9.equals(ratio)) ? (float) 9/16 : (float) 3/4;
    }
}
