/*
 * Tests fullscreen placements whose rules come from gravite_rules.json, against a local BidServer
 * reached through the gravite.rtbUrl system property. Each test first tells the server which bids
 * to return. The load helper then initializes AATKit, creates the placement, resumes the test
 * activity and waits for an ad. One test expects the won markup in RTBFullscreenActivity with the
 * auction price filled in. The other expects the AdMob bidder to win and record an impression
 * without starting that activity.
 */
package com.taltator.addapptr.internal.ad.fullscreens;

import static com.taltator.addapptr.TestAATKit.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.melnoto.sdk.internal.adformats.fullscreen.RTBFullscreenActivity;
import com.taltator.addapptr.AATKit;
import com.taltator.addapptr.AATKitConfiguration;
import com.taltator.addapptr.FullscreenPlacement;
import com.taltator.addapptr.TestAATKit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import rtbserver.BidServer;

@RunWith(RobolectricTestRunner.class)
public class GraviteRTBFullscreenTest {
    private TestAATKit aatKit;
    private BidServer bidServer;

    @Before
    public void setUp() throws Exception {
        aatKit = new TestAATKit(TestAATKit.rules(getClass(), "gravite_rules.json"), true);
        bidServer = new BidServer();
        System.setProperty("gravite.rtbUrl", bidServer.getUrl());
    }

    @After
    public void tearDown() throws Exception {
        aatKit.close();
        bidServer.close();
        System.clearProperty("gravite.rtbUrl");
    }

    /**
     * The won markup is shown by the SDK's fullscreen activity, with the price macro filled.
     */
    @Test
    public void fullscreenLoadsAndShowsTheWonMarkupInItsActivity() {
        // Bid price 2.5: the ${AUCTION_PRICE} macro in the markup must come out as 2.5, giving
        // "<p>ad at 2.5</p>".
        bidServer.addBid(43, null, 2.5, "<p>ad at ${AUCTION_PRICE}</p>");
        FullscreenPlacement fullscreen = load("fullscreen");

        assertTrue(fullscreen.show());
        Intent started = shadowOf(aatKit.activity).getNextStartedActivity();
        assertEquals(RTBFullscreenActivity.class.getName(), started.getComponent().getClassName());
        // The started intent carries a close-button delay of 5; the fallback 0 would mean the
        // extra was missing.
        assertEquals(5, started.getIntExtra("Close_button_delay", 0));
        assertEquals("<p>ad at 2.5</p>", RTBFullscreenActivity.getJAVASCRIPT());
    }

    /**
     * The AdMob bidder of the rule wins with its signals: its interstitial shows and reports the
     * impression.
     */
    @Test
    public void admobBidderWinsAndShowsItsInterstitial() {
        bidServer.addBid(44, null, 1.0, "<p>own</p>");
        // The Admob bid at 3.0 beats the plain bid at 1.0, so the AdMob path is taken.
        bidServer.addBid(44, "Admob", 3.0, "admob-ad-string");
        FullscreenPlacement fullscreen = load("fullscreen_bidding");

        assertTrue(fullscreen.show());
        // One impression recorded by the bid server shows that the AdMob interstitial was shown.
        waitFor(() -> bidServer.getImpressions() == 1);
        // Null confirms that the test activity started no activity, RTBFullscreenActivity
        // included.
        assertEquals(null, shadowOf(aatKit.activity).getNextStartedActivity());
    }

    /**
     * Returns only after hasAd is true, so callers call show on a loaded placement.
     */
    private FullscreenPlacement load(String name) {
        AATKit.init(new AATKitConfiguration(RuntimeEnvironment.getApplication()));
        FullscreenPlacement fullscreen = AATKit.createFullscreenPlacement(name);
        AATKit.onActivityResume(aatKit.activity);
        fullscreen.startAutoReload();
        waitFor(fullscreen::hasAd);
        return fullscreen;
    }
}
