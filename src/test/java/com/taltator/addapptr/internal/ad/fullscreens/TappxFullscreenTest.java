package com.taltator.addapptr.internal.ad.fullscreens;

import static com.taltator.addapptr.internal.ad.AdapterTestRule.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.taltator.addapptr.AATKit;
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

import tappxserver.TappxAdServer;

@RunWith(RobolectricTestRunner.class)
public class TappxFullscreenTest {
    @Rule
    public final AdapterTestRule aatkit = new AdapterTestRule();
    private TappxAdServer adServer;

    @Before
    public void setUp() throws Exception {
        adServer = new TappxAdServer();
        System.setProperty("tappx.adServerUrl", adServer.getUrl());
    }

    @After
    public void tearDown() {
        adServer.close();
        System.clearProperty("tappx.adServerUrl");
    }

    /**
     * The ad server's interstitial markup is shown in the SDK's full-screen activity; once the user
     * closes it and the app's activity is back, the placement hears the resume.
     */
    @Test
    public void interstitialIsShownAndClosedAndThePlacementResumes() throws Exception {
        adServer.addAd("tappx-key", "INTERSTITIAL", "<p>interstitial</p>");
        Activity activity = aatkit.start("TAPPX", "FULLSCREEN", "tappx-key", "fullscreen", null, null);
        FullscreenPlacement fullscreen = AATKit.createFullscreenPlacement("fullscreen");
        FullscreenListener listener = new FullscreenListener();
        fullscreen.setListener(listener);
        fullscreen.startAutoReload();
        waitFor(fullscreen::hasAd);

        assertTrue(fullscreen.show());
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(FullscreenAdActivity.class.getName(), started.getComponent().getClassName());
        ActivityController<FullscreenAdActivity> ad = Robolectric.buildActivity(FullscreenAdActivity.class, started).setup();
        WebView adView = (WebView) ((ViewGroup) ad.get().findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("<p>interstitial</p>", shadowOf(adView).getLastLoadDataWithBaseURL().data);
        assertTrue(listener.paused);
        assertFalse(listener.resumed);

        ad.get().finish();
        ad.pause().stop().destroy();
        AATKit.onActivityResume(activity);
        assertTrue(listener.resumed);
        assertEquals("INTERSTITIAL", adServer.getRequests().get(0).get("format"));
    }
}
