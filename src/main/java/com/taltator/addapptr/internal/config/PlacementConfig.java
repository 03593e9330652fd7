/*
 * An immutable record of one placement's server settings, built by Config.parse and read through
 * getters. It checks nothing, so the values are whatever the server sent. parse defaults missing
 * caps, the minimum time and the reload interval to 0, and share to 1.
 */
package com.taltator.addapptr.internal.config;

/**
 * Server settings of one placement: its share when several settings exist for the same name, its
 * frequency caps (0 means no cap) and the banner reload interval in seconds.
 */
public class PlacementConfig {
    private final String placementName;
    /**
     * Only meaningful relative to the other settings in the same name's list from
     * Config.getPlacementConfigs.
     */
    private final int share;
    private final int maxImpressionsPerSession;
    private final int maxImpressionsPerHour;
    private final int maxImpressionsPerDay;
    private final int maxImpressionsPerWeek;
    /**
     * Spelled "Impression", singular, unlike its neighbours; the getter follows that spelling,
     * while the JSON key read into it is "maxImpressionsPerMonth".
     */
    private final int maxImpressionPerMonth;
    /**
     * Taken as an int straight from "minTimeBetweenImpressions"; 0 when absent.
     */
    private final int minTimeBetweenImpressions;
    private final int bannerReloadInterval;

    public PlacementConfig(String placementName, int share, int maxImpressionsPerSession, int maxImpressionsPerHour,
                           int maxImpressionsPerDay, int maxImpressionsPerWeek, int maxImpressionPerMonth,
                           int minTimeBetweenImpressions, int bannerReloadInterval) {
        this.placementName = placementName;
        this.share = share;
        this.maxImpressionsPerSession = maxImpressionsPerSession;
        this.maxImpressionsPerHour = maxImpressionsPerHour;
        this.maxImpressionsPerDay = maxImpressionsPerDay;
        this.maxImpressionsPerWeek = maxImpressionsPerWeek;
        this.maxImpressionPerMonth = maxImpressionPerMonth;
        this.minTimeBetweenImpressions = minTimeBetweenImpressions;
        this.bannerReloadInterval = bannerReloadInterval;
    }

    public String getPlacementName() {
        return placementName;
    }

    public int getShare() {
        return share;
    }

    public int getMaxImpressionsPerSession() {
        return maxImpressionsPerSession;
    }

    public int getMaxImpressionsPerHour() {
        return maxImpressionsPerHour;
    }

    public int getMaxImpressionsPerDay() {
        return maxImpressionsPerDay;
    }

    public int getMaxImpressionsPerWeek() {
        return maxImpressionsPerWeek;
    }

    public int getMaxImpressionPerMonth() {
        return maxImpressionPerMonth;
    }

    public int getMinTimeBetweenImpressions() {
        return minTimeBetweenImpressions;
    }

    public int getBannerReloadInterval() {
        return bannerReloadInterval;
    }

    @Override
    public String toString() {
        // Only the name and share appear; caps and intervals are left out.
        return "PlacementConfig{" + placementName + ", share=" + share + "}";
    }
}
