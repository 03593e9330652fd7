// Stand-in for AppLovin's AppLovinIncentivizedInterstitial, outside ad SDK: preload answers on the
// main thread with an ad (or the error code a test sets); show reports displayed, the verified
// reward ("currency", "amount"), playback ended and hidden.
package com.applovin.adview;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdClickListener;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinAdRewardListener;
import com.applovin.sdk.AppLovinAdVideoPlaybackListener;
import com.applovin.sdk.AppLovinSdk;

import java.util.HashMap;
import java.util.Map;

public class AppLovinIncentivizedInterstitial {
    /** Stand-in control: when a test sets it, preloads fail with this error code. */
    public static Integer loadErrorCode;
    /** Stand-in control: the reward every zone grants. */
    public static String rewardCurrency = "coins";
    public static String rewardAmount = "1";

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final String zoneId;
    private final AppLovinSdk sdk;
    private AppLovinAd ad;

    private AppLovinIncentivizedInterstitial(String zoneId, AppLovinSdk sdk) {
        this.zoneId = zoneId;
        this.sdk = sdk;
    }

    public static AppLovinIncentivizedInterstitial create(String zoneId, AppLovinSdk sdk) {
        return new AppLovinIncentivizedInterstitial(zoneId, sdk);
    }

    public static AppLovinIncentivizedInterstitial create(AppLovinSdk sdk) {
        return new AppLovinIncentivizedInterstitial(null, sdk);
    }

    public String getZoneId() { return zoneId; }

    public boolean isAdReadyToDisplay() { return ad != null; }

    /**
     * Fetches nothing, unlike AppLovin: on the next main-loop turn it fails with loadErrorCode or
     * hands over an ad.
     */
    public void preload(AppLovinAdLoadListener listener) {
        Integer error = loadErrorCode;
        MAIN.post(() -> {
            if (error != null) {
                if (listener != null) listener.failedToReceiveAd(error);
                return;
            }
            ad = () -> zoneId;
            if (listener != null) listener.adReceived(ad);
        });
    }

    /**
     * Shows nothing and ignores the context and click listener; all callbacks, with the video
     * fully watched, fire in one main-loop turn.
     */
    public void show(Context context, AppLovinAdRewardListener rewardListener, AppLovinAdVideoPlaybackListener playbackListener,
                     AppLovinAdDisplayListener displayListener, AppLovinAdClickListener clickListener) {
        final AppLovinAd shownAd = ad;
        if (shownAd == null) return;
        ad = null;
        MAIN.post(() -> {
            if (displayListener != null) displayListener.adDisplayed(shownAd);
            if (playbackListener != null) playbackListener.videoPlaybackBegan(shownAd);
            if (playbackListener != null) playbackListener.videoPlaybackEnded(shownAd, 100.0, true);
            if (rewardListener != null) {
                Map<String, String> response = new HashMap<>();
                response.put("currency", rewardCurrency);
                response.put("amount", rewardAmount);
                rewardListener.userRewardVerified(shownAd, response);
            }
            if (displayListener != null) displayListener.adHidden(shownAd);
        });
    }
}
