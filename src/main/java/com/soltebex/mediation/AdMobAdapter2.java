/*
 * Serves AdMob banners, interstitials and rewarded ads through the inherited adapter callbacks.
 * The constructor reads the unit id, a default content URL and an optional forced size from the
 * parameter map. Each create method checks the unit id, arms the inherited timer, builds an
 * AdRequest from the preference and starts an asynchronous load. It returns true once the request
 * is sent, and results arrive through AdMob callbacks that forward to inherited methods such as
 * bannerDidLoad or rewardedVideoLoaded. Loaded full-screen ads and their ready flags are kept in
 * fields that the display, ready and release methods read.
 */
package com.soltebex.mediation;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.soltebex.SolteBexAdapter;
import com.soltebex.models.MAdvertiseVideoReward;
import com.soltebex.util.MNGAdSize;
import com.soltebex.util.MNGFrame;
import com.soltebex.util.MNGLogger;
import com.soltebex.util.MNGPreference;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The purpose of this class is to display a banner, an interstitial or a rewarded via Google AdMob SDK .
 */
public class AdMobAdapter2 extends SolteBexAdapter {

    /**
     * Log tag used by every MNGLogger call in this class.
     */
    private final static String TAG = "b";

    /* unit Id for Admob AdView */
    private final String adUnitId;
    /**
     * Default content URL from the "contentUrl" parameter; buildRequest replaces it with a valid
     * content URL from the request preference.
     */
    private final String contentUrl;
    /* forced frame for Admob AdView */
    private MNGFrame forcedFrame;
    /* banner view for Admob */
    private AdView bannerView;
    /**
     * Set only by a successful load callback and set to null by releaseMemory; the ready checks
     * require these to be non-null.
     */
    private InterstitialAd interstitialAd;
    private RewardedAd rewardedAd;

    /**
     * Ready flags paired with the ad fields: true after a load or a shown event, false after a
     * failed load, a failed show or a dismissal.
     */
    private boolean interstitialLoaded;
    private boolean rewardedLoaded;

    /**
     * Reads "unitId", "contentUrl" and "forceSize" from mParameters; a missing or empty unitId
     * makes every create method return false.
     */
    public AdMobAdapter2(HashMap<String, String> parameters, Context ctx, Handler handler, int timeout) {
        super(parameters, ctx, handler, timeout);
        mContext = ctx;
        adUnitId = mParameters.get("unitId");
        contentUrl = mParameters.get("contentUrl");
        String forceSizeString = mParameters.get("forceSize");
        parseForceSize(forceSizeString);
    }

    /**
     * Turns JSON such as {"w":320,"h":100} into a forced 320x100 frame; a missing key reads as 0
     * via optInt. Malformed JSON or a null string leaves forcedFrame null, so createAdSize ignores
     * it.
     */
    private void parseForceSize(String forceSizeJson) {
        if (forceSizeJson != null) {
            try {
                JSONObject json = new JSONObject(forceSizeJson);
                forcedFrame = new MNGFrame(
                        json.optInt("w"),
                        json.optInt("h")
                );
            } catch (JSONException ignored) {
            }
        }
    }

    /**
     * Returns the first listed standard frame that fits inside the target in both width and
     * height, so list order sets priority: medium rectangle is tried first and the plain banner
     * last. If none fits, the target itself comes back unchanged.
     */
    private MNGFrame findClosestFrame(MNGFrame targetFrame) {
        MNGFrame[] frames = new MNGFrame[]{
                MNGAdSize.MNG_MEDIUM_RECTANGLE,
                MNGAdSize.MNG_LEADERBOARD,
                MNGAdSize.MNG_FULL_BANNER,
                MNGAdSize.MNG_LARGE_BANNER,
                MNGAdSize.MNG_BANNER};

        for(MNGFrame frame : frames) {
            if (frame.getWidth() <= targetFrame.getWidth() &&
                    frame.getHeight() <= targetFrame.getHeight()) {
                return frame;
            }
        }

        return targetFrame;
    }

    /**
     * Check that the ad unit id is set.
     *
     * @return true when the ad unit id is set, false otherwise.
     */
    private boolean hasValidIds() {
        // Null and empty ids fail alike, and the callers then return false without sending any
        // request.
        if (adUnitId == null || adUnitId.equals("")) {
            MNGLogger.error(TAG, "Verify your ids");
            return false;
        }
        return true;
    }

    private boolean isValidContentUrl(String url) {
        // A URL is accepted when its trimmed form is non-empty and at most 512 characters; for
        // example "   " is rejected, as is any 513-character URL.
        return url != null && !url.trim().isEmpty() && url.trim().length() <= 512;
    }

    private AdSize createAdSize(MNGFrame frame) {
        // Both forced dimensions must be non-zero; otherwise the requested frame decides the size.
        if (forcedFrame != null && forcedFrame.getWidth() != 0 && forcedFrame.getHeight() != 0) {
            // mPreferredHeightDP is later passed to bannerDidLoad by the banner listener, so it is
            // set here before the load starts.
            this.mPreferredHeightDP = forcedFrame.getHeight();
            return AdSize.getInlineAdaptiveBannerAdSize(forcedFrame.getWidth(), forcedFrame.getHeight());
        } else {
            // The height comes from the closest standard frame, while the AdSize comes from
            // toAdSize on the original frame.
            this.mPreferredHeightDP = findClosestFrame(frame).getHeight();
            return toAdSize(frame);
        }
    }

    /**
     * Create AdMob AdListener to receive ad events.
     *
     * @return the AdListener
     */
    private AdListener createBannerListener() {
        // Banner listener that forwards AdMob load, failure and click events to the inherited
        // callbacks.
        return new AdListener() {

            @Override
            public void onAdLoaded() {
                MNGLogger.d(TAG, "Banner Did Load From AdMob.");
                // Reports the view with the height computed in createAdSize.
                bannerDidLoad(bannerView, AdMobAdapter2.this.mPreferredHeightDP);
            }

            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                MNGLogger.d(TAG, "Banner Did Fail From AdMob: " + loadAdError.getMessage());
                bannerDidFail(new Exception(loadAdError.toString()));
            }

            @Override
            public void onAdClicked() {
                super.onAdClicked();
                AdMobAdapter2.this.onAdClicked();
            }
        };
    }



    /**
     * Prepare AdMob Request.
     *
     * @param preference information to send to AdMob
     * @return the AdRequest.Builder
     */
    private AdRequest.Builder buildRequest(MNGPreference preference) {
        AdRequest.Builder builder = new AdRequest.Builder();

        // The parameter URL is set first so that a valid preference URL set below overrides it.
        if (isValidContentUrl(contentUrl)) {
            builder.setContentUrl(contentUrl);
        }

        if (preference != null) {
            if (preference.getKeyword() != null && !preference.getKeyword().isEmpty()) {
                // Keywords are separated by ';'; "sport;news;" yields "sport" and "news" because
                // split drops trailing empty strings.
                for (String kw : preference.getKeyword().split(";")) {
                    builder.addKeyword(kw);
                }
            }

            if (isValidContentUrl(preference.getContentUrl())) {
                builder.setContentUrl(preference.getContentUrl());
            }
        }

        return builder;
    }

    /**
     * Convert MNGFrame to AdSize.
     *
     * @param mngFrame frame to convert
     * @return AdSize
     */
    private AdSize toAdSize(MNGFrame mngFrame) {
        // Exact matches map to AdMob's fixed sizes.
        if (MNGAdSize.MNG_BANNER.equals(mngFrame)) return AdSize.BANNER;
        if (MNGAdSize.MNG_FULL_BANNER.equals(mngFrame)) return AdSize.FULL_BANNER;
        if (MNGAdSize.MNG_LARGE_BANNER.equals(mngFrame)) return AdSize.LARGE_BANNER;
        if (MNGAdSize.MNG_LEADERBOARD.equals(mngFrame)) return AdSize.LEADERBOARD;
        if (MNGAdSize.MNG_MEDIUM_RECTANGLE.equals(mngFrame)) return AdSize.MEDIUM_RECTANGLE;

        //if mngFrame matches none of the standard sizes above, create an adaptive AdSize.
        int width = findClosestFrame(mngFrame).getWidth();
        // The adaptive width is that of the first standard frame fitting inside mngFrame, or
        // mngFrame's own width when none fits.
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(mContext, width);
    }

    /**
     * Converts AdMob's reward type and amount into a MAdvertiseVideoReward for
     * rewardedVideoEarned.
     */
    private void onRewardEarned(RewardItem rewardItem) {
        MAdvertiseVideoReward videoReward = new MAdvertiseVideoReward(rewardItem.getType(), rewardItem.getAmount());
        this.rewardedVideoEarned(videoReward);
    }

    //Public Override Methods

    @Override
    public boolean createBanner(MNGFrame mngFrame, MNGPreference preference) {
        // A true result only means the request was sent; success or failure arrives later through
        // the banner listener.
        if (!hasValidIds()) return false;

        bannerView = new AdView(mContext);
        // createAdSize also sets mPreferredHeightDP, which the listener reads on load.
        bannerView.setAdSize(createAdSize(mngFrame));
        bannerView.setAdUnitId(adUnitId);
        bannerView.setAdListener(createBannerListener());

        // The timer is armed with mTimeOut before the load is started.
        scheduleTimer(mTimeOut);
        bannerView.loadAd(buildRequest(preference).build());
        return true;
    }

    @Override
    public boolean createInterstitial(MNGPreference preference, boolean isNewAdBid) {
        if (!hasValidIds()) return false;

        scheduleTimer(mTimeOut);
        // The loaded ad is stored in this callback, and its full-screen callback is attached right
        // after, so show, dismiss and show-failure events are reported.
        InterstitialAd.load(mContext, adUnitId, buildRequest(preference).build(), new InterstitialAdLoadCallback() {
            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError adError) {
                interstitialLoaded = false;
                MNGLogger.d(TAG, "Interstitial Did Fail From AdMob: " + adError.getMessage());
                interstitialDidFail(new Exception(adError.getMessage()));
            }

            @Override
            public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                interstitialLoaded = true;
                AdMobAdapter2.this.interstitialAd = interstitialAd;
                MNGLogger.d(TAG, "Interstitial Did Load From AdMob.");
                interstitialDidLoad();

                AdMobAdapter2.this.interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                    @Override
                    public void onAdDismissedFullScreenContent() {
                        // Clearing the flag makes isInterstitialReady false, so a dismissed ad is
                        // not shown again.
                        interstitialLoaded = false;
                        interstitialDisappear();
                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                        interstitialLoaded = false;
                        MNGLogger.d(TAG, "Interstitial Did Fail From AdMob: " + adError.getMessage());
                        interstitialDidFail(new Exception(adError.getMessage()));
                    }

                    @Override
                    public void onAdShowedFullScreenContent() {
                        interstitialLoaded = true;
                        interstitialDidShown();
                    }
                });
            }
        });

        return true;
    }

    @Override
    public boolean createRewardedVideo(MNGPreference preference) {
        if (!hasValidIds()) return false;

        scheduleTimer(mTimeOut);
        // Unlike the interstitial, this ad gets its full-screen callback in showRewardedVideo,
        // once per show.
        RewardedAd.load(mContext, adUnitId, buildRequest(preference).build(), new RewardedAdLoadCallback() {
            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError adError) {
                rewardedLoaded = false;
                MNGLogger.d(TAG, "RewardedVideo Did Fail From AdMob: " + adError.getMessage());
                rewardedVideoError(new Exception(adError.getMessage()));
            }

            @Override
            public void onAdLoaded(@NonNull RewardedAd rewardedAd) {
                rewardedLoaded = true;
                AdMobAdapter2.this.rewardedAd = rewardedAd;
                MNGLogger.d(TAG, "RewardedVideo Did Load From AdMob.");
                rewardedVideoLoaded();
            }
        });

        return true;
    }


    @Override
    public boolean displayInterstitial() {
        // Requires an Activity context; with any other context this returns false even when the ad
        // has loaded.
        if (isInterstitialReady() && mContext instanceof Activity) {
            // Casts mContext to Activity once its type has been checked.
            interstitialAd.show((Activity) mContext);
            return true;
        }
        return false;
    }

    @Override
    public boolean isInterstitialReady() {
        return interstitialAd != null && interstitialLoaded;
    }

    @Override
    public boolean isRewardedVideoReady() {
        return rewardedAd != null && rewardedLoaded;
    }

    @Override
    public void releaseMemory() {
        // The banner view is destroyed, while the full-screen ads are only dropped, which makes
        // both ready checks return false.
        if (bannerView != null) {
            bannerView.destroy();
            bannerView = null;
        }

        if (interstitialAd != null) {
            interstitialAd = null;
        }

        if (rewardedAd != null) {
            rewardedAd = null;
        }

        super.releaseMemory();
    }

    @Override
    public boolean showRewardedVideo() {
        // Like displayInterstitial, this checks the context type before casting it to Activity.
        if (isRewardedVideoReady() && mContext instanceof Activity) {

            // Registered before show so that dismissal, show failure and appearance reach the
            // inherited callbacks.
            rewardedAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                @Override
                public void onAdDismissedFullScreenContent() {
                    rewardedLoaded = false;
                    rewardedVideoClosed();
                }

                @Override
                public void onAdFailedToShowFullScreenContent(AdError adError) {
                    rewardedLoaded = false;
                    MNGLogger.d(TAG, "RewardedVideo Did Fail From AdMob: " + adError.getMessage());
                    rewardedVideoError(new Exception(adError.getMessage()));
                }

                @Override
                public void onAdShowedFullScreenContent() {
                    rewardedLoaded = true;
                    rewardedVideoAppeared();
                }
            });
            // Each earned reward is passed to onRewardEarned for conversion.
            rewardedAd.show((Activity) mContext, rewardItem -> {
                onRewardEarned(rewardItem);
            });

            return true;
        }
        return false;
    }

}
