/*
 * Robolectric tests of a VPAID ad view. Each test attaches the view and drains the main looper so
 * the player holds its WebView. The player page is played by calling the JavaScript bridge and the
 * WebView client directly. The first test checks the listener and close callback order and the
 * in-app browser intent; the second checks that a click with every callback null still starts the
 * browser.
 */
package com.soltebex.sdk.perf.vpaid;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import com.soltebex.sdk.perf.listener.MNGAd;
import com.soltebex.sdk.perf.listener.MNGAdListener;
import com.soltebex.sdk.perf.request.MNGRequestAdResponse;
import com.soltebex.sdk.perf.view.MNGInAppWebView;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * A VPAID ad: the player page gets the response's VAST from the bridge, its events reach the ad
 * listener, a click opens the landing page as the response says, and an error closes the player.
 */
@RunWith(RobolectricTestRunner.class)
public class VpaidAdViewTest {

    @Test
    public void playerEventsReachTheListenerAndAClickOpensTheInAppBrowser() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The response marks a video with VAST, whose vastXml the bridge must hand back.
        // clickBehavior inapp makes a click start the in-app browser activity.
        MNGRequestAdResponse response = MNGRequestAdResponse.fromJson(new JSONObject(
                "{\"type\": \"video\", \"vast\": true, \"vastXml\": \"<VAST version='2.0'/>\", \"clickBehavior\": \"inapp\"}"));
        List<String> events = new ArrayList<>();
        // The third argument is the close callback, recorded as "closed". The listener records
        // only shown and clicked.
        VpaidAdView view = new VpaidAdView(activity, response, () -> events.add("closed"), new MNGAdListener() {
            @Override public void onAdLoaded(MNGAd ad) {}

            @Override public void onError(MNGAd ad, Exception cause) {}

            @Override public void onAdClicked(MNGAd mngAd) { events.add("clicked"); }

            @Override public void notfiyAdCompleted(MNGAd mngAd) {}

            @Override public void onAdShown() {}

            @Override public void onAdShownVpaid() { events.add("shown"); }
        }, null);
        activity.setContentView(view);
        // Idling runs the posted setup, so the player's first child is the WebView.
        shadowOf(Looper.getMainLooper()).idle();

        WebView webView = (WebView) view.player.getChildAt(0);
        // The bridge is taken from the WebView's shadow under the name the page uses. Calling its
        // methods here plays the page's JavaScript.
        VpaidContainer.VpaidJsBridge bridge = (VpaidContainer.VpaidJsBridge) shadowOf(webView).getJavascriptInterface("AndroidInterface");
        assertEquals("<VAST version='2.0'/>", bridge.getVastXML());
        // The video start reaches the listener as onAdShownVpaid, which is recorded as "shown".
        bridge.onAdVideoStart();
        // A navigation attempted by the page is intercepted by the client and treated as a click:
        // the listener hears it and the browser activity is started.
        shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, "https://landing.example/page");
        // A player error triggers the close callback.
        bridge.onAdError();

        // The expected order matches the calls above: shown, clicked, closed.
        assertEquals(List.of("shown", "clicked", "closed"), events);
        // Robolectric records started activities. The next one is the in-app browser, with the
        // landing URL passed in its URL extra.
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(MNGInAppWebView.class.getName(), opened.getComponent().getClassName());
        assertEquals("https://landing.example/page", opened.getStringExtra(MNGInAppWebView.URL_EXTRA));
    }

    /**
     * A view built without an ad listener opens the landing page on a click.
     */
    @Test
    public void aClickWithoutAnAdListenerOpensTheLandingPage() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        MNGRequestAdResponse response = MNGRequestAdResponse.fromJson(new JSONObject(
                "{\"type\": \"video\", \"vast\": true, \"vastXml\": \"<VAST version='2.0'/>\", \"clickBehavior\": \"inapp\"}"));
        // The close callback, the listener and the last argument are all null. A click must still
        // open the page, with no listener to notify.
        VpaidAdView view = new VpaidAdView(activity, response, null, null, null);
        activity.setContentView(view);
        shadowOf(Looper.getMainLooper()).idle();

        WebView webView = (WebView) view.player.getChildAt(0);
        shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, "https://landing.example/page");

        assertEquals("https://landing.example/page", shadowOf(activity).getNextStartedActivity().getStringExtra(MNGInAppWebView.URL_EXTRA));
    }
}
