/*
 * Pairs a session's state publisher with the weak reference that TreeWalker.walk reads, and holds
 * the visible share that walk writes back.
 */
package com.iab.omid.library.yoc.adsession;

import android.view.View;
import android.webkit.WebView;

import com.iab.omid.library.yoc.publisher.AdSessionStatePublisher;
import com.iab.omid.library.yoc.weakreference.WeakViewReference;

/**
 * The registry's view of one measurement session: the measured ad view and the publisher of its
 * state to the session's web view.
 */
public class BaseAdSession {
    public final AdSessionStatePublisher adSessionStatePublisher;
    public WeakViewReference viewReference;
    /** Share (0-100) of the ad view on screen at the last tree walk. */
    public double exposedPercentage;

    public BaseAdSession(WebView webView) {
        adSessionStatePublisher = new AdSessionStatePublisher(webView);
        // Until registerAdView runs, the measured view is the session's own web view.
        viewReference = new WeakViewReference(webView);
    }

    /**
     * Replaces only the measured view; the publisher still targets the web view.
     */
    public void registerAdView(View adView) {
        viewReference = new WeakViewReference(adView);
    }
}
