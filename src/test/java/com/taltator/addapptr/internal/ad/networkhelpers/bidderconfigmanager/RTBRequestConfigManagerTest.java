/*
 * Checks that RTBRequestConfigManager switches the config it hands out according to which bidder
 * won. It is built from a GRAVITERTB banner rule and one AdMobDSPBanner whose ad id is "unit".
 * Each didLoadAd call then sets what getConfig and getCurrentBidderName return until the next
 * call.
 */
package com.taltator.addapptr.internal.ad.networkhelpers.bidderconfigmanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import com.taltator.addapptr.AdNetwork;
import com.taltator.addapptr.AdType;
import com.taltator.addapptr.internal.ad.banners.AdMobDSPBanner;
import com.taltator.addapptr.internal.config.AdConfig;

import org.junit.Test;

import java.util.List;

public class RTBRequestConfigManagerTest {

    /**
     * A win of the AdMob bidder is reported under an AdMob bidding copy of the rule with the
     * bidder's ad unit; a win of the bid server's own demand under the rule itself.
     */
    @Test
    public void winsAreReportedUnderTheWinningBiddersRule() {
        AdConfig rule = new AdConfig(AdNetwork.GRAVITERTB, AdType.BANNER, "app:42", null, null, null, 1, 100,
                "admobBiddingKey=unit", false);
        AdMobDSPBanner admob = new AdMobDSPBanner();
        admob.setAdID("unit");
        RTBRequestConfigManager manager = new RTBRequestConfigManager(rule, List.of(admob));

        manager.didLoadAd("Admob", "Admob");
        assertEquals(AdNetwork.ADMOBBIDDING, manager.getConfig().getNetwork());
        assertEquals("unit", manager.getConfig().getAdId());
        // The ADMOBBIDDING config is a separate object, so the rule passed to the constructor
        // keeps its own network.
        assertEquals(AdNetwork.GRAVITERTB, rule.getNetwork());
        assertEquals("Admob", manager.getCurrentBidderName());

        // A win under another name, with an empty second argument, brings back the very rule
        // object and clears the bidder name.
        manager.didLoadAd("Gravite", "");
        assertSame(rule, manager.getConfig());
        assertNull(manager.getCurrentBidderName());
    }
}
