/*
 * Drives a Tappx fullscreen placement against a local TappxAdServer, whose URL reaches the SDK
 * through the tappx.adServerUrl property. After show, Robolectric builds FullscreenAdActivity from
 * the intent that the app activity started, and the ad WebView is read from its content view. The
 * first test walks through show, link tap, close and app resume. It checks the pause and resume
 * callbacks, the opened intent, the single Tappx click and the INTERSTITIAL request format. The
 * second test checks that a click still counts after the ad activity is recreated.
 */
package com.taltator.addapptr.internal.ad.fullscreens;

import static com.taltator.addapptr.internal.ad.AdapterTestRule.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.taltator.addapptr.AATKit;
import com.taltator.addapptr.AdNetwork;
import com.taltator.addapptr.Clicks;
import com.taltator.addapptr.FullscreenPlacement;
import com.taltator.addapptr.internal.ad.AdapterTestRule;
import com.tappx.image.FullscreenAdActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

import tappxserver.TappxAdServer;

@RunWith(RobolectricTestRunner.class)
public class TappxFullscreenTest {
    @Rule
    public final AdapterTestRule aatkit = new AdapterTestRule();
    private TappxAdServer adServer;

    @Before
    public void setUp() throws Exception {
        adServer = new TappxAdServer();
        // Set before the rule's start, so the first ad request goes to this server.
        System.setProperty("tappx.adServerUrl", adServer.getUrl());
    }

    @After
    public void tearDown() {
        adServer.close();
        // Cleared so later tests do not send requests to the closed server.
        System.clearProperty("tappx.adServerUrl");
    }

    /**
     * The ad server's interstitial markup is shown in the SDK's full-screen activity; a tap on its
     * link opens the link outside the ad and is AATKit's click; once the user closes it (no click)
     * and the app's activity is back, the placement hears the resume.
     */
    @Test
    public void interstitialIsShownClickedAndClosedAndThePlacementResumes() throws Exception {
        String link = "https://example.com/landing";
        String markup = "<a href=\"" + link + "\">interstitial</a>";
        adServer.addAd("tappx-key", "INTERSTITIAL", markup);
        // The ad id tappx-key matches the key registered on the server, so the load fills.
        Activity activity = aatkit.start("TAPPX", "FULLSCREEN", "tappx-key", "fullscreen", null, null);
        FullscreenPlacement fullscreen = AATKit.createFullscreenPlacement("fullscreen");
        FullscreenListener listener = new FullscreenListener();
        fullscreen.setListener(listener);
        Clicks clicks = new Clicks();
        fullscreen.setStatisticsListener(clicks);
        fullscreen.startAutoReload();
        waitFor(fullscreen::hasAd);

        assertTrue(fullscreen.show());
        // Robolectric records the started intent without launching the activity, so the test
        // builds the activity itself.
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(FullscreenAdActivity.class.getName(), started.getComponent().getClassName());
        // setup takes the activity through create, start and resume, so its WebView exists.
        ActivityController<FullscreenAdActivity> ad = Robolectric.buildActivity(FullscreenAdActivity.class, started).setup();
        // The WebView is the first child of the activity's content frame.
        WebView adView = (WebView) ((ViewGroup) ad.get().findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(markup, shadowOf(adView).getLastLoadDataWithBaseURL().data);
        assertTrue(listener.paused);
        // Not resumed yet, because the ad activity is still open.
        assertFalse(listener.resumed);

        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
        // Registered so the VIEW intent for the link resolves to an activity and can be started.
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(view, new ResolveInfo());
        Clicks.tap(adView);
        // A true return means the WebView does not navigate itself; the link leaves as an intent
        // instead.
        assertTrue(shadowOf(adView).getWebViewClient().shouldOverrideUrlLoading(adView, link));
        // The link is opened from the ad activity, not from the app activity.
        waitFor(() -> shadowOf(ad.get()).peekNextStartedActivity() != null);
        Intent opened = shadowOf(ad.get()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals(link, opened.getDataString());

        // finish, then pause, stop and destroy, reproduce the user closing the ad.
        ad.get().finish();
        ad.pause().stop().destroy();
        // The placement hears the resume only once the app's activity is resumed again.
        AATKit.onActivityResume(activity);
        assertTrue(listener.resumed);
        // Exactly one click, attributed to Tappx; closing the ad added none.
        assertEquals(List.of(AdNetwork.TAPPX), clicks.networks);
        // The first request asked the server for the INTERSTITIAL format.
        assertEquals("INTERSTITIAL", adServer.getRequests().get(0).get("format"));
    }

    /**
     * A rotation recreates the full-screen activity; a tap on the recreated one's link is still
     * AATKit's click.
     */
    @Test
    public void interstitialClickedAfterARotationIsCounted() throws Exception {
        String link = "https://example.com/landing";
        adServer.addAd("tappx-key", "INTERSTITIAL", "<a href=\"" + link + "\">interstitial</a>");
        Activity activity = aatkit.start("TAPPX", "FULLSCREEN", "tappx-key", "fullscreen", null, null);
        FullscreenPlacement fullscreen = AATKit.createFullscreenPlacement("fullscreen");
        Clicks clicks = new Clicks();
        fullscreen.setStatisticsListener(clicks);
        fullscreen.startAutoReload();
        waitFor(fullscreen::hasAd);

        assertTrue(fullscreen.show());
        ActivityController<FullscreenAdActivity> ad = Robolectric.buildActivity(FullscreenAdActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup();
        // recreate destroys and rebuilds the activity as a rotation does; the WebView is looked up
        // afterwards, so the tap reaches the new one.
        ad.recreate();
        WebView adView = (WebView) ((ViewGroup) ad.get().findViewById(android.R.id.content)).getChildAt(0);
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_VIEW, Uri.parse(link)), new ResolveInfo());
        Clicks.tap(adView);
        assertTrue(shadowOf(adView).getWebViewClient().shouldOverrideUrlLoading(adView, link));
        // A click recorded after recreate shows that the rebuilt activity still reports to the
        // placement's statistics listener.
        assertEquals(List.of(AdNetwork.TAPPX), clicks.networks);
    }
}
