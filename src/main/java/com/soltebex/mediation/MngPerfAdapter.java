/*
 * Every create method follows one path: return false when no placement id was given, destroy
 * whatever ad the adapter still holds, build the rendering SDK object for that format from
 * mContext and the placement, copy the preference's keywords, location and mapped gender onto it,
 * attach a listener, start the load and return true at once. The outcome arrives later through
 * that listener. It goes to the perf listener when the answer carries a won bid, and otherwise to
 * the base class's did-load and did-fail methods. Interstitials and rewarded videos are then shown
 * through their ready checks.
 */
package com.soltebex.mediation;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.soltebex.MNGNativeObject;
import com.soltebex.SolteBexAdapter;
import com.soltebex.listener.BluestackPerfListener;
import com.soltebex.listener.MAdvertiseRewardedVideoListener;
import com.soltebex.listener.MNGNativeObjectListener;
import com.soltebex.models.MAdvertiseVideoReward;
import com.soltebex.sdk.listener.MNGNativeAdListener;
import com.soltebex.sdk.nativead.MNGNativeAd;
import com.soltebex.sdk.perf.MNGPerfNativeAd;
import com.soltebex.sdk.perf.banner.BannerAdView;
import com.soltebex.sdk.perf.infeed.InfeedAd;
import com.soltebex.sdk.perf.interstitial.InterstitialAd;
import com.soltebex.sdk.perf.listener.MNGAd;
import com.soltebex.sdk.perf.listener.MNGInfeedListener;
import com.soltebex.sdk.perf.listener.MNGInterstitialAdListener;
import com.soltebex.sdk.perf.request.MNGRequestAdResponse;
import com.soltebex.sdk.perf.rewardedvideo.RewardedVideoAd;
import com.soltebex.sdk.perf.util.Gender;
import com.soltebex.sdk.perf.util.MNGAdSize;
import com.soltebex.util.MAdvertiseInfeedFrame;
import com.soltebex.util.MNGFrame;
import com.soltebex.util.MNGGender;
import com.soltebex.util.MNGLogger;
import com.soltebex.util.MNGPreference;
import com.soltebex.util.MNGUtils;
import com.soltebex.views.MAdvertiseNativeContainer;

import java.util.HashMap;

/**
 * Adapter of the SDK's own ad server (the rendering SDK): it loads the banner, infeed,
 * interstitial, rewarded video or native ad of the placement named by the "s" parameter, with the preference's
 * keywords (the bids the bidding adapter gathered). When the ad server's answer is a won bid
 * instead of an ad of its own, the answer goes to the perf listener, whose network loads the bid;
 * else the ad is reported loaded here.
 */
public class MngPerfAdapter extends SolteBexAdapter {

    private static final String TAG = "MngPerfAdapter";

    /**
     * Receives the raw ad server answer whenever it holds a won bid. It is called with no null
     * check, so a non-null listener is required for any bid to be handled.
     */
    private final BluestackPerfListener perfListener;
    /**
     * Read once in the constructor. When the parameters lack the "s" key it is null, and every
     * create method then returns false without loading anything.
     */
    private final String placementId;
    /**
     * After a create call at most one of these five ads is non-null, because each create method
     * first runs releaseAds, which destroys and clears them all.
     */
    private BannerAdView bannerView;
    private InterstitialAd interstitialAd;
    private RewardedVideoAd rewardedVideoAd;
    private MNGPerfNativeAd nativeAd;
    private InfeedAd infeedAd;

    public MngPerfAdapter(HashMap<String, String> parameters, Context context, Handler handler, int timeout,
                          BluestackPerfListener perfListener) {
        super(parameters, context, handler, timeout);
        this.perfListener = perfListener;
        this.placementId = mParameters.get("s");
    }

    /**
     * A rendering SDK ad's events: a click is the adapter's click, the others are not reported.
     */
    private abstract class PerfAdListener implements MNGInterstitialAdListener {
        /**
         * The banner and interstitial both use this type, and each supplies its own onAdLoaded and
         * onError.
         */
        @Override
        public void onAdClicked(MNGAd mngAd) {
            // The qualifier is needed because this class declares onAdClicked(MNGAd). Java looks
            // up a method name in the innermost class that declares it, so a bare no-argument call
            // would not compile.
            MngPerfAdapter.this.onAdClicked();
        }

        @Override
        public void notfiyAdCompleted(MNGAd mngAd) {
        }

        @Override
        public void onAdShown() {
        }

        @Override
        public void onAdShownVpaid() {
        }

        @Override
        public void onInterstitialDisplayed(MNGAd ad) {
        }

        @Override
        public void onInterstitialDismissed(MNGAd ad) {
        }
    }

    /**
     * Male and female map across to the rendering SDK's enum. A null preference, a null gender or
     * any other value gives null, and the create methods pass that on unchanged.
     */
    private static Gender gender(MNGPreference preference) {
        if (preference == null || preference.getGender() == null) {
            return null;
        }
        if (preference.getGender() == MNGGender.MNGGenderMale) {
            return Gender.MALE;
        }
        if (preference.getGender() == MNGGender.MNGGenderFemale) {
            return Gender.FEMALE;
        }
        return null;
    }

    /**
     * Returns true once the load has started, not once an ad has arrived. The height reported on
     * success comes from the ad server's answer when it is positive, and otherwise from the
     * requested frame.
     */
    @Override
    public boolean createBanner(final MNGFrame frame, MNGPreference preference) {
        // Checked before releaseAds, so a missing placement leaves any ad already held untouched.
        if (placementId == null) {
            return false;
        }
        releaseAds();
        bannerView = new BannerAdView(mContext, placementId, new MNGAdSize(frame.getWidth(), frame.getHeight()));
        if (preference != null) {
            bannerView.setKeyWords(preference.getKeyword());
            bannerView.setLocation(preference.getLocation());
            bannerView.setGender(gender(preference));
        }
        bannerView.setAdListener(new PerfAdListener() {
            @Override
            public void onAdLoaded(MNGAd ad) {
                // A non-null hb part marks a won bid. The perf listener takes the answer, and
                // neither bannerDidLoad nor bannerDidFail is called for this load.
                MNGRequestAdResponse response = bannerView.getAdResponse();
                if (response != null && response.getHbResponse() != null) {
                    perfListener.bannerAdResponse(response);
                    return;
                }
                // Example: an answer height of 250 gives 250, while a height of 0 or a missing
                // answer falls back to the frame, say 50. The value is also kept in
                // mPreferredHeightDP.
                mPreferredHeightDP = response != null && response.getHeight() > 0 ? response.getHeight() : frame.getHeight();
                bannerDidLoad(bannerView, mPreferredHeightDP);
            }

            @Override
            public void onError(MNGAd ad, Exception cause) {
                bannerDidFail(cause);
            }

        });
        bannerView.loadAd();
        return true;
    }

    @Override
    public boolean createInfeed(MAdvertiseInfeedFrame frame, MNGPreference preference) {
        if (placementId == null) {
            return false;
        }
        releaseAds();
        infeedAd = new InfeedAd(mContext, placementId, frame.getWidth(), frame.getHeight());
        if (preference != null) {
            infeedAd.setKeyWords(preference.getKeyword());
            infeedAd.setLocation(preference.getLocation());
            infeedAd.setGender(gender(preference));
        }
        infeedAd.setInfeedListener(new MNGInfeedListener() {
            @Override
            public void onInfeedLoaded(MNGAd ad) {
                MNGRequestAdResponse response = infeedAd.getAdResponse();
                if (response != null && response.getHbResponse() != null) {
                    perfListener.infeedAdResponse(response);
                    return;
                }
                // Unlike the banner, the height comes from the infeed object itself, not from the
                // answer or the frame.
                infeedDidLoad(infeedAd, infeedAd.getPreferredHeight());
            }

            @Override
            public void onInfeedClicked(MNGAd ad) {
                MngPerfAdapter.this.onAdClicked();
            }

            // onInfeedError and onInfeedFailed both end in infeedDidFail, so the base class sees
            // one kind of failure whichever callback the rendering SDK uses.
            @Override
            public void onInfeedError(MNGAd ad, Exception cause) {
                infeedDidFail(cause);
            }

            @Override
            public void onInfeedFailed(MNGAd ad, Exception exception) {
                infeedDidFail(exception);
            }
        });
        infeedAd.loadAd();
        return true;
    }

    @Override
    public boolean createInterstitial(MNGPreference preference, boolean flag) {
        if (placementId == null) {
            return false;
        }
        releaseAds();
        interstitialAd = new InterstitialAd(mContext, placementId);
        if (preference != null) {
            // The interstitial's setters are named setKeywords and setTargeting, but they receive
            // the same preference values as the banner's.
            interstitialAd.setKeywords(preference.getKeyword());
            interstitialAd.setLocation(preference.getLocation());
            interstitialAd.setTargeting(gender(preference));
        }
        interstitialAd.setListener(new PerfAdListener() {
            @Override
            public void onInterstitialDisplayed(MNGAd ad) {
                interstitialDidShown();
            }

            @Override
            public void onInterstitialDismissed(MNGAd ad) {
                interstitialDisappear();
            }

            @Override
            public void onAdLoaded(MNGAd ad) {
                // Same won-bid split as the banner: the perf listener gets the answer, and
                // interstitialDidLoad is skipped.
                MNGRequestAdResponse response = interstitialAd.getAdResponse();
                if (response != null && response.getHbResponse() != null) {
                    perfListener.interstitialAdResponse(response);
                    return;
                }
                interstitialDidLoad();
            }

            @Override
            public void onError(MNGAd ad, Exception cause) {
                interstitialDidFail(cause);
            }

        });
        interstitialAd.loadAd();
        return true;
    }

    @Override
    public boolean isInterstitialReady() {
        // False before any interstitial was created and after releaseAds cleared it. Otherwise the
        // rendering SDK's hasAd decides.
        return interstitialAd != null && interstitialAd.hasAd();
    }

    @Override
    public boolean displayInterstitial() {
        // Returns false instead of showing when nothing is ready, so callers can tell the show
        // request was refused.
        if (!isInterstitialReady()) {
            return false;
        }
        interstitialAd.showInterstitial();
        return true;
    }

    @Override
    public boolean createRewardedVideo(MNGPreference preference) {
        if (placementId == null) {
            return false;
        }
        releaseAds();
        rewardedVideoAd = new RewardedVideoAd(mContext, placementId);
        if (preference != null) {
            rewardedVideoAd.setKeyword(preference.getKeyword());
            rewardedVideoAd.setLocation(preference.getLocation());
            rewardedVideoAd.setTargeting(gender(preference));
        }
        // The rendering SDK reports through the same rewarded video listener interface the app
        // uses, and each callback is passed to the base class method for the same event.
        rewardedVideoAd.setListener(new MAdvertiseRewardedVideoListener() {
            @Override
            public void onRewardedVideoLoaded() {
                // Won-bid split again: the answer goes to the perf listener, and
                // rewardedVideoLoaded is not called.
                MNGRequestAdResponse response = rewardedVideoAd.getAdResponse();
                if (response != null && response.getHbResponse() != null) {
                    perfListener.rewardedVideoAdResponse(response);
                    return;
                }
                rewardedVideoLoaded();
            }

            @Override
            public void onRewardedVideoError(Exception exception) {
                rewardedVideoError(exception);
            }

            @Override
            public void onRewardedVideoAppeared() {
                rewardedVideoAppeared();
            }

            @Override
            public void onRewardedVideoClicked() {
                rewardedVideoClicked();
            }

            @Override
            public void onRewardedVideoClosed() {
                rewardedVideoClosed();
            }

            @Override
            public void onUserRewardEarned(MAdvertiseVideoReward reward) {
                rewardedVideoEarned(reward);
            }
        });
        rewardedVideoAd.loadAd();
        return true;
    }

    @Override
    public boolean isRewardedVideoReady() {
        // Readiness here uses hasAdResponse, not the interstitial's hasAd.
        return rewardedVideoAd != null && rewardedVideoAd.hasAdResponse();
    }

    @Override
    public boolean showRewardedVideo() {
        if (!isRewardedVideoReady()) {
            return false;
        }
        rewardedVideoAd.showAd();
        return true;
    }

    @Override
    public boolean createNative(MNGPreference preference, boolean isForBannerView) {
        if (placementId == null) {
            return false;
        }
        releaseAds();
        nativeAd = new MNGPerfNativeAd(mContext, placementId);
        if (preference != null) {
            nativeAd.setKeyWord(preference.getKeyword());
            nativeAd.setLocation(preference.getLocation());
            nativeAd.setGender(gender(preference));
        }
        nativeAd.setNativeAdListener(new MNGNativeAdListener() {
            @Override
            public void onAdLoaded(MNGNativeAd ad) {
                // The answer is read from the callback's ad argument, while the other formats read
                // their own field.
                MNGRequestAdResponse response = ad.getAdResponse();
                if (response != null && response.getHbResponse() != null) {
                    perfListener.nativeAdResponse(response);
                    return;
                }
                // The app-facing native object is built only for a plain ad, never for a won bid.
                nativeObjectDidLoad(createNativeObject(ad));
            }

            @Override
            public void onError(MNGNativeAd ad, Exception exception) {
                nativeObjectDidFail(exception);
            }

            @Override
            public void onAdClicked(MNGNativeAd ad) {
                MngPerfAdapter.this.onAdClicked();
            }
        });
        nativeAd.loadAd();
        return true;
    }

    /**
     * Copies the ad's texts, icon, first screenshot and rating into a new native object. View
     * registration waits until the app registers its views through the listener given here.
     */
    private MNGNativeObject createNativeObject(final MNGNativeAd ad) {
        final MNGNativeObject nativeObject = new MNGNativeObject(mContext, new MNGNativeObjectListener() {
            @Override
            public void registerViewForInteraction(MAdvertiseNativeContainer container, ViewGroup mediaContainer, ImageView iconView, View clickView) {
                // A null media container leaves the ad's current one in place.
                if (mediaContainer != null) {
                    ad.setMediaContainer(mediaContainer);
                }
                // Clicks are tracked on clickView when one is given, and otherwise on the whole
                // container.
                ad.registerViewForInteraction(clickView != null ? clickView : container);
            }
        });
        nativeObject.setTitle(ad.getTitle());
        nativeObject.setBody(ad.getDescription());
        nativeObject.setSocialContext(ad.getCategory());
        nativeObject.setCallToAction(ad.getCallToActionButtonText());
        nativeObject.setAdIconUrl(ad.getIconURL());
        // With no screenshots, or an empty array, the cover image URL is left unset.
        if (ad.getScreenshotURLs() != null && ad.getScreenshotURLs().length > 0) {
            nativeObject.setAdCoverImageUrl(ad.getScreenshotURLs()[0]);
        }
        nativeObject.setStarRating(ad.getAverageUserRating());
        nativeObject.setBadge(MNGUtils.getBitmapFromView(MNGNativeObject.getBadge(mContext)));
        return nativeObject;
    }

    /**
     * Destroys each held ad and clears its field, so a second call finds nothing and does nothing.
     * The create methods rely on it to keep a single live ad.
     */
    private void releaseAds() {
        if (bannerView != null) {
            bannerView.destroy();
            bannerView = null;
        }
        if (interstitialAd != null) {
            interstitialAd.destroy();
            interstitialAd = null;
        }
        if (rewardedVideoAd != null) {
            rewardedVideoAd.destroy();
            rewardedVideoAd = null;
        }
        if (nativeAd != null) {
            nativeAd.destroy();
            nativeAd = null;
        }
        if (infeedAd != null) {
            infeedAd.destroy();
            infeedAd = null;
        }
    }

    @Override
    public void releaseMemory() {
        MNGLogger.d(TAG, "Release");
        // The ads are destroyed before the base class releases its own state.
        releaseAds();
        super.releaseMemory();
    }
}
