// Stand-in for the Mintegral SDK (com.mbridge.msdk.newinterstitial.out): loads an interstitial and shows
// it as a plain full-screen view.
package com.mbridge.msdk.newinterstitial.out;

import android.content.Context;

import com.mbridge.msdk.out.MBridgeIds;
import com.mbridge.msdk.out.MBridgeSDKFactory;
import com.mbridge.msdk.out.RewardInfo;

public class MBNewInterstitialHandler {

    private final Context context;
    private final MBridgeIds ids;
    private NewInterstitialListener listener;
    private int muteMode;
    private boolean ready;

    public MBNewInterstitialHandler(Context context, String placementId, String unitId) {
        this.context = context;
        this.ids = new MBridgeIds(placementId, unitId);
    }

    /** 1 = muted, 2 = with sound. */
    public void playVideoMute(int muteMode) {
        // This stub only stores the mode and plays no video, whereas the real handler applies the
        // mute setting to playback.
        this.muteMode = muteMode;
    }

    public void setInterstitialVideoListener(NewInterstitialListener listener) {
        this.listener = listener;
    }

    public void load() {
        MBridgeSDKFactory.load(new MBridgeSDKFactory.LoadCallback() {
            @Override
            public void onLoaded() {
                ready = true;
                if (listener != null) {
                    listener.onLoadCampaignSuccess(ids);
                    listener.onResourceLoadSuccess(ids);
                }
            }

            @Override
            public void onFailed(String message) {
                if (listener != null) {
                    listener.onResourceLoadFail(ids, message);
                }
            }
        });
    }

    public boolean isReady() {
        return ready;
    }

    public void show() {
        if (!ready) {
            if (listener != null) {
                listener.onShowFail(ids, "no ad ready");
            }
            return;
        }
        ready = false;
        MBridgeSDKFactory.showScreen(context,
                () -> {
                    if (listener != null) {
                        listener.onAdClicked(ids);
                    }
                },
                () -> {
                    if (listener != null) {
                        listener.onAdClose(ids, new RewardInfo());
                    }
                });
        if (listener != null) {
            listener.onAdShow(ids);
        }
    }
}
