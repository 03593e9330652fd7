// Stand-in for Improve Digital's BannerAdView, outside ad SDK, with the member names its caller
// uses: e() prepares the view (clears a shown ad), d() loads: the ad shows as a plain text view
// naming the placement and the listener hears e (loaded) on the main thread, or d (failed) when
// the placement or size is missing or a test set an error; a tap is the click (a); b() destroys.
package com.azerion.improvedigital.sdk.banner;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.azerion.improvedigital.sdk.adsize.ImproveAdSize;
import com.azerion.improvedigital.sdk.errors.ImproveAdError;

public class BannerAdView extends FrameLayout {
    /** Stand-in control: when a test sets it, loads fail with this message. */
    public static String loadError;

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    /** The banner's events: a clicked, d failed to load, e loaded. */
    public abstract static class a_2 {
        public void a(BannerAdView bannerAdView) {
        }

        public abstract void d(BannerAdView bannerAdView, ImproveAdError adError);

        public abstract void e(BannerAdView bannerAdView);
    }

    private String placementId;
    private ImproveAdSize adSize;
    private a_2 listener;
    private boolean destroyed;

    public BannerAdView(Context context) {
        super(context);
        setOnClickListener(v -> {
            a_2 current = listener;
            if (current != null && getChildCount() > 0) {
                current.a(this);
            }
        });
    }

    public void setPlacementId(String placementId) {
        this.placementId = placementId;
    }

    public void setBannerAdSize(ImproveAdSize adSize) {
        this.adSize = adSize;
    }

    public void setBannerAdEventListener(a_2 listener) {
        this.listener = listener;
    }

    /** Prepares the view for a load. */
    public void e() {
        removeAllViews();
    }

    /** Loads an ad. */
    public void d() {
        final String error = loadError;
        MAIN.post(() -> {
            if (destroyed) return;
            a_2 current = listener;
            if (error != null || placementId == null || placementId.isEmpty() || adSize == null) {
                if (current != null) {
                    current.d(this, new ImproveAdError(error != null ? error : "Invalid request: placement or size missing"));
                }
                return;
            }
            removeAllViews();
            TextView ad = new TextView(getContext());
            ad.setText("Ad " + placementId);
            addView(ad);
            if (current != null) {
                current.e(this);
            }
        });
    }

    /** Destroys the view. */
    public void b() {
        destroyed = true;
        removeAllViews();
    }
}
