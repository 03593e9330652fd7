/*
 * A VpaidContainer that supplies its own VAST XML from the ad response, listens to its own state
 * changes and forwards each one as a call on the VpaidAdListener.
 */
package com.soltebex.sdk.perf.vpaid;

import android.content.Context;

import com.soltebex.sdk.perf.global.SdkConfig;
import com.soltebex.sdk.perf.request.MNGRequestAdResponse;
import com.soltebex.sdk.perf.viewability.ViewabilityConfig;

public class VpaidPlayerView extends VpaidContainer implements VpaidContainer.VpaidStateListener {
    VpaidAdListener eventListener;
    private MNGRequestAdResponse adResponse;

    public VpaidPlayerView(Context context,
                           MNGRequestAdResponse adResponse,
                           VpaidAdListener eventListener,
                           ViewabilityConfig config) {
        super(context);
        this.adResponse = adResponse;
        this.eventListener = eventListener;
        // These two calls come before setupWebView so that the XML and the state listener are in
        // place before the page can reach the bridge.
        setVastXMLContents(adResponse.getVastXml());
        setVPAIDAdStateListener(this);
        setupWebView(this.eventListener);
    }

    @Override
    public void onStateChanged(SdkConfig.VpaidEvent state) {
        switch (state) {
            case video_start:
                eventListener.onAdVideoStart();
                break;
            case stopped:
                eventListener.onAdStopped();
                break;
            // An error, a session that never started and a cancellation all report as an ad error,
            // which VpaidAdView turns into a close.
            case error:
            case ad_session_not_started:
            case cancelled:
                eventListener.onAdError();
                break;
            case user_close:
                eventListener.onAdUserClose();
                break;
            case completed:
                eventListener.onAdCompleted();
                break;
            case pause:
                eventListener.onAdPaused();
                break;
            case ad_session_in_progress:
                eventListener.onAdStarted();
                break;
        }
    }
}
