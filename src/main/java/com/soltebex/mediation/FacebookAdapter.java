/*
 * Connects the Facebook Audience Network SDK to the SolteBex mediation base class for banners,
 * interstitials, rewarded videos and native ads, all loaded against one placementId read from the
 * parameter map. Each create method checks the id, builds the SDK ad object, arms the base-class
 * timeout with scheduleTimer and then starts an asynchronous load. Listener objects turn SDK
 * callbacks into base-class notifications such as bannerDidLoad or interstitialDidFail. Native ads
 * take two steps: the load callback builds an MNGNativeObject from the ad's text, and
 * registerViewForInteraction later binds the caller's views and the ad-choice view.
 */
package com.soltebex.mediation;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeBannerAd;
import com.facebook.ads.RewardedVideoAdListener;
import com.soltebex.SolteBexAdapter;
import com.soltebex.MNGNativeObject;
import com.soltebex.exceptions.MAdvertiseBlockedByGDPRException;
import com.soltebex.listener.MNGNativeObjectListener;
import com.soltebex.util.MNGFrame;
import com.soltebex.util.MNGLogger;
import com.soltebex.util.MNGPreference;
import com.soltebex.util.MNGPriceType;
import com.soltebex.util.MNGUtils;
import com.soltebex.views.MAdvertiseNativeContainer;

import java.util.HashMap;

public class FacebookAdapter extends SolteBexAdapter implements MNGNativeObjectListener {

    private static final String TAG = "e";

    private com.facebook.ads.AdView bannerView;
    private com.facebook.ads.InterstitialAd interstitialAd;
    private com.facebook.ads.RewardedVideoAd rewardedVideoAd;
    private com.facebook.ads.NativeAd nativeAd;
    private com.facebook.ads.NativeBannerAd nativeBannerAd;
    private final String placementId;
    /**
     * Built in the shared native listener once a native or native banner load succeeds, then
     * handed to nativeObjectDidLoad; releaseMemory destroys it together with the SDK ad.
     */
    private MNGNativeObject nativeObject;
    /**
     * Set by createNative and read in the shared native listener to pick the builder, because one
     * listener serves both NativeAd and NativeBannerAd loads.
     */
    private boolean isNativeBanner;


    public FacebookAdapter(HashMap<String, String> parameters, Context context, Handler handler, int timeout) throws MAdvertiseBlockedByGDPRException {
        super(parameters, context, handler, timeout);
        placementId = mParameters.get("placementId");

        // When checkConsent is "1" and the vendor check fails, construction throws, so no adapter
        // exists and nothing can be requested; a missing checkConsent entry makes TextUtils.equals
        // false and skips the check.
        if (TextUtils.equals(mParameters.get("checkConsent"), "1")
                && !MNGUtils.vendorEnabled(context, "Facebook Audience Network")) {
            throw new MAdvertiseBlockedByGDPRException("Facebook audience is disabled because vendors is disabled in cmp.");
        }

        // The SDK is initialized only when it reports it is not yet initialized, so building
        // further adapters does not initialize it again.
        if (!AudienceNetworkAds.isInitialized(mContext)) {
            AudienceNetworkAds.initialize(context);
        }
    }

    /**
     * Logs and returns false when placementId is null or empty; every create method then returns
     * false before any SDK object or timer is created.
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
     * All three views are required; if any is null, the ad is not registered for interaction and
     * no error is reported.
     */
    private void registerNativeViews(ImageView icon, View clickableView, MediaView mediaView) {
        if (icon != null && clickableView != null && mediaView != null) {
            nativeAd.registerViewForInteraction(
                    clickableView,
                    mediaView,
                    icon);
        }
    }

    /**
     * resetContainer runs before the AdOptionsView for nativeAd is added at the position stored
     * through setAdChoicePosition in createNative; a null container skips both steps.
     */
    private void attachAdChoice(MAdvertiseNativeContainer parentView) {
        if (parentView != null) {
            parentView.resetContainer();

            parentView.addAdChoice(
                    new AdOptionsView(mContext, nativeAd, null),
                    getAdChoicePosition());
        }
    }

    private com.facebook.ads.InterstitialAdListener interstitialListener() {
        return new com.facebook.ads.InterstitialAdListener() {

            @Override
            public void onInterstitialDisplayed(com.facebook.ads.Ad ad) {
                interstitialDidShown();
            }

            @Override
            public void onInterstitialDismissed(com.facebook.ads.Ad ad) {
                interstitialDisappear();
            }

            @Override
            public void onError(com.facebook.ads.Ad ad, com.facebook.ads.AdError error) {
                MNGLogger.d(TAG, String.format("Interstitial Did Fail From Facebook: %s", error.getErrorMessage()));
                interstitialDidFail(new Exception(error.getErrorMessage()));
            }

            @Override
            public void onAdLoaded(com.facebook.ads.Ad ad) {
                MNGLogger.d(TAG, "Interstitial Did Load From Facebook.");
                interstitialDidLoad();
            }

            @Override
            public void onAdClicked(com.facebook.ads.Ad ad) {
                FacebookAdapter.this.onAdClicked();
            }

            // Interstitial impressions are not forwarded; the display is reported from
            // onInterstitialDisplayed instead.
            @Override
            public void onLoggingImpression(com.facebook.ads.Ad ad) {
            }
        };
    }

    private RewardedVideoAdListener rewardedVideoListener() {
        return new RewardedVideoAdListener() {
            @Override
            public void onRewardedVideoCompleted() {
                // A completed video counts as the reward; no reward details are passed, hence
                // null.
                rewardedVideoEarned(null);
            }

            @Override
            public void onRewardedVideoClosed() {
                rewardedVideoClosed();
            }

            @Override
            public void onAdLoaded(Ad ad) {
                MNGLogger.d(TAG, "RewardedVideo Did Load From Facebook.");
                rewardedVideoLoaded();
            }

            @Override
            public void onAdClicked(Ad ad) {
                rewardedVideoClicked();
            }

            // For rewarded video, the impression callback is what reports the ad as appeared.
            @Override
            public void onLoggingImpression(Ad ad) {
                rewardedVideoAppeared();
            }

            @Override
            public void onError(Ad ad, AdError error) {
                MNGLogger.d(TAG, String.format("RewardedVideo Did Fail From Facebook: %s", error.getErrorMessage()));
                rewardedVideoError(new Exception(error.getErrorMessage()));
            }
        };
    }

    /**
     * Shows only after the SDK reports the interstitial loaded; unlike showRewardedVideo, it does
     * not require an Activity context.
     */
    @Override
    public boolean displayInterstitial() {
        if (isInterstitialReady()) {
            interstitialAd.show();
            return true;
        }

        return false;
    }

    @Override
    public boolean isInterstitialReady() {
        // False before createInterstitial, while a load is pending, and after releaseMemory clears
        // the field.
        return interstitialAd != null && interstitialAd.isAdLoaded();
    }

    @Override
    public boolean isRewardedVideoReady() {
        return rewardedVideoAd != null && rewardedVideoAd.isAdLoaded();
    }

    /**
     * The branches form an else-if chain in the order banner, interstitial, native, native banner,
     * rewarded, so one call releases only the first non-null ad. For native formats, the views are
     * unregistered before the ad is destroyed, and the built nativeObject is destroyed as well;
     * the base release runs last in every case.
     */
    @Override
    public void releaseMemory() {
        if (bannerView != null) {
            bannerView.destroy();
            bannerView = null;
        } else if (interstitialAd != null) {
            interstitialAd.destroy();
            interstitialAd = null;
        } else if (nativeAd != null) {
            nativeAd.unregisterView();
            nativeAd.destroy();
            nativeAd = null;

            if (nativeObject != null) {
                nativeObject.destroy();
                nativeObject = null;
            }
        } else if (nativeBannerAd != null) {
            nativeBannerAd.unregisterView();
            nativeBannerAd.destroy();
            nativeBannerAd = null;
            if (nativeObject != null) {
                nativeObject.destroy();
                nativeObject = null;
            }
        } else if (rewardedVideoAd != null) {
            rewardedVideoAd = null;
        }

        super.releaseMemory();
    }

    @Override
    public boolean showRewardedVideo() {
        // Requires both a loaded ad and an Activity context; a non-Activity context returns false
        // even when the ad is ready.
        if (isRewardedVideoReady() && mContext instanceof Activity) {
            rewardedVideoAd.show();
            return true;
        }

        return false;
    }

    private AdListener bannerListener() {
        return new AdListener() {
            @Override
            public void onError(com.facebook.ads.Ad ad, AdError error) {
                MNGLogger.d(TAG, String.format("Banner Did Fail From Facebook: %s", error.getErrorMessage()));
                bannerDidFail(new Exception(error.getErrorMessage()));
            }

            @Override
            public void onAdLoaded(com.facebook.ads.Ad ad) {
                MNGLogger.d(TAG, "Banner Did Load From Facebook.");
                // mPreferredHeightDP was set by getAdSize when createBanner built the AdView, so
                // the reported height matches the requested AdSize.
                bannerDidLoad(bannerView, mPreferredHeightDP);
            }

            @Override
            public void onAdClicked(com.facebook.ads.Ad ad) {
                FacebookAdapter.this.onAdClicked();
            }

            @Override
            public void onLoggingImpression(com.facebook.ads.Ad ad) {
            }
        };
    }

    private com.facebook.ads.NativeAdListener nativeAdListener() {

        return new com.facebook.ads.NativeAdListener() {
            @Override
            public void onMediaDownloaded(com.facebook.ads.Ad ad) {
            }

            @Override
            public void onError(com.facebook.ads.Ad ad, AdError error) {
                MNGLogger.d(TAG, String.format("NativeAd Did Fail From Facebook: %s", error.getErrorMessage()));
                nativeObjectDidFail(new Exception(error.getErrorMessage()));
            }

            @Override
            public void onAdLoaded(com.facebook.ads.Ad ad) {
                // isNativeBanner selects which stored ad to convert; each branch reads the field
                // that the matching branch of createNative assigned.
                nativeObject = isNativeBanner ? buildNativeBannerObject(nativeBannerAd, mContext) : buildNativeObject(nativeAd, mContext);
                MNGLogger.d(TAG, "NativeAd Did Load From Facebook.");
                nativeObjectDidLoad(nativeObject);
            }

            @Override
            public void onAdClicked(com.facebook.ads.Ad ad) {
                FacebookAdapter.this.onAdClicked();
            }

            @Override
            public void onLoggingImpression(com.facebook.ads.Ad ad) {
            }
        };
    }

    /**
     * Maps the frame height to one of three fixed SDK sizes and, as a side effect, stores the
     * matching height in mPreferredHeightDP. For example, a height of 89 gives BANNER_HEIGHT_50
     * and 50, 120 gives BANNER_HEIGHT_90 and 90, and 250 or more gives RECTANGLE_HEIGHT_250 and
     * 250.
     */
    private AdSize getAdSize(MNGFrame frame) {

        AdSize size;

        if (frame.getHeight() < 90) {
            mPreferredHeightDP = 50;
            size = AdSize.BANNER_HEIGHT_50;
        } else if (frame.getHeight() < 250) {
            mPreferredHeightDP = 90;
            size = AdSize.BANNER_HEIGHT_90;
        } else {
            mPreferredHeightDP = 250;
            size = AdSize.RECTANGLE_HEIGHT_250;
        }

        return size;
    }

    /**
     * Copies the advertiser name as the title, plus the social context, body and call to action,
     * into a new object, marks the price type unknown and sets the badge bitmap; a null ad yields
     * an object with none of these set.
     */
    private MNGNativeObject buildNativeObject(com.facebook.ads.NativeAd nativeAd, Context context) {
        MNGNativeObject nativeObject = new MNGNativeObject(context, this);

        if (nativeAd != null) {
            nativeObject.setTitle(nativeAd.getAdvertiserName());
            nativeObject.setSocialContext(nativeAd.getAdSocialContext());
            nativeObject.setBody(nativeAd.getAdBodyText());
            nativeObject.setCallToAction(nativeAd.getAdCallToAction());
            nativeObject.setPriceType(MNGPriceType.MNGPriceTypeUnknown);
            nativeObject.setBadge(MNGUtils.getBitmapFromView(MNGNativeObject.getBadge(context)));
        }
        return nativeObject;
    }
    /**
     * Same copy for a native banner, except that each text field is set only when non-null and no
     * price type is set.
     */
    private MNGNativeObject buildNativeBannerObject(NativeBannerAd nativeBannerAd, Context context) {
        MNGNativeObject nativeObject = new MNGNativeObject(context, this);
        if (nativeBannerAd != null) {
            if (nativeBannerAd.getAdvertiserName() != null) {
                nativeObject.setTitle(nativeBannerAd.getAdvertiserName());
            }
            if (nativeBannerAd.getAdSocialContext() != null) {
                nativeObject.setSocialContext(nativeBannerAd.getAdSocialContext());
            }
            if (nativeBannerAd.getAdBodyText() != null) {
                nativeObject.setBody(nativeBannerAd.getAdBodyText());
            }
            if (nativeBannerAd.getAdCallToAction() != null) {
                nativeObject.setCallToAction(nativeBannerAd.getAdCallToAction());
            }
            nativeObject.setBadge(MNGUtils.getBitmapFromView(MNGNativeObject.getBadge(context)));
        }
        return nativeObject;
    }

    /**
     * Native banners bind only the icon and the clickable view; both must be non-null or nothing
     * is registered.
     */
    private void registerNativeBannerViews(ImageView icon, View clickableView) {

        if (null != icon && null != clickableView) {
            nativeBannerAd.registerViewForInteraction(
                    clickableView,
                    icon);
        }
    }

    private void attachNativeBannerAdChoice(MAdvertiseNativeContainer parentView) {

        if (parentView != null) {
            parentView.resetContainer();
            parentView.addAdChoice(new AdOptionsView(mContext, nativeBannerAd, null), getAdChoicePosition());
        }
    }

    /**
     * getAdSize runs while the AdView is constructed, so mPreferredHeightDP is fixed before loadAd
     * starts and the banner listener can read it on load.
     */
    @Override
    public boolean createBanner(MNGFrame frame, MNGPreference preference) {
        if (!hasValidIds()) return false;

        bannerView = new AdView(mContext, placementId, getAdSize(frame));
        scheduleTimer(mTimeOut);

        bannerView.loadAd(bannerView.buildLoadAdConfig()
                .withAdListener(bannerListener())
                .build());
        return true;
    }

    @Override
    public boolean createInterstitial(MNGPreference preference, boolean blurEffect) {
        if (!hasValidIds()) return false;

        interstitialAd = new com.facebook.ads.InterstitialAd(mContext, placementId);
        scheduleTimer(mTimeOut);

        interstitialAd.loadAd(interstitialAd.buildLoadAdConfig()
                .withAdListener(interstitialListener())
                .build());

        return true;
    }

    @Override
    public boolean createNative(MNGPreference preference, boolean isNativeBanner) {
        // The flag is stored before the id check, so it changes even when this call then returns
        // false.
        this.isNativeBanner = isNativeBanner;
        if (!hasValidIds()) return false;

        if (preference != null) {
            // The stored position is the one attachAdChoice and attachNativeBannerAdChoice use
            // later.
            setAdChoicePosition(preference.getAdChoicePosition());
        }

        if (isNativeBanner) {
            nativeBannerAd = new NativeBannerAd(mContext, placementId);
            scheduleTimer(mTimeOut);
            nativeBannerAd.loadAd(nativeBannerAd.buildLoadAdConfig()
                    .withAdListener(nativeAdListener())
                    .build());
        } else {
            nativeAd = new com.facebook.ads.NativeAd(mContext, placementId);
            scheduleTimer(mTimeOut);
            nativeAd.loadAd(nativeAd.buildLoadAdConfig()
                    .withAdListener(nativeAdListener())
                    .build());
        }
        return true;
    }
    @Override
    public boolean createRewardedVideo(MNGPreference preference) {
        if (!hasValidIds()) return false;

        rewardedVideoAd = new com.facebook.ads.RewardedVideoAd(mContext, placementId);

        scheduleTimer(mTimeOut);

        rewardedVideoAd.loadAd(rewardedVideoAd.buildLoadAdConfig()
                .withAdListener(rewardedVideoListener())
                .build());

        return true;
    }

    /**
     * A regular native ad needs mainView: its children are replaced by a full-size, centered
     * MediaView, which is registered with icon and clickableView before the ad-choice view is
     * attached. If mainView is null, the native banner branch is tried instead, and it does
     * nothing unless a native banner ad exists.
     */
    @Override
    public void registerViewForInteraction(MAdvertiseNativeContainer parentView, ViewGroup mainView, ImageView icon, View clickableView) {
        if (nativeAd != null && mainView != null) {
            mainView.removeAllViews();
            MediaView mediaView = new MediaView(mContext);
            mediaView.setLayoutParams(new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            mediaView.setGravity(Gravity.CENTER);
            mainView.addView(mediaView);

            mainView.requestLayout();

            registerNativeViews(icon, clickableView, mediaView);

            attachAdChoice(parentView);
        } else if (nativeBannerAd != null) {
            registerNativeBannerViews(icon, clickableView);
            attachNativeBannerAdChoice(parentView);
        }
    }

}
