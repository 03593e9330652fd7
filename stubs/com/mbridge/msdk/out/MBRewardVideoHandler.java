// Stand-in for the Mintegral SDK (com.mbridge.msdk.out): loads a rewarded video and shows it as a plain
// full-screen view; the video counts as watched once shown, and closing the view hands over the reward.
package com.mbridge.msdk.out;

import android.content.Context;

public class MBRewardVideoHandler {

    /** Stand-in control: the reward every unit grants. */
    public static String rewardName = "coins";
    public static String rewardAmount = "1";

    private final Context context;
    private final MBridgeIds ids;
    private RewardVideoListener listener;
    private int muteMode;
    private boolean ready;

    public MBRewardVideoHandler(Context context, String placementId, String unitId) {
        this.context = context;
        this.ids = new MBridgeIds(placementId, unitId);
    }

    /** 1 = muted, 2 = with sound. */
    public void playVideoMute(int muteMode) {
        // This stub only stores the mode and plays no video, whereas the real handler applies the
        // mute setting to playback.
        this.muteMode = muteMode;
    }

    public void setRewardVideoListener(RewardVideoListener listener) {
        this.listener = listener;
    }

    public void load() {
        MBridgeSDKFactory.load(new MBridgeSDKFactory.LoadCallback() {
            @Override
            public void onLoaded() {
                ready = true;
                if (listener != null) {
                    listener.onLoadSuccess(ids);
                    listener.onVideoLoadSuccess(ids);
                }
            }

            @Override
            public void onFailed(String message) {
                if (listener != null) {
                    listener.onVideoLoadFail(ids, message);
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
        final RewardInfo reward = new RewardInfo(true, rewardName, rewardAmount);
        MBridgeSDKFactory.showScreen(context,
                () -> {
                    if (listener != null) {
                        listener.onVideoAdClicked(ids);
                    }
                },
                () -> {
                    if (listener != null) {
                        listener.onAdClose(ids, reward);
                    }
                });
        if (listener != null) {
            listener.onAdShow(ids);
            listener.onVideoComplete(ids);
            listener.onEndcardShow(ids);
        }
    }
}
