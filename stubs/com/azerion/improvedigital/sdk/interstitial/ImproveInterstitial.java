// Stand-in for Improve Digital's ImproveInterstitial, outside ad SDK: load answers on the main
// thread with an ad for the request's placement (the ad server's VAST, or the error a test sets);
// show plays it in the SDK's ad activity, once.
package com.azerion.improvedigital.sdk.interstitial;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.azerion.improvedigital.sdk.errors.ImproveAdError;
import com.azerion.improvedigital.sdk.events.ImproveAdEventListener;
import com.azerion.improvedigital.sdk.fullscreenad.AdsActivity;

import addata.FullScreenAdData;

public class ImproveInterstitial {
    /** Stand-in control: when a test sets it, loads fail with this message. */
    public static String loadError;
    /** Stand-in control: the VAST the ad server answers; by default the placeholder ad. */
    public static String vast = AdsActivity.PLACEHOLDER_VAST;

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final String placementId;
    private final String adVast;
    private ImproveAdEventListener eventListener;
    private boolean shown;

    private ImproveInterstitial(String placementId, String adVast) {
        this.placementId = placementId;
        this.adVast = adVast;
    }

    public static void load(Context context, final ImproveAdRequest request, final ImproveInterstitialListener listener) {
        final String error = loadError;
        final String adVast = vast;
        MAIN.post(() -> {
            if (error != null) {
                listener.onLoadFailed(new ImproveAdError(error));
            } else {
                listener.onLoaded(new ImproveInterstitial(request.getPlacementId(), adVast));
            }
        });
    }

    public String getPlacementId() {
        return placementId;
    }

    public void setEventListener(ImproveAdEventListener eventListener) {
        this.eventListener = eventListener;
    }

    public void show(Activity activity) {
        final ImproveAdEventListener listener = eventListener;
        if (shown) {
            MAIN.post(() -> {
                if (listener != null) listener.onShowFailed(new ImproveAdError("Ad already shown"));
            });
            return;
        }
        shown = true;
        AdsActivity.show(activity, new FullScreenAdData(adVast, false), listener, null);
    }
}
