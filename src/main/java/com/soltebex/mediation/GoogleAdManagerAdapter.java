/*
 * Adapts Google Ad Manager to the SolteBex mediation base class. Each create method first checks
 * that the Google vendor is enabled and a unit id exists. It then builds an AdManagerAdRequest
 * from the content URL and keyword preferences, starts the load and reports the outcome through
 * base class callbacks such as bannerDidLoad or interstitialDidFail. Banner and infeed loads share
 * mPreferredHeightDP, which is set before the load and read when the view reports success.
 * Interstitial and rewarded ads are kept in fields with readiness flags, so a create must succeed
 * before display or show returns true.
 */
package com.soltebex.mediation;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.admanager.AdManagerAdRequest;
import com.google.android.gms.ads.admanager.AdManagerAdView;
import com.google.android.gms.ads.admanager.AdManagerInterstitialAd;
import com.google.android.gms.ads.admanager.AdManagerInterstitialAdLoadCallback;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.soltebex.SolteBexAdapter;
import com.soltebex.MNGNativeObject;
import com.soltebex.listener.MNGNativeObjectListener;
import com.soltebex.mediation.google.AdLoaderFactory;
import com.soltebex.mediation.google.GoogleNativeAdLoader;
import com.soltebex.models.MAdvertiseVideoReward;
import com.soltebex.util.MAdvertiseInfeedFrame;
import com.soltebex.util.MNGAdSize;
import com.soltebex.util.MNGFrame;
import com.soltebex.util.MNGLogger;
import com.soltebex.util.MNGPreference;
import com.soltebex.util.MNGUtils;
import com.soltebex.util.MNGUtilsCmp;
import com.soltebex.views.MAdvertiseNativeContainer;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * GoogleAdManagerAdapter adapter extends SolteBexAdapter class,
 * and contains Google Ad Manager (DFP) implementation
 */
public class GoogleAdManagerAdapter extends SolteBexAdapter implements MNGNativeObjectListener {

    private static final String                      TAG             = "d";
    private AdManagerAdView                          bannerView;
    private AdManagerAdView                          infeedView;
    private AdManagerInterstitialAd                  interstitialAd;
    private RewardedAd                               rewardedAd;
    private GoogleNativeAdLoader nativeLoader;
    /**
     * Set true when the interstitial loads or shows, and false on dismissal, show failure or load
     * failure; isInterstitialReady also requires interstitialAd to be non-null.
     */
    private boolean                                  interstitialReady;
    /**
     * Set true on load or show, and false on load failure, dismissal or show failure; each false
     * case also clears rewardedAd.
     */
    private boolean                                  rewardedReady;
    private final String                             adUnitId;
    private final String                             contentUrl;
    /**
     * Computed only when no TCF consent string is stored; when a consent string is present it
     * stays false, so the vendor check in hasValidIds passes.
     */
    private boolean                                  googleAdsDisabled;
    /**
     * Optional fixed ad size from the forceSize parameter; a missing w or h parses as 0, and a
     * zero side makes banner sizing and infeed frame resolution ignore it.
     */
    private MNGFrame                         forcedSize;

    public GoogleAdManagerAdapter(HashMap<String, String> parameters, Context context, Handler handler, int timeoutMs) {
        super(parameters, context, handler, timeoutMs);

        if (MNGUtilsCmp.getConsentStringTCF(context) == null) {
            googleAdsDisabled = !MNGUtils.vendorEnabled(context, "Google Mobile Ads");
        }
        this.mContext = context;
        // unitId is required by hasValidIds, while contentUrl is optional and is checked by
        // isValidUrl each time a request is built.
        adUnitId = mParameters.get("unitId");
        contentUrl = mParameters.get("contentUrl");
        parseForceSize(mParameters.get("forceSize"));
    }

    /**
     * Parses JSON such as {"w":320,"h":50} into forcedSize; on null or malformed input forcedSize
     * stays null and no error is reported.
     */
    private void parseForceSize(String raw) {
        if (raw != null) {
            try {
                JSONObject o = new JSONObject(raw);
                forcedSize = new MNGFrame(o.optInt("w"), o.optInt("h"));
            } catch (JSONException ignored) {}
        }
    }

    /**
     * Picks the banner AdSize. A forced size with both sides non-zero is used as an inline
     * adaptive size with its exact height. Otherwise the width comes from pickAdSize on the
     * caller's frame and the height adapts to the current orientation. Either way
     * mPreferredHeightDP is set here and later handed to bannerDidLoad.
     */
    private AdSize buildBannerSize(MNGFrame size) {
        if (forcedSize != null && forcedSize.getWidth() != 0 && forcedSize.getHeight() != 0) {
            mPreferredHeightDP = forcedSize.getHeight();
            return AdSize.getInlineAdaptiveBannerAdSize(
                    forcedSize.getWidth(), forcedSize.getHeight());
        }
        // pickAdSize is called twice with the same frame; both calls return the same size, so the
        // stored preferred height and the requested ad width always come from one size.
        mPreferredHeightDP = pickAdSize(size).getHeight();
        return AdSize.getCurrentOrientationInlineAdaptiveBannerAdSize(this.mContext, pickAdSize(size).getWidth());
    }

    /**
     * Converts a dp frame to pixel layout params through MNGUtils; the casts truncate fractional
     * pixels toward zero.
     */
    private ViewGroup.LayoutParams toLayoutParams(MNGFrame size){
        int width = (int)  MNGUtils.convertDpToPixel(size.getWidth(), mContext);
        int height = (int) MNGUtils.convertDpToPixel(size.getHeight(), mContext);
        return new ViewGroup.LayoutParams(width, height);
    }

    /**
     * Forwards banner clicks, failures and loads to the base class; onAdLoaded passes whatever
     * bannerView and mPreferredHeightDP hold at the moment the load completes.
     */
    private AdListener createBannerListener() {
        return new AdListener() {
            @Override
            public void onAdClicked(){
                super.onAdClicked();
                GoogleAdManagerAdapter.this.onAdClicked();
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                MNGLogger.d(TAG, "Banner Did Fail From DFP: " + loadAdError.getMessage());
                bannerDidFail(new Exception(loadAdError.getMessage()));
            }
            @Override
            public void onAdLoaded() {
                MNGLogger.d(TAG, "Banner Did Load From DFP.");
                bannerDidLoad(bannerView, mPreferredHeightDP);
            }
        };
    }

    /**
     * Same routing as the banner listener but for infeedView and the infeed callbacks; onAdClicked
     * here does not call the AdListener super method.
     */
    private AdListener createInfeedListener() {
        return new AdListener() {

            @Override
            public void onAdClicked(){
                GoogleAdManagerAdapter.this.onAdClicked();
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                MNGLogger.d(TAG, "Infeed Did Fail From DFP: " + loadAdError.getMessage());
                infeedDidFail(new Exception(loadAdError.getMessage()));
            }
            @Override
            public void onAdLoaded() {
                MNGLogger.d(TAG, "Infeed Did Load From DFP.");
                infeedDidLoad(infeedView, mPreferredHeightDP);
            }
        };
    }

    /**
     * A URL counts as valid when, after trimming, it is non-empty and at most 512 characters; the
     * untrimmed string is what gets passed to setContentUrl.
     */
    private boolean isValidUrl(String url) {
        return url != null && !url.trim().isEmpty() && url.trim().length() <= 512;
    }

    /**
     * Builds the request from the adapter's content URL plus the optional preference keywords and
     * content URL; a null preference yields a request with at most the parameter content URL.
     */
    private AdManagerAdRequest.Builder buildRequest(MNGPreference pref) {
        AdManagerAdRequest.Builder builder = new AdManagerAdRequest.Builder();

        // The parameter content URL is set first, so a valid preference content URL further down
        // replaces it.
        if (isValidUrl(contentUrl)) {
            builder.setContentUrl(contentUrl);
        }

        if (pref != null) {
            if (pref.getKeyword() != null && !pref.getKeyword().isEmpty()) {
                // Example: "sport;team=red;x=" adds three keywords, and only team=red also becomes
                // custom targeting, because "x=" splits to one element, leaving value null so it
                // is skipped.
                String[] arr = pref.getKeyword().split(";");
                for (int i = 0; i < arr.length; i++) {

                    builder.addKeyword(arr[i]);

                    if (arr[i].contains("=")) {

                        // With more than one '=', as in "a=b=c", only the part between the first
                        // and second '=' (b) is used as the value; an entry like "=b" gives an
                        // empty key and is skipped.
                        String[] keyValue = arr[i].split("=");
                        String key = keyValue[0];
                        String value = keyValue.length > 1 ? keyValue[1] : null;

                        if (key != null && !key.isEmpty() && value != null && !value.isEmpty()) {
                            builder.addCustomTargeting(key, value);
                        }
                    }
                }
            }
            if (isValidUrl(pref.getContentUrl())) {
                builder.setContentUrl(pref.getContentUrl());
            }
        }
        return builder;
    }

    /**
     * The forced size wins when both of its sides are non-zero; otherwise the caller's infeed
     * frame is used as is.
     */
    private MNGFrame resolveInfeedFrame(MAdvertiseInfeedFrame frame) {
        if (forcedSize != null && forcedSize.getWidth() != 0 && forcedSize.getHeight() != 0) {
            return forcedSize;
        }
        return frame;
    }

    /** Returns the largest {@link MNGFrame} in {@link MNGAdSize} that fits into the container's frame size, or the container's frame if none fits. */
    private MNGFrame pickAdSize(MNGFrame containerSize) {
        // If no listed size fits, the container frame itself is returned. The loop stops at the
        // first fitting entry, so the array order decides which size wins when several fit.
        MNGFrame bestSize = containerSize;
        MNGFrame[] allSizes = new MNGFrame[]{
                MNGAdSize.MNG_MEDIUM_RECTANGLE,
                MNGAdSize.MNG_LEADERBOARD,
                MNGAdSize.MNG_FULL_BANNER,
                MNGAdSize.MNG_LARGE_BANNER,
                MNGAdSize.MNG_BANNER
        };

        for (MNGFrame size : allSizes) {
            // It check if both width and height fit inside current container frame.
            if (size.getWidth() <= containerSize.getWidth() &&
                    size.getHeight() <= containerSize.getHeight()) {
                bestSize = size;
                break;
            }
        }
        return bestSize;
    }

    /**
     * Wraps the Google reward's type and amount in an MAdvertiseVideoReward for the base class.
     */
    private void onRewardEarned(RewardItem item) {
        rewardedVideoEarned(new MAdvertiseVideoReward(item.getType(), item.getAmount()));
    }

    /**
     * Gate for every create method: it logs and returns false when the Google vendor is disabled
     * or the unit id is null or empty, so no load starts and no timer is scheduled.
     */
    private boolean hasValidIds() {
        if (googleAdsDisabled) {
            MNGLogger.d(TAG, "Google Mobile Ads vendor not enabled");
            return false;
        }
        if (adUnitId == null || adUnitId.equals("")) {
            MNGLogger.error(TAG, "Verify your ids");
            return false;
        }
        return true;
    }

    @Override
    public boolean createBanner(MNGFrame size, MNGPreference preferences) {
        if (!hasValidIds()) { return false; }
        // Each call creates a fresh view, and the listener reports whichever view the field holds
        // when the load finishes.
        bannerView = new AdManagerAdView(mContext);
        AdSize dfpBannerSize = buildBannerSize(size);
        bannerView.setAdSizes(dfpBannerSize);
        bannerView.setAdUnitId(adUnitId);
        bannerView.setAdListener(createBannerListener());

        // The timer is scheduled before loadAd, so it is in place before any listener callback can
        // fire.
        scheduleTimer(mTimeOut);
        bannerView.loadAd(buildRequest(preferences).build());
        return true;
    }

    @Override
    public boolean createInfeed(MAdvertiseInfeedFrame size, MNGPreference preferences) {
        if (!hasValidIds()) {
            return false;
        }

        // resolved supplies both the stored preferred height and the pixel layout params.
        MNGFrame resolved = resolveInfeedFrame(size);
        mPreferredHeightDP = resolved.getHeight();
        infeedView = new AdManagerAdView(mContext);
        infeedView.setAdListener(createInfeedListener());
        infeedView.setAdUnitId(adUnitId);
        infeedView.setLayoutParams(toLayoutParams(resolved));
        // Only non-null is checked here. A forceSize with a zero side still selects the
        // fixed-height inline size, built from the caller's frame because resolveInfeedFrame
        // ignored the forced one.
        if (forcedSize != null) {
            infeedView.setAdSizes(AdSize.getInlineAdaptiveBannerAdSize(
                    resolved.getWidth(), resolved.getHeight()));
        } else {
            infeedView.setAdSizes(AdSize.getCurrentOrientationInlineAdaptiveBannerAdSize(mContext, resolved.getWidth()));
        }
        scheduleTimer(mTimeOut);
        infeedView.loadAd(buildRequest(preferences).build());
        return true;
    }

    @Override
    public boolean createInterstitial(MNGPreference preferences, boolean preload) {
        if (!hasValidIds()) { return false; }

        scheduleTimer(mTimeOut);
        // The result arrives asynchronously. On success the ad is stored and readiness set before
        // interstitialDidLoad is called, so isInterstitialReady already returns true inside that
        // callback.
        AdManagerInterstitialAd.load(mContext, adUnitId, buildRequest(preferences).build(), new AdManagerInterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(@NonNull AdManagerInterstitialAd interstitialAd) {
                MNGLogger.d(TAG, "Interstitial Did Load From DFP.");
                interstitialReady = true;
                GoogleAdManagerAdapter.this.interstitialAd = interstitialAd;
                interstitialDidLoad();
                // The full-screen callback is attached at load time, before any display, so show,
                // dismissal and show-failure events are all routed to the base class.
                interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                    @Override
                    public void onAdDismissedFullScreenContent() {
                        interstitialReady = false;
                        interstitialDisappear();
                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                        interstitialReady = false;
                        MNGLogger.d(TAG, "Interstitial Did Fail From DFP: " + adError.getMessage());
                        interstitialDidFail(new Exception(adError.getMessage()));
                    }

                    @Override
                    public void onAdShowedFullScreenContent() {
                        // Showing keeps the flag true; only dismissal or a show failure clears it,
                        // and the ad object itself is kept until releaseMemory.
                        interstitialReady = true;
                        interstitialDidShown();
                    }
                });
            }

            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                interstitialReady = false;
                MNGLogger.d(TAG, "Interstitial Did Fail From DFP: " + loadAdError.getMessage());
                interstitialDidFail(new Exception(loadAdError.getMessage()));
            }
        });
        return true;
    }

    @Override
    public boolean createNative(MNGPreference preference, boolean preload) {
        if (!hasValidIds()) {
            return false;
        }
        if (preference != null) {
            // The ad choice position comes from the preference; with a null preference it is left
            // unchanged.
            setAdChoicePosition(preference.getAdChoicePosition());
        }
        nativeLoader = AdLoaderFactory.INSTANCE.createGoogleNativeAdLoader(mContext);

        // The factory's createListener runs when the native ad loads. It reports the object and
        // returns the listener used for later failures and clicks, while the outer onFailure
        // covers the load itself.
        nativeLoader.loadNativeAd(NativeMediationConfigBuilder.INSTANCE.buildConfiguration(mParameters, preference, true), new MediationListenerFactory<MNGNativeObject, AdEventListener>() {
            @Override
            public AdEventListener createListener(MNGNativeObject mngNativeObject) {
                MNGLogger.d(TAG, "NativeAd Did Load From DFP.");
                nativeObjectDidLoad(mngNativeObject);
                return new AdEventListener() {
                    @Override
                    public void onFailure(@NonNull Exception error) {
                        MNGLogger.d(TAG, "NativeAd error From DFP: " + error.getMessage());
                        nativeObjectDidFail(error);
                    }

                    @Override
                    public void onAdClicked() {
                        GoogleAdManagerAdapter.this.onAdClicked();
                    }
                };
            }

            @Override
            public void onFailure(@NonNull Exception error) {
                MNGLogger.d(TAG, "NativeAd Did Fail From DFP: " + error.getMessage());
                nativeObjectDidFail(error);
            }
        });
        // Here the timer is scheduled after the load call, unlike in the banner, infeed and
        // interstitial paths.
        scheduleTimer(mTimeOut);
        return true;
    }

    @Override
    public boolean createRewardedVideo(MNGPreference preferences) {
        if (!hasValidIds()) { return false; }

        // On load failure the stored ad is cleared as well, so after a failed reload
        // isRewardedVideoReady returns false.
        RewardedAd.load(mContext, adUnitId, buildRequest(preferences).build(), new RewardedAdLoadCallback() {
            @Override
            public void onAdLoaded(@NonNull RewardedAd loadedAd) {
                rewardedReady = true;
                rewardedAd = loadedAd;
                MNGLogger.d(TAG, "RewardedVideo Did Load From DFP.");
                rewardedVideoLoaded();
            }
            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                rewardedReady = false;
                rewardedAd = null;
                MNGLogger.d(TAG, "RewardedVideo Did Fail From DFP: " + loadAdError.getMessage());
                rewardedVideoError(new Exception(loadAdError.getMessage()));
            }
        });
        scheduleTimer(mTimeOut);
        return true;
    }

    @Override
    public boolean displayInterstitial() {
        // Needs both a ready interstitial and an Activity context; with any other Context it
        // returns false without showing.
        if (!isInterstitialReady() || !(mContext instanceof Activity)) {
            return false;
        }
        // As in showRewardedVideo, the ad is shown only from an Activity context; otherwise
        // false is returned.
        interstitialAd.show((Activity) this.mContext);
        return true;
    }

    @Override
    public boolean isInterstitialReady() {
        // True only after a load has stored an ad and neither dismissal nor a show failure has
        // cleared the flag since.
        return interstitialAd == null ? false : interstitialReady;
    }

    @Override
    public boolean isRewardedVideoReady() {
        return rewardedAd != null && rewardedReady;
    }

    @Override
    public void registerViewForInteraction(MAdvertiseNativeContainer layout, ViewGroup adMediaView, ImageView adIconView, View clickView) {
        if (layout == null) {
            nativeObjectDidFail(new IllegalArgumentException("MAdvertiseNativeContainer cannot be null"));
            return;
        }
        // nativeLoader is set only by createNative, so that call must have run first.
        nativeLoader.registerViewForInteraction(layout, adMediaView, adIconView, clickView);
    }

    @Override
    public boolean showRewardedVideo() {
        if (!isRewardedVideoReady() || !(mContext instanceof Activity)) {
            return false;
        }

        // The callback is set before show so that appeared, closed and failure events reach the
        // base class. Dismissal and show failure drop the ad, so another createRewardedVideo is
        // needed before the next show.
        rewardedAd.setFullScreenContentCallback(new FullScreenContentCallback() {
            @Override
            public void onAdDismissedFullScreenContent() {
                rewardedReady = false;
                rewardedAd = null;
                rewardedVideoClosed();
            }

            @Override
            public void onAdFailedToShowFullScreenContent(AdError adError) {
                rewardedReady = false;
                rewardedAd = null;
                MNGLogger.d(TAG, "RewardedVideo Did Fail From DFP: " + adError.getMessage());
                rewardedVideoError(new Exception(adError.getMessage()));
            }

            @Override
            public void onAdShowedFullScreenContent() {
                rewardedReady = true;
                rewardedVideoAppeared();
            }
        });

        // Earned rewards are passed through onRewardEarned to rewardedVideoEarned.
        rewardedAd.show((Activity) this.mContext, item -> onRewardEarned(item));
        return true;
    }

    @Override
    public void releaseMemory() {
        // Views are destroyed before their references are dropped. Full-screen ads are only
        // dereferenced, the native loader is released, and the base class cleanup runs last.
        if (bannerView != null) {
            bannerView.destroy();
            bannerView = null;
        }
        if (infeedView != null) {
            infeedView.destroy();
            infeedView = null;
        }

        if (interstitialAd != null) {
            interstitialAd = null;
        }

        if (rewardedAd != null) {
            rewardedAd = null;
        }

        if (nativeLoader != null) {
            nativeLoader.release();
            nativeLoader = null;
        }

        super.releaseMemory();
    }
}
