// Stand-in for Improve Digital's ImproveInterstitial, outside ad SDK: load answers on the main
// thread with an ad for the request's placement (or the error a test sets); show reports shown
// then dismissed.
package com.azerion.improvedigital.sdk.interstitial;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.azerion.improvedigital.sdk.errors.ImproveAdError;
import com.azerion.improvedigital.sdk.events.ImproveAdEventListener;

public class ImproveInterstitial {
    /** Stand-in control: when a test sets it, loads fail with this message. */
    public static String loadError;

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final String placementId;
    private ImproveAdEventListener eventListener;
    private boolean shown;

    private ImproveInterstitial(String placementId) {
        this.placementId = placementId;
    }

    public static void load(Context context, final ImproveAdRequest request, final ImproveInterstitialListener listener) {
        final String error = loadError;
        MAIN.post(() -> {
            if (error != null) {
                listener.onLoadFailed(new ImproveAdError(error));
            } else {
                listener.onLoaded(new ImproveInterstitial(request.getPlacementId()));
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
        final boolean again = shown;
        shown = true;
        MAIN.post(() -> {
            if (listener == null) return;
            if (again) {
                listener.onShowFailed(new ImproveAdError("Ad already shown"));
                return;
            }
            listener.onShown();
            listener.onDismissed();
        });
    }
}
