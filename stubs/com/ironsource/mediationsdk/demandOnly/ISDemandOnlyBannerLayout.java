// Stand-in for the ironSource mediation SDK (com.ironsource.mediationsdk.demandOnly): the banner's layout,
// holding a plain view once filled; it reports shown when attached to a window and clicked when tapped.
package com.ironsource.mediationsdk.demandOnly;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import com.ironsource.mediationsdk.ISBannerSize;
import com.ironsource.mediationsdk.logger.IronSourceError;

public class ISDemandOnlyBannerLayout extends FrameLayout {

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final ISBannerSize size;
    private ISDemandOnlyBannerListener listener;
    private String instanceId;
    private boolean destroyed;

    public ISDemandOnlyBannerLayout(Activity activity, ISBannerSize size) {
        super(activity);
        this.size = size;
    }

    public void setBannerDemandOnlyListener(ISDemandOnlyBannerListener listener) {
        this.listener = listener;
    }

    /** Called by the SDK: puts the ad's view in and tells the listener. */
    public void fill(String instanceId) {
        this.instanceId = instanceId;
        mainHandler.post(() -> {
            if (destroyed) {
                return;
            }
            float density = getResources().getDisplayMetrics().density;
            View ad = new View(getContext());
            ad.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onBannerAdClicked(instanceId);
                }
            });
            addView(ad, new LayoutParams((int) (size.getWidth() * density), (int) (size.getHeight() * density)));
            if (listener != null) {
                listener.onBannerAdLoaded(instanceId);
            }
        });
    }

    /** Called by the SDK: tells the listener that the load failed. */
    public void deliverFailure(String instanceId, IronSourceError error) {
        mainHandler.post(() -> {
            if (!destroyed && listener != null) {
                listener.onBannerAdLoadFailed(instanceId, error);
            }
        });
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (!destroyed && getChildCount() > 0 && listener != null) {
            listener.onBannerAdShown(instanceId);
        }
    }

    /** Called by the SDK when the banner is destroyed. */
    public void destroy() {
        destroyed = true;
        listener = null;
        removeAllViews();
    }
}
