// Stand-in for PubNative's HyBidRewardedAd, outside ad SDK: load answers on the main thread with an
// ad (or the error a test sets; none before HyBid is initialised); show reports opened, the reward
// and closed.
package net.pubnative.lite.sdk.rewarded;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import net.pubnative.lite.sdk.HyBid;

public class HyBidRewardedAd {
    /** Stand-in control: when a test sets it, loads fail with this message. */
    public static String loadError;

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public interface Listener {
        void onRewardedLoaded();

        void onRewardedLoadFailed(Throwable error);

        void onRewardedOpened();

        void onRewardedClosed();

        void onRewardedClick();

        void onReward();
    }

    private final String zoneId;
    private Listener listener;
    private boolean ready;

    public HyBidRewardedAd(Context context, String zoneId, Listener listener) {
        this.zoneId = zoneId;
        this.listener = listener;
    }

    public String getZoneId() { return zoneId; }

    public boolean isReady() { return ready; }

    /**
     * No request is made here, where HyBid fetches the ad from its ad server.
     */
    public void load() {
        final String error = !HyBid.isInitialized() ? "HyBid is not initialised" : loadError;
        MAIN.post(() -> {
            if (listener == null) return;
            if (error != null) {
                listener.onRewardedLoadFailed(new Exception(error));
            } else {
                ready = true;
                listener.onRewardedLoaded();
            }
        });
    }

    /**
     * Nothing appears on screen here, where HyBid opens the rewarded ad full screen.
     */
    public void show() {
        if (!ready) return;
        ready = false;
        MAIN.post(() -> {
            if (listener == null) return;
            listener.onRewardedOpened();
            listener.onReward();
            listener.onRewardedClosed();
        });
    }

    public void destroy() {
        listener = null;
        ready = false;
    }
}
