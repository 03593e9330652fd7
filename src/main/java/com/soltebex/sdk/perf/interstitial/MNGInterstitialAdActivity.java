/*
 * Hosts InterstitialAdView as the content that BaseAdActivity gets from getAdView, and serves as
 * that view's MNGAdListener and MRAID marker. Ad events map onto base-class actions: any error
 * finishes the activity, a click calls closeTimer and forwards the click, and shown events call
 * starVastVideoContainer or starVpaidContainer. The VPAID close callback also finishes the
 * activity. onDestroy releases the ad view and the impression web view before the base class tears
 * down.
 */
package com.soltebex.sdk.perf.interstitial;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;

import com.soltebex.sdk.perf.base.BaseAdActivity;
import com.soltebex.sdk.perf.listener.MNGAd;
import com.soltebex.sdk.perf.listener.MNGAdListener;
import com.soltebex.sdk.perf.mraid.MraidAdView;
import com.soltebex.sdk.perf.util.ContentWebView;
import com.soltebex.sdk.perf.viewability.ViewabilityConfig;
import com.soltebex.sdk.perf.viewability.ViewabilityTracker;
import com.soltebex.sdk.perf.vpaid.VpaidCallback;

public class MNGInterstitialAdActivity extends BaseAdActivity implements MNGAdListener, MraidAdView.MraidAdMarker {

    private InterstitialAdView interstitialAdView;
    private ContentWebView impressionWebView;


    /**
     * Added obstructions are registered with the viewability tracker together with the close
     * button of mCloseableContainer; removal is only forwarded while an ad view exists.
     */
    private ViewabilityConfig createObstructionListener() {
        return new ViewabilityConfig() {
            @Override
            public void onObstructionAdded(@NonNull View friendlyObstruction) {
                ViewabilityTracker.getInstance().addObstruction(friendlyObstruction, MNGInterstitialAdActivity.this.mCloseableContainer.getCloseButton());
            }

            @Override
            public void onObstructionRemoved(@NonNull View friendlyObstruction) {
                if(interstitialAdView != null) {
                  ViewabilityTracker.getInstance().removeObstruction(friendlyObstruction);
                }
            }
        };
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View getAdView() {
        // The activity passes itself as both listener and MRAID marker; each call builds a new
        // view and replaces the stored one.
        interstitialAdView = new InterstitialAdView(this, mAdResponse, this, this,createObstructionListener(),new VpaidCallback() {
            @Override
            public void onVpaidClosed() {
                MNGInterstitialAdActivity.this.finish();
            }
        });
        return interstitialAdView;
    }

    @Override
    protected void onDestroy() {
        // Releasing here, before super.onDestroy, clears the view's listener first, so callbacks
        // fired during teardown do not reach this activity.
        if (interstitialAdView != null) {
            interstitialAdView.release(); // Allows video player or webview to be released.
            interstitialAdView = null;
        }

        if (impressionWebView != null) {
            impressionWebView.destroy();
            impressionWebView = null;
        }

        super.onDestroy();
    }

    @Override
    public void onError(MNGAd sender, Exception exception) {
        // Every error, including a null ad response, ends the interstitial.
        finish();
    }

    @Override
    public void notfiyAdCompleted(MNGAd ad) {
        notfiyAdCompleted();
    }

    @Override
    public void onAdClicked(MNGAd ad) {
        // closeTimer is called before the click is forwarded to the base class.
        closeTimer();
        notfiyAdClicked();
    }

    @Override
    public void onAdLoaded(MNGAd ad) {
    }

    @Override
    public void onAdShown() {
        starVastVideoContainer();
    }

    @Override
    public void onAdShownVpaid() {
        starVpaidContainer();
    }



    public void useCustomCloseChanged(boolean useCustomClose) {
        // true hides the interstitial close button and false shows it.
        if (useCustomClose) {
            hideInterstitialCloseButton();
        }
        else {
            showInterstitialCloseButton();
        }
    }
}
