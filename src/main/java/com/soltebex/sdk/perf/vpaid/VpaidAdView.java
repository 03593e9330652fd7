/*
 * Hosts a VpaidPlayerView that fills this layout and turns its player events into calls on the SDK
 * ad listener and the close callback. Clicks open through AdUtils using the ad's click behavior.
 * Errors and user closes both end in onPlayerClosed, while start, stop, completion and pause
 * events are received but change nothing here.
 */
package com.soltebex.sdk.perf.vpaid;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.soltebex.sdk.perf.listener.MNGAdListener;
import com.soltebex.sdk.perf.request.MNGRequestAdResponse;
import com.soltebex.sdk.perf.util.AdUtils;
import com.soltebex.sdk.perf.viewability.ViewabilityConfig;

public class VpaidAdView extends RelativeLayout {
    VpaidPlayerView player;
    private MNGRequestAdResponse adResponse;
    private MNGAdListener listener;
    private VpaidCallback callback;

    public VpaidAdView(Context context,
                       MNGRequestAdResponse adResponse,
                       VpaidCallback callback,
                       final MNGAdListener listener,
                       ViewabilityConfig viewabilityConfig) {
        super(context);
        this.adResponse = adResponse;
        this.listener = listener;
        this.callback = callback;

        // The event listener must exist before the player is built, because the player hands it to
        // its web view during construction.
        player = new VpaidPlayerView(context,
            adResponse,
            createEventListener(),
            viewabilityConfig);
        player.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        addView(player);
    }

    private VpaidAdListener createEventListener() {
        return new VpaidAdListener() {
            @Override
            public void onClickUrl(String clickURL) {
                // Null or empty click URLs are dropped, so no page opens and no click is reported.
                if (clickURL != null && !clickURL.isEmpty()) {
                    AdUtils.openClickUrl(clickURL, adResponse.getClickBehavior(), getContext());
                    // listener may be null here, as in onAdVideoStart.
                    if (listener != null) {
                        // The listener receives null here rather than a view.
                        listener.onAdClicked(null);
                    }
                }
            }

            @Override
            public void onAdVideoStart() {
                if (listener != null) {
                    listener.onAdShownVpaid();
                }
            }

            @Override
            public void onAdStarted() {

            }

            @Override
            public void onAdStopped() {

            }

            // An error and a user close lead to the same close callback, so the host cannot tell
            // them apart from it.
            @Override
            public void onAdError() {
                onPlayerClosed();
            }

            @Override
            public void onAdCompleted() {

            }

            @Override
            public void onAdUserClose() {
                onPlayerClosed();
            }

            @Override
            public void onAdPaused() {

            }
        };
    }

    /**
     * Does nothing when no callback was given.
     */
    public void onPlayerClosed() {
        if (callback != null) {
            callback.onVpaidClosed();
        }
    }

}
