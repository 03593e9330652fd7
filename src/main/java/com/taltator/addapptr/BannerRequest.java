/*
 * Mutable request object passed to an infeed placement: the app fills in sizes and targeting, and
 * may cancel the request. The delegate is fixed at construction, and every other field starts as
 * null or false.
 */
package com.taltator.addapptr;

import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * One request for a banner of an infeed placement: the sizes it accepts (null for any) and its
 * targeting.
 */
public class BannerRequest {
    private final BannerRequestDelegate delegate;
    private Set<BannerSize> bannerSizes;
    private Map<String, List<String>> targetingInformation;
    /**
     * A single content URL and a list of them are kept in separate fields, and both may be set.
     */
    private String contentTargetingUrl;
    private List<String> multiContentTargetingUrls;
    private boolean cancelled;

    public BannerRequest(BannerRequestDelegate delegate) {
        this.delegate = delegate;
    }

    public BannerRequestDelegate getDelegate() {
        return delegate;
    }

    public Set<BannerSize> getBannerSizes() {
        return bannerSizes;
    }

    public void setBannerSizes(Set<BannerSize> bannerSizes) {
        // The set itself is stored, not a copy, so later changes the caller makes to it show
        // through; the same holds for the map and list setters.
        this.bannerSizes = bannerSizes;
    }

    public Map<String, List<String>> getTargetingInformation() {
        return targetingInformation;
    }

    public void setTargetingInformation(Map<String, List<String>> targetingInformation) {
        this.targetingInformation = targetingInformation;
    }

    public String getContentTargetingUrl() {
        return contentTargetingUrl;
    }

    public void setContentTargetingUrl(String contentTargetingUrl) {
        this.contentTargetingUrl = contentTargetingUrl;
    }

    public List<String> getMultiContentTargetingUrls() {
        return multiContentTargetingUrls;
    }

    public void setMultiContentTargetingUrls(List<String> multiContentTargetingUrls) {
        this.multiContentTargetingUrls = multiContentTargetingUrls;
    }

    public boolean isCancelled() {
        return cancelled;
    }

    public void cancel() {
        // Cancelling is one-way: nothing sets the flag back to false.
        cancelled = true;
    }
}
