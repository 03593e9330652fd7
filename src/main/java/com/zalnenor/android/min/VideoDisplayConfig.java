/*
 * Mutable set of display options for a video ad, with a lazily created shared default. The default
 * has no autoplay, no mute, no progress bar, no skipping and no close on click. Its primary action
 * is click-through, with fixed label texts whose formats contain bracketed tokens.
 */
package com.zalnenor.android.min;

public final class VideoDisplayConfig {
    /**
     * getDefault hands out this same instance every time. Its fields are public and mutable, so a
     * change made through one caller shows up for every later caller.
     */
    public static VideoDisplayConfig defaultInstance;

    public String learnMoreText;
    public String adLabelFormat;
    public String skipLabelFormat;
    public PrimaryClickAction clickAction;
    public long skipOffsetMillis;
    public boolean muteByDefault;
    public boolean autoPlay;
    public boolean showProgress;
    public boolean allowSkip;
    public boolean closeOnClick;

    public VideoDisplayConfig(boolean autoPlay, boolean muteByDefault, boolean showProgress, boolean allowSkip, String learnMoreText, String adLabelFormat, String skipLabelFormat, long skipOffsetMillis, boolean closeOnClick, PrimaryClickAction clickAction) {
        this.autoPlay = autoPlay;
        this.muteByDefault = muteByDefault;
        this.showProgress = showProgress;
        this.allowSkip = allowSkip;
        this.learnMoreText = learnMoreText;
        this.adLabelFormat = adLabelFormat;
        this.skipLabelFormat = skipLabelFormat;
        this.skipOffsetMillis = skipOffsetMillis;
        this.closeOnClick = closeOnClick;
        this.clickAction = clickAction;
    }

    public static VideoDisplayConfig getDefault() {
        // The instance is built on the first call, and later calls return it unchanged.
        if (defaultInstance == null) {
            defaultInstance = new VideoDisplayConfig(false, false, false, false, "Learn more", "Ad: [m]:[s]", "Skip in [s]", -1L, false, PrimaryClickAction.PrimaryClickActionClickThrough);
        }

        return defaultInstance;
    }
}
