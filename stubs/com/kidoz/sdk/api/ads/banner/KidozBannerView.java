// Stand-in for the Kidoz SDK (com.kidoz.sdk.api.ads.banner): the banner view, holding a plain view once
// loaded and shown; it counts an impression when attached to a window.
package com.kidoz.sdk.api.ads.banner;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;

import com.kidoz.sdk.api.Kidoz;
import com.kidoz.sdk.api.general.KidozError;

public class KidozBannerView extends FrameLayout {

    private static final int WIDTH_DP = 320;
    private static final int HEIGHT_DP = 50;

    private BannerAdCallback listener;
    private boolean loaded;
    private boolean shown;
    private boolean destroyed;

    public KidozBannerView(Activity activity) {
        super(activity);
    }

    public void setKidozBannerListener(BannerAdCallback listener) {
        this.listener = listener;
    }

    /** Lays the banner out hidden: it stays invisible until show(). */
    public void setLayoutWithoutShowing() {
        setVisibility(View.INVISIBLE);
    }

    public void load() {
        Kidoz.load(new Kidoz.LoadCallback() {
            @Override
            public void onLoaded() {
                if (destroyed) {
                    return;
                }
                loaded = true;
                if (listener != null) {
                    listener.onAdLoaded();
                }
            }

            @Override
            public void onFailed(String message) {
                if (!destroyed && listener != null) {
                    listener.onAdFailedToLoad(new KidozError(KidozError.NO_FILL, message));
                }
            }
        });
    }

    public void show() {
        if (!loaded || destroyed) {
            if (listener != null) {
                listener.onAdFailedToShow(new KidozError(KidozError.NOT_READY, "banner not loaded"));
            }
            return;
        }
        if (!shown) {
            shown = true;
            float density = getResources().getDisplayMetrics().density;
            View ad = new View(getContext());
            ad.setClickable(false);
            addView(ad, new LayoutParams((int) (WIDTH_DP * density), (int) (HEIGHT_DP * density)));
            setVisibility(View.VISIBLE);
            if (listener != null) {
                listener.onAdShown();
                if (isAttachedToWindow()) {
                    listener.onAdImpression();
                }
            }
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (shown && !destroyed && listener != null) {
            listener.onAdImpression();
        }
    }

    public void destroy() {
        destroyed = true;
        if (shown && listener != null) {
            listener.onAdClosed();
        }
        listener = null;
        removeAllViews();
    }
}
