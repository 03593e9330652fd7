// Stand-in for the Mintegral SDK (com.mbridge.msdk.out): the banner view, holding a plain view once
// loaded; it logs an impression when attached to a window and reports a click when tapped.
package com.mbridge.msdk.out;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

public class MBBannerView extends FrameLayout {

    private BannerSize size;
    private MBridgeIds ids;
    private BannerAdListener listener;
    private int refreshTime;
    private boolean paused;
    private boolean released;

    public MBBannerView(Context context) {
        super(context);
    }

    public void init(BannerSize size, String placementId, String unitId) {
        this.size = size;
        this.ids = new MBridgeIds(placementId, unitId);
    }

    public void setRefreshTime(int seconds) {
        // This stub only stores the interval and never reloads, whereas the real banner view
        // refreshes on it.
        this.refreshTime = seconds;
    }

    public void setBannerAdListener(BannerAdListener listener) {
        this.listener = listener;
    }

    public void load() {
        if (ids == null) {
            throw new IllegalStateException("init the banner view before loading");
        }
        MBridgeSDKFactory.load(new MBridgeSDKFactory.LoadCallback() {
            @Override
            public void onLoaded() {
                if (released) {
                    return;
                }
                float density = getResources().getDisplayMetrics().density;
                View ad = new View(getContext());
                ad.setOnClickListener(v -> {
                    if (listener != null) {
                        listener.onClick(ids);
                    }
                });
                removeAllViews();
                addView(ad, new LayoutParams((int) (size.getWidth() * density), (int) (size.getHeight() * density)));
                if (listener != null) {
                    listener.onLoadSuccessed(ids);
                }
            }

            @Override
            public void onFailed(String message) {
                if (!released && listener != null) {
                    listener.onLoadFailed(ids, message);
                }
            }
        });
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (!released && getChildCount() > 0 && listener != null) {
            listener.onLogImpression(ids);
        }
    }

    public void onPause() {
        // Here this and onResume only flip a flag that nothing reads, whereas the real view pauses
        // and resumes its banner.
        paused = true;
    }

    public void onResume() {
        paused = false;
    }

    public void release() {
        released = true;
        listener = null;
        removeAllViews();
    }
}
