package com.tappx.image;

/**
 * What an ad view is loaded with: the ad unit id its markup is kept under, and its size in dips.
 */
public class AdLoadConfig {
    private final String adUnitId;
    private final int width;
    private final int height;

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
}
