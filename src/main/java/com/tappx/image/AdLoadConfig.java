/*
 * Extends AdData so it can be passed wherever an adapter factory tests AdData. The unit id and
 * size are fixed at construction, and every other field is exposed through a getter only.
 */
package com.tappx.image;

/**
 * What an ad view is loaded with: the ad unit id its markup is kept under, and its size in dips.
 * As an ad of the waterfall it is an external ad's data (FullscreenAdapter) and a timed ad's config
 * (TimedAdTask, OrientationAdLauncher): the ad URL, delay, durations, format, type, orientation and
 * tracking config; nothing in the tree sets these yet, so they keep their defaults.
 */
public class AdLoadConfig extends AdData {
    private final String adUnitId;
    /**
     * Width and height are in dips. Convert them with AndroidChecks.dipsToPixels for layout; for
     * example, 320 dips at density 2 is 640 pixels.
     */
    private final int width;
    private final int height;
    private String adUrl;
    private int delay;
    private int minDuration;
    private int maxDuration;
    private AdFormat format;
    /**
     * Written fully qualified because this package has its own AdFormat enum with the same simple
     * name.
     */
    private com.tappx.sdk.android.AdFormat adType;
    /**
     * The default 0 equals Configuration.ORIENTATION_UNDEFINED, not portrait or landscape.
     */
    private int orientation;
    /**
     * Typed as the interface, so it can hold any StoredAdConfig, not only AdConfigStore.
     */
    private StoredAdConfig trackingConfig;

    public AdLoadConfig(String adUnitId, int width, int height) {
        this.adUnitId = adUnitId;
        this.width = width;
        this.height = height;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public String getAdUrl() {
        return adUrl;
    }

    /**
     * In seconds.
     */
    public int getDelay() {
        return delay;
    }

    public int getMinDuration() {
        return minDuration;
    }

    public int getMaxDuration() {
        return maxDuration;
    }

    public AdFormat getFormat() {
        return format;
    }

    public com.tappx.sdk.android.AdFormat getAdType() {
        return adType;
    }

    /**
     * A Configuration.ORIENTATION_* value.
     */
    public int getOrientation() {
        return orientation;
    }

    public StoredAdConfig getTrackingConfig() {
        return trackingConfig;
    }
}
