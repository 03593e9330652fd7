// Stand-in for the Mintegral SDK (com.mbridge.msdk.out): preloads a splash (app open) ad and shows it as
// a plain full-screen view.
package com.mbridge.msdk.out;

import android.app.Activity;

public class MBSplashHandler {

    /** Request type passed to the load listener for a preload. */
    public static final int REQUEST_TYPE_PRELOAD = 1;
    /** Dismiss type: the user closed the ad. */
    public static final int DISMISS_TYPE_CLOSE = 2;

    private final MBridgeIds ids;
    private MBSplashLoadListener loadListener;
    private MBSplashShowListener showListener;
    private boolean ready;
    private boolean paused;

    public MBSplashHandler(String placementId, String unitId) {
        this.ids = new MBridgeIds(placementId, unitId);
    }

    public void setSplashLoadListener(MBSplashLoadListener listener) {
        this.loadListener = listener;
    }

    public void setSplashShowListener(MBSplashShowListener listener) {
        this.showListener = listener;
    }

    public void preLoad() {
        MBridgeSDKFactory.load(new MBridgeSDKFactory.LoadCallback() {
            @Override
            public void onLoaded() {
                ready = true;
                if (loadListener != null) {
                    loadListener.onLoadSuccessed(ids, REQUEST_TYPE_PRELOAD);
                }
            }

            @Override
            public void onFailed(String message) {
                if (loadListener != null) {
                    loadListener.onLoadFailed(ids, message, REQUEST_TYPE_PRELOAD);
                }
            }
        });
    }

    public boolean isReady() {
        return ready;
    }

    public void show(Activity activity) {
        if (!ready) {
            if (showListener != null) {
                showListener.onShowFailed(ids, "no ad ready");
            }
            return;
        }
        ready = false;
        MBridgeSDKFactory.showScreen(activity,
                () -> {
                    if (showListener != null) {
                        showListener.onAdClicked(ids);
                    }
                },
                () -> {
                    if (showListener != null) {
                        showListener.onDismiss(ids, DISMISS_TYPE_CLOSE);
                    }
                });
        if (showListener != null) {
            showListener.onShowSuccessed(ids);
        }
    }

    public void onPause() {
        // Here this and onResume only flip a flag that nothing reads.
        paused = true;
    }

    public void onResume() {
        paused = false;
    }

    /** Drops a preloaded ad; one already on screen still reports to the show listener. */
    public void onDestroy() {
        ready = false;
        loadListener = null;
    }
}
