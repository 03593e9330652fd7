/*
 * Holds which side reports a session's impression; the constructor rejects a null owner, so
 * impressionOwner is never null.
 */
package com.iab.omid.library.yoc.adsession;

public final class AdSessionConfiguration {
    public final Owner impressionOwner;

    public AdSessionConfiguration(Owner impressionOwner) {
        if (impressionOwner == null) {
            throw new IllegalArgumentException("Impression owner is null");
        }
        this.impressionOwner = impressionOwner;
    }
}
