/*
 * The click and install times are fixed at construction, while the referrer can still be set, so a
 * later value can replace the one the store gave.
 */
package com.tappx.image;

/**
 * The install referrer with the click and install-begin times the store reported.
 */
public class ReferrerResponse {
    private String referrer;
    private final long clickTime;
    private final long installTime;

    public ReferrerResponse(String referrer, long clickTime, long installTime) {
        this.referrer = referrer;
        this.clickTime = clickTime;
        this.installTime = installTime;
    }

    public String getReferrer() {
        return referrer;
    }

    public void setReferrer(String referrer) {
        this.referrer = referrer;
    }

    public long getClickTime() {
        return clickTime;
    }

    public long getInstallTime() {
        return installTime;
    }
}
