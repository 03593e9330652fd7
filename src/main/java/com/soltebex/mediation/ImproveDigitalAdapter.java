/*
 * Connects the Improve Digital SDK to the SolteBex mediation base class for banners, interstitials
 * and rewarded videos, keyed by a placementId parameter. The banner is a view configured with an
 * ad size and an event listener. Interstitials and rewarded videos load through static load calls
 * whose callbacks hand back the ad object. Those callbacks store the ad and a ready flag, attach
 * an event listener for shown, dismissed, clicked and show-failed events, and then notify the base
 * class; the readiness checks require both the stored object and the flag. Every create method
 * arms the base-class timeout before loading.
 */
package com.soltebex.mediation;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;

import androidx.annotation.NonNull;

import com.azerion.improvedigital.sdk.banner.BannerAdView;
import com.soltebex.SolteBexAdapter;
import com.soltebex.util.MNGFrame;
import com.soltebex.util.MNGLogger;
import com.soltebex.util.MNGPreference;

import java.util.HashMap;

import com.azerion.improvedigital.sdk.errors.ImproveAdError;
import com.azerion.improvedigital.sdk.interstitial.ImproveAdRequest;
import com.azerion.improvedigital.sdk.interstitial.ImproveInterstitial;
import com.azerion.improvedigital.sdk.interstitial.ImproveInterstitialListener;
import com.azerion.improvedigital.sdk.rewarded.ImproveRewardedVideo;
import com.azerion.improvedigital.sdk.rewarded.ImproveRewardedVideoListener;
import com.azerion.improvedigital.sdk.config.SdkConfig;
import com.azerion.improvedigital.sdk.config.SdkSettings;
import com.azerion.improvedigital.sdk.adsize.ImproveAdSize;
import com.azerion.improvedigital.sdk.events.ImproveAdEventListener;

public class ImproveDigitalAdapter extends SolteBexAdapter {

    private static final String TAG = "f";

    private final String placementId;
    /**
     * Compared with "1" in createInterstitial to choose a static or a dynamic request; any other
     * value, including a missing parameter, gives a dynamic one.
     */
    private final String isStaticPlacement;

    private BannerAdView bannerAdView;
    private ImproveAdSize adSize;

    private ImproveInterstitial interstitialAd;
    private ImproveRewardedVideo rewardedVideoAd;

    /**
     * Each flag is paired with its stored ad object, and the is...Ready methods require both, so
     * clearing either one makes the ad unavailable.
     */
    private boolean interstitialReady;
    private boolean rewardedVideoReady;

    public ImproveDigitalAdapter(HashMap<String, String> parameters, Context context, Handler timeoutHandler, int timeout) {
        super(parameters, context, timeoutHandler, timeout);
        mContext = context;

        placementId = mParameters.get("placementId");
        isStaticPlacement = mParameters.get("isStaticPlacement");
    }

    /**
     * A null or empty placementId logs an error and returns false, so the create methods stop
     * before arming the timer or loading.
     */
    private boolean hasValidIds() {
        boolean valid = true;

        if (placementId == null || placementId.equals("")) {
            valid = false;
        }

        if (!valid) {
            MNGLogger.error(TAG, "Verify your ids");
        }

        return valid;
    }

    /**
     * The load override reads adSize, so createBanner assigns it before attaching this listener;
     * the click override calls the superclass version first and then onAdClicked.
     */
    @NonNull
    private BannerAdView.a_2 createBannerListener() {
        return new BannerAdView.a_2() {
            @Override
            public void d(BannerAdView bannerAdView, ImproveAdError adError) {
                MNGLogger.d(TAG, "Banner Did Fail From Improve Digital: " + adError.getMessage());
                bannerDidFail(adError);
            }

            @Override
            public void e(BannerAdView bannerAdView) {
                MNGLogger.d(TAG, "Banner Did Load From Improve Digital.");
                // The reported height comes from the chosen ad size converted to dp, not from the
                // frame height.
                mPreferredHeightDP = adSize.toDp(mContext);
                bannerDidLoad(bannerAdView, mPreferredHeightDP);
            }

            @Override
            public void a(BannerAdView bannerAdView) {
                super.a(bannerAdView);
                onAdClicked();
            }
        };
    }

    /**
     * A frame height of 89 gives SMALL, 120 gives MEDIUM, and 250 or more gives LARGE; no
     * preferred height is stored here, because it is set when the banner loads.
     */
    private ImproveAdSize selectAdSize(MNGFrame frame) {
        ImproveAdSize size;

        if (frame.getHeight() < 90) {
            size = ImproveAdSize.SMALL;
        } else if (frame.getHeight() < 250) {
            size = ImproveAdSize.MEDIUM;
        } else {
            size = ImproveAdSize.LARGE;
        }

        return size;
    }

    @Override
    public boolean createBanner(MNGFrame frame, MNGPreference preference) {
        if (!hasValidIds()) return false;

        bannerAdView = new BannerAdView(mContext);

        bannerAdView.setPlacementId(placementId);

        adSize = selectAdSize(frame);
        bannerAdView.setBannerAdSize(adSize);
        bannerAdView.setBannerAdEventListener(createBannerListener());

        bannerAdView.e();

        scheduleTimer(mTimeOut);

        bannerAdView.d();

        return true;
    }

    @Override
    public boolean createInterstitial(MNGPreference preference, boolean blurEffect) {
        if (!hasValidIds()) return false;

        scheduleTimer(mTimeOut);

        // static placements use a static request, all others a dynamic one
        ImproveAdRequest request = "1".equals(isStaticPlacement) ?
                ImproveAdRequest.forStatic(placementId) : ImproveAdRequest.forDynamic(placementId);

        // On load, the event listener is attached before interstitialDidLoad is sent, so events
        // after the load notice reach this adapter; a failed load clears both the flag and the
        // reference.
        ImproveInterstitial.load(mContext, request, new ImproveInterstitialListener() {
            @Override
            public void onLoadFailed(@NonNull ImproveAdError adError) {
                MNGLogger.d(TAG, "Interstitial Did Fail From Improve Digital: " + adError.getMessage());
                interstitialReady = false;
                interstitialAd = null;
                interstitialDidFail(adError);
            }

            @Override
            public void onLoaded(@NonNull ImproveInterstitial interstitial) {
                MNGLogger.d(TAG, "Interstitial Did Load From Improve Digital.");
                interstitialReady = true;
                interstitialAd = interstitial;
                interstitial.setEventListener(new ImproveAdEventListener() {
                    @Override
                    public void onClicked() {
                        onAdClicked();
                    }

                    @Override
                    public void onDismissed() {
                        // Dismissal and show failure clear the stored ad, so isInterstitialReady
                        // turns false and a new createInterstitial is needed before the next
                        // display.
                        interstitialReady = false;
                        interstitialAd = null;
                        interstitialDisappear();
                    }

                    @Override
                    public void onShown() {
                        interstitialReady = true;
                        interstitialDidShown();
                    }

                    @Override
                    public void onShowFailed(ImproveAdError adError) {
                        MNGLogger.d(TAG, "Interstitial Did Fail to Display From Improve Digital: " + adError.getMessage());
                        interstitialReady = false;
                        interstitialAd = null;
                        interstitialDidFail(adError);
                    }
                });

                interstitialDidLoad();
            }
        });

        return true;
    }

    @Override
    public boolean createRewardedVideo(MNGPreference preference) {
        if (!hasValidIds()) return false;

        scheduleTimer(mTimeOut);

        // Rewarded loads pass the placement id directly, with no static or dynamic choice.
        ImproveRewardedVideo.load(mContext, placementId, new ImproveRewardedVideoListener() {
            @Override
            public void onLoadFailed(@NonNull ImproveAdError adError) {
                MNGLogger.d(TAG, "RewardedVideo Did Fail From Improve Digital: " + adError.getMessage());
                rewardedVideoReady = false;
                rewardedVideoError(adError);
            }

            @Override
            public void onLoaded(@NonNull ImproveRewardedVideo rewarded) {
                MNGLogger.d(TAG, "RewardedVideo Did Load From Improve Digital.");
                rewardedVideoReady = true;
                rewardedVideoAd = rewarded;
                rewarded.setEventListener(new ImproveAdEventListener() {
                    @Override
                    public void onClicked() {
                        rewardedVideoClicked();
                    }

                    @Override
                    public void onDismissed() {
                        // Only the reference is cleared on dismissal; rewardedVideoReady stays
                        // true, but isRewardedVideoReady still returns false because of its null
                        // check.
                        rewardedVideoAd = null;
                        rewardedVideoClosed();
                    }

                    @Override
                    public void onShown() {
                        rewardedVideoAppeared();
                    }

                    @Override
                    public void onShowFailed(ImproveAdError adError) {
                        MNGLogger.d(TAG, "RewardedVideo Did Fail to Display From Improve Digital: " + adError.getMessage());
                        rewardedVideoReady = false;
                        rewardedVideoAd = null;
                        rewardedVideoError(adError);
                    }
                });

                // The reward callback is registered before rewardedVideoLoaded is sent, and each
                // reward is reported with null details.
                rewarded.addRewardCallback(this::notifyRewardEarned);

                rewardedVideoLoaded();
            }

            private void notifyRewardEarned() {
                rewardedVideoEarned(null);
            }
        });

        return true;
    }

    @Override
    public boolean displayInterstitial() {
        // A non-Activity context returns false even when the ad has loaded, because show needs the
        // context cast to Activity.
        if (isInterstitialReady() && mContext instanceof Activity) {
            interstitialAd.show((Activity) mContext);
            return true;
        }

        return false;
    }

    @Override
    public boolean isInterstitialReady() {
        return interstitialAd != null && interstitialReady;
    }

    @Override
    public boolean isRewardedVideoReady() {
        return rewardedVideoAd != null && rewardedVideoReady;
    }

    /**
     * Each ad kind is checked separately, so one call drops every ad held; only the banner view
     * gets a further call, b(), before its reference is cleared.
     */
    @Override
    public void releaseMemory() {
        if (bannerAdView != null) {
            bannerAdView.b();
            bannerAdView = null;
        }

        if (interstitialAd != null) {
            interstitialAd = null;
        }

        if (rewardedVideoAd != null) {
            rewardedVideoAd = null;
        }

        super.releaseMemory();
    }

    @Override
    public boolean showRewardedVideo() {
        // Same Activity requirement as displayInterstitial, checked before the rewarded ad is
        // shown.
        if (isRewardedVideoReady() && mContext instanceof Activity) {
            rewardedVideoAd.show(mContext);
            return true;
        }

        return false;
    }

    @Override
    protected void setDebugMode(boolean enable) {
        super.setDebugMode(enable);

        // forward the debug flag to the Improve Digital SDK settings
        SdkSettings settings = SdkConfig.getInstance();
        // When no SDK settings instance is available, only super.setDebugMode has run for this
        // flag.
        if (settings != null) {
            settings.setDebug(enable);
        }

    }
}
