/*
 * Loads an RTBBannerView against a local BidServer whose URL the SDK reads from the
 * "gravite.rtbUrl" system property, set before and cleared after each test. The bid answer arrives
 * asynchronously, so the test pumps the main looper until the delegate records a failure or ten
 * seconds pass. It then checks that exactly one failure came back, carrying the server's message
 * and the name that the SDK reports.
 */
package com.melnoto.sdk;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import request.RTBRequest;
import rtbserver.BidServer;

@RunWith(RobolectricTestRunner.class)
public class RTBBannerViewTest {
    private BidServer bidServer;

    @Before
    public void setUp() throws Exception {
        bidServer = new BidServer();
        // Set before any banner exists, so the load targets the local server instead of the
        // default endpoint.
        System.setProperty("gravite.rtbUrl", bidServer.getUrl());
    }

    @After
    public void tearDown() {
        bidServer.close();
        System.clearProperty("gravite.rtbUrl");
    }

    /**
     * An answer with an error (here: no bid for the placement) reaches the delegate as a failure
     * of the SDK's own network, with the server's message.
     */
    @Test
    public void bidServerErrorFailsTheLoad() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<String> failures = new ArrayList<>();
        RTBBannerView banner = new RTBBannerView(activity);
        // Only the failure callback records anything; every other callback is deliberately empty.
        banner.setDelegate(new RTBBannerViewDelegate() {
            @Override public void bannerViewDidPauseForAd(RTBBannerView bannerView, String name) {}
            @Override public void bannerViewDidFailToReceiveAd(RTBBannerView bannerView, String error, String name) {
                failures.add(error + " / " + name);
            }
            @Override public void bannerViewDidReceiveAd(RTBBannerView bannerView, RTBBidInfo bidInfo, String name) {}
            @Override public void bannerViewDidResumeAfterAd(RTBBannerView bannerView, String name) {}
            @Override public void bannerViewDidRecordClick(RTBBannerView bannerView, String name) {}
            @Override public void bannerViewDidFailToRender(String error, String name) {}
        });
        // Asks for placement 7 for the given bundle; the server has no bid for it, which the
        // failure message repeats.
        banner.loadAd(new RTBRequest(7, "com.ixmeno.test"));

        long end = System.currentTimeMillis() + 10_000;
        // Idling runs main-thread callbacks posted by the network answer, and sleeping gives the
        // request's thread time; the deadline makes a missing answer end in a failed assert rather
        // than a hang.
        while (failures.isEmpty() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // Exactly one failure, formatted as error, " / ", then the name the delegate received.
        assertEquals(List.of("No bid for placement 7 / Gravite"), failures);
    }
}
