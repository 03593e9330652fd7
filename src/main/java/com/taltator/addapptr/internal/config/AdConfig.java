/*
 * A single network rule as parsed from the server answer. Priority and percentage live in the base
 * class. Network and adId are the only mutable fields, and copy gives a new rule with the same
 * values, so setting them on a copy leaves the parsed rule unchanged.
 */
package com.taltator.addapptr.internal.config;

import com.taltator.addapptr.AdNetwork;
import com.taltator.addapptr.AdType;
import com.taltator.addapptr.BannerSize;

import java.util.Set;

/**
 * One network rule from the server: which network loads which kind of ad under which id, for
 * which placement (null for every placement that accepts general rules) and, for banners, which
 * sizes.
 */
public class AdConfig extends AbstractAdConfig {
    private AdNetwork network;
    private final AdType adType;
    private String adId;
    private final String placementName;
    private final BannerSize bannerSize;
    private final Set<BannerSize> supportedPlacementSizes;
    private final String extraInfo;
    /**
     * Read from the rule's "rta" flag; false when the server leaves it out.
     */
    private final boolean rtaRule;

    public AdConfig(AdNetwork network, AdType adType, String adId, String placementName, BannerSize bannerSize,
                    Set<BannerSize> supportedPlacementSizes, int priority, int percentage, String extraInfo, boolean rtaRule) {
        super(priority, percentage);
        this.network = network;
        this.adType = adType;
        this.adId = adId;
        this.placementName = placementName;
        this.bannerSize = bannerSize;
        this.supportedPlacementSizes = supportedPlacementSizes;
        this.extraInfo = extraInfo;
        this.rtaRule = rtaRule;
    }

    public AdNetwork getNetwork() {
        return network;
    }

    public void setNetwork(AdNetwork network) {
        this.network = network;
    }

    public AdType getAdType() {
        return adType;
    }

    public String getAdId() {
        return adId;
    }

    public void setAdId(String adId) {
        this.adId = adId;
    }

    public String getPlacementName() {
        return placementName;
    }

    /**
     * The size of the banners this rule loads; null for other ad types.
     */
    public BannerSize getBannerSize() {
        return bannerSize;
    }

    /**
     * Sizes of the sticky banner placements this rule may serve.
     */
    public Set<BannerSize> getSupportedPlacementSizes() {
        return supportedPlacementSizes;
    }

    public String getExtraInfo() {
        return extraInfo;
    }

    public boolean isRtaRule() {
        return rtaRule;
    }

    /**
     * A rule like this one, to change for one bidder of an auction.
     */
    public AdConfig copy() {
        // The copy shares the same supportedPlacementSizes set object with this rule, so changing
        // that set through one changes both. Priority and percentage come through the base
        // getters.
        return new AdConfig(network, adType, adId, placementName, bannerSize, supportedPlacementSizes, getPriority(),
                getPercentage(), extraInfo, rtaRule);
    }

    @Override
    public String toString() {
        // extraInfo, the size set and rtaRule are left out of the text.
        return "AdConfig{network=" + network + ", adType=" + adType + ", adId=" + adId + ", placementName=" + placementName
                + ", bannerSize=" + bannerSize + ", priority=" + getPriority() + ", percentage=" + getPercentage() + "}";
    }
}
