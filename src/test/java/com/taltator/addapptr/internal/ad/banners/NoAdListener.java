/*
 * Records whether a sticky banner placement reported no ad, so tests can wait on the noAd flag.
 */
package com.taltator.addapptr.internal.ad.banners;

import com.taltator.addapptr.Placement;
import com.taltator.addapptr.StickyBannerPlacementListener;

/**
 * Notes whether a sticky banner placement found no ad.
 */
class NoAdListener implements StickyBannerPlacementListener {
    boolean noAd;

    @Override
    public void onHaveAd(Placement placement) {
    }

    @Override
    public void onNoAd(Placement placement) {
        // Never reset, so each instance records only whether any no-fill happened; the tests
        // create a fresh one for each wait.
        noAd = true;
    }
}
