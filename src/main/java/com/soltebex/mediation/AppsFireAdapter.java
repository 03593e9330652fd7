/*
 * Adapts one ad network's banner, rectangle, interstitial and native ads to the base adapter's
 * mediation calls, using a single placement id read from the ad info map. createBanner,
 * createInterstitial and createNative check the id, copy targeting preferences onto a network
 * object, start the base timeout timer and then start a load. The network calls back into the
 * listener methods here, and they forward success or failure to the base adapter. Banner frames
 * 250 dp or taller, interstitials and natives all report through the same native-ad callbacks, so
 * onAdLoaded and onError branch on the ad type held by the base class. registerViewForInteraction
 * relies on the stored native ad and native object, so it does its work only after a native load.
 */
package com.soltebex.mediation;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.soltebex.SolteBexAdapter;
import com.soltebex.MNGNativeObject;
import com.soltebex.R;
import com.soltebex.listener.MNGNativeObjectListener;
import com.soltebex.sdk.appsfire.AppsfireBannerView;
import com.soltebex.sdk.appsfire.BannerAdController;
import com.soltebex.sdk.appsfire.InterstitialAdController;
import com.soltebex.sdk.appsfire.MNGSashimiAdDisplayable;
import com.soltebex.sdk.appsfire.listener.AdLoadListener;
import com.soltebex.sdk.appsfire.listener.AdStateListener;
import com.soltebex.sdk.appsfire.listener.VideoAdListener;
import com.soltebex.sdk.listener.MNGNativeAdListener;
import com.soltebex.sdk.nativead.MNGAdChoiceView;
import com.soltebex.sdk.nativead.MNGNativeAd;
import com.soltebex.sdk.perf.util.AdUtils;
import com.soltebex.sdk.perf.util.Gender;
import com.soltebex.sdk.perf.util.MNGAdSize;
import com.soltebex.util.MNGDisplayType;
import com.soltebex.util.MNGFrame;
import com.soltebex.util.MNGLogger;
import com.soltebex.util.MNGPreference;
import com.soltebex.util.MNGPriceType;
import com.soltebex.util.MNGUtilsCmp;
import com.soltebex.views.MAdvertiseNativeContainer;

import java.util.HashMap;

public class AppsFireAdapter extends SolteBexAdapter implements MNGNativeAdListener, VideoAdListener, AdLoadListener, AdStateListener, MNGNativeObjectListener{
	
	private final static String TAG = "c";
	/**
	 * Set once in the constructor and passed to every load; hasValidIds rejects a null or empty
	 * value before any load starts.
	 */
	private String placementId;

	/**
	 * Created by loadSashimiAd for interstitials and for banners of 250 dp or more; the rectangle
	 * banner and the interstitial controller are both made from it.
	 */
	private MNGSashimiAdDisplayable sashimiAd;
	/**
	 * A new controller is created from sashimiAd on each successful displayInterstitial call.
	 */
	private InterstitialAdController interstitial;
	/**
	 * Built in onAdLoaded(MNGNativeAd) for tall banners; releaseMemory releases it only inside the
	 * branch where sashimiAd is still set.
	 */
	private BannerAdController rectangleBanner;
	private AppsfireBannerView bannerAd;
	private MNGNativeAd nativeAd;
	/**
	 * Kept by createBanner so that loadSmallBanner can read the frame height and width.
	 */
	private MNGFrame frame;
	/**
	 * Built when a native ad loads; bindIcon does nothing until it exists.
	 */
	private MNGNativeObject nativeObject;
	
	public  AppsFireAdapter (HashMap<String, String> adInfos, Context context, Handler handler, int refreshInterval) {

		super(adInfos, context, handler, refreshInterval);
		// The id is read from the "s" entry and kept in an instance field, so each adapter
		// instance has its own.
		placementId = adInfos.get("s");

	}

	/**
	 * A null native ad or a null view makes this a no-op, so callers may pass null for views they
	 * don't use.
	 */
	private void bindInteractionView(View interactionView) {
		if (nativeAd != null) {
			if (interactionView != null) {
				nativeAd.registerViewForInteraction(interactionView);
			}
		}
	}
	

	private void bindMediaContainer(ViewGroup coverImage) {
		if (nativeAd != null) {
			if (coverImage != null) {
				nativeAd.setMediaContainer(coverImage);
			}
		}
	}

	/**
	 * Falls back to an empty icon when no native ad is held or the ad has no icon URL, but does
	 * nothing at all without a view or a native object.
	 */
	private void bindIcon(ImageView iconView) {
		
        if (iconView != null && nativeObject != null) {
        	if (nativeAd != null && nativeAd.getIconURL() != null) {
        		nativeObject.displayIcon(iconView, nativeAd.getIconURL());
        	} else {
        		nativeObject.displayIconEmpty(iconView);
        	}
        }
        
	}
	
	/**
	 * Picks one of two sizes from the frame height: 50 dp or less gets the 50-high banner,
	 * anything from 51 to 249 gets the 90-high one, so a 100 dp frame yields a 90 dp banner. The
	 * frame width goes to the size helper unchanged.
	 */
	private void loadSmallBanner(MNGPreference preference) {
		if (frame.getHeight() <= 50) {
			mPreferredHeightDP = 50;
			bannerAd = new AppsfireBannerView(mContext, MNGAdSize.getSolteBexHeight50Banner(frame.getWidth()));
		} else {
			mPreferredHeightDP = 90;
			bannerAd = new AppsfireBannerView(mContext, MNGAdSize.getSolteBexHeight90Banner(frame.getWidth()));
		}
		// The view's own refresh is turned off, so a new load happens only when loadAd is called
		// from here.
		bannerAd.setRefreshAutomatically(false);
		bannerAd.setHimonoListener(this);
		applyBannerPreferences(preference);
		// The timer gets the base class's mTimeOut and is started before the load request, the
		// same order used in loadSashimiAd and createNative.
		scheduleTimer(mTimeOut);
		bannerAd.loadAd(placementId);
	}
	
	/**
	 * The container is reset first, then the ad choice view is added at the position stored by
	 * applyNativePreferences; a null ad choice view leaves the container reset and without one.
	 */
	private void attachAdChoice(MAdvertiseNativeContainer rootView){
		if (nativeAd != null && rootView != null) {
			rootView.resetContainer();
			MNGAdChoiceView adChoice = nativeAd.getAdChoiceView(mContext);
			if (adChoice != null) {
				rootView.addAdChoice(
						adChoice, 
						getAdChoicePosition());
			}
		}
	}
	
	/**
	 * Only null or the empty string is rejected and logged; a blank id made of spaces passes.
	 */
	private boolean hasValidIds() {
		if (placementId == null || placementId.equals("")) {
			MNGLogger.error(TAG, "verify your ids");
			return false;
		}
		
		
		return true;
	}
	
	/**
	 * Runs only after the sashimi ad has loaded, since the banner is created from it, and fixes
	 * the preferred height at 250 dp whatever the frame was, so a 300 dp frame still reports 250.
	 */
	private void setupRectangleBanner() {
		
		mPreferredHeightDP = 250;
		rectangleBanner = sashimiAd.createExtendedBanner(MNGAdSize.getSolteBexSizeHeight250Rectangle());
		rectangleBanner.setListener(this);
		
	}
	
	/**
	 * Listener and preferences are set before loadAd so the request carries the targeting and its
	 * result reaches onAdLoaded or onError in this adapter.
	 */
	private void loadSashimiAd(MNGPreference preference) {
		sashimiAd = new MNGSashimiAdDisplayable(mContext, placementId);
		sashimiAd.setNativeAdListener(this);
		applySashimiPreferences(preference);
		scheduleTimer(mTimeOut);
		sashimiAd.loadAd();
	}
	
	/**
	 * Null preferences skip all targeting. The keyword is sent only when non-empty, the age only
	 * when not -1 and as a string (30 becomes "30"), the gender only for male or female, and age
	 * and gender are both withheld whenever the consent helper returns true. The location is sent
	 * whenever it is non-null.
	 */
	private void applyBannerPreferences(MNGPreference prefs){
		if (prefs != null) {
			if (prefs.getKeyword() != null && !prefs.getKeyword().isEmpty()) {
				bannerAd.setKeyWord(prefs.getKeyword());
			}
			if (!MNGUtilsCmp.getDecodeConsentStringTCFOnly(mContext)) {
				if (prefs.getAge() != -1) {
					bannerAd.setAge(""+prefs.getAge());
				}
				switch (prefs.getGender()) {
					case MNGGenderMale:
						bannerAd.setGender(Gender.MALE);
						break;
					case MNGGenderFemale:
						bannerAd.setGender(Gender.FEMALE);
						break;
					default:
						break;
				}
			}
			if (prefs.getLocation() != null) {
				bannerAd.setLocation(prefs.getLocation());
			}
		}
		
	}
	
	/**
	 * Same targeting rules as applyBannerPreferences, applied to the native ad, plus it stores the
	 * ad choice position that attachAdChoice uses later.
	 */
	private void applyNativePreferences(MNGPreference prefs){
		if (prefs != null) {
			if (prefs.getKeyword() != null && !prefs.getKeyword().isEmpty()) {
				nativeAd.setKeyWord(prefs.getKeyword());
			}
			if (!MNGUtilsCmp.getDecodeConsentStringTCFOnly(mContext)) {
				if (prefs.getAge() != -1) {
					nativeAd.setAge(""+prefs.getAge());
				}
				switch (prefs.getGender()) {
					case MNGGenderMale:
						nativeAd.setGender(Gender.MALE);
						break;
					case MNGGenderFemale:
						nativeAd.setGender(Gender.FEMALE);
						break;
					default:
						break;
				}
			}
			if (prefs.getLocation() != null) {
				nativeAd.setLocation(prefs.getLocation());
			}
			setAdChoicePosition(prefs.getAdChoicePosition());
		}
	}
	
	/**
	 * Same targeting rules as applyBannerPreferences, applied to the sashimi ad; no ad choice
	 * position is stored here.
	 */
	private void applySashimiPreferences(MNGPreference prefs){

		if (prefs != null) {
			if (prefs.getKeyword() != null && !prefs.getKeyword().isEmpty()) {
				sashimiAd.setKeyWord(prefs.getKeyword());
			}
			if (!MNGUtilsCmp.getDecodeConsentStringTCFOnly(mContext)) {
				if (prefs.getAge() != -1) {
					sashimiAd.setAge(""+prefs.getAge());
				}
				switch (prefs.getGender()) {
					case MNGGenderMale:
						sashimiAd.setGender(Gender.MALE);
						break;
					case MNGGenderFemale:
						sashimiAd.setGender(Gender.FEMALE);
						break;
					default:
						break;
				}
			}
			if (prefs.getLocation() != null) {
				sashimiAd.setLocation(prefs.getLocation());
			}
		}
		
	}

	/***************************************************************
	 * 						BANNER LISTENER
	 **************************************************************/
	
	@Override
	public void onAdShown(AppsfireBannerView appsfireBannerView) {
		onAdClicked();
	}

	@Override
	public void onLoadFailed(AppsfireBannerView appsfireBannerView, Exception e) {

		MNGLogger.d(TAG, "Banner Did Fail From AppsFire: " + e.getMessage());
		bannerDidFail(e);
	}

	@Override
	public void onAdLoaded(AppsfireBannerView appsfireBannerView) {

		MNGLogger.d(TAG, "Banner Did Load From AppsFire.");
		// Reports the stored bannerAd field rather than the callback argument, with the height
		// chosen in loadSmallBanner, either 50 or 90.
		bannerDidLoad(bannerAd, mPreferredHeightDP);

	}
	
	/***************************************************************
	 * 						MEDIATION METHOD
	 **************************************************************/
	
	@Override
	public boolean createBanner(MNGFrame frame, MNGPreference preference) {
		if (!hasValidIds()) {
			return false;
		}
		this.frame = frame;
		// The chosen load path overrides this value: 50 or 90 for the small banner, 250 for the
		// rectangle once it has loaded.
		mPreferredHeightDP = frame.getHeight();
		// Frames 250 dp or taller are served by the sashimi ad, which reports back through
		// onAdLoaded(MNGNativeAd). Shorter frames use AppsfireBannerView, which reports through
		// onAdLoaded(AppsfireBannerView).
		if (this.frame.getHeight() >= 250) { // use the sashimi
			loadSashimiAd(preference);
		} else { // use the banner
			loadSmallBanner(preference);
		}
		return true;
	}

	/***************************************************************
	 * 			SASHIMI EVENT (RECTANGLE BANNER)
	 **************************************************************/
	
	@Override
	public void onAdLoaded(BannerAdController controller) {
		
	}

	/***************************************************************
	 * 						INTERSTITIAL LISTENER
	 **************************************************************/
	
	@Override
	public void onVideoStarted(InterstitialAdController controller) {
		// The start of the video is reported to the base class as the interstitial being shown.
		interstitialDidShown();
	}

	@Override
	public void onVideoFailed(InterstitialAdController controller) {
		// A failed video is reported as the interstitial disappearing, not as a load failure.
		interstitialDisappear();
	}

	@Override
	public void onVideoCompleted(InterstitialAdController controller) {
		onAdClicked();
	}

	@Override
	public void onAdDismissed(BannerAdController controller) {
		onAdClicked();
	}
	
	@Override
	public boolean createInterstitial(MNGPreference preference, boolean video) {
		// Interstitials load through the same sashimi path as tall banners, and the result arrives
		// in onAdLoaded(MNGNativeAd) under the interstitial type.
		if (!hasValidIds()) {
			return false;
		}
		loadSashimiAd(preference);
		return true;
	}
	
	@Override
	public boolean isInterstitialReady() {
		// False before any load and after releaseMemory, which sets the sashimi ad to null.
		if (sashimiAd != null) {
			return sashimiAd.isAdLoaded();
		}
		return false;
	}
	
	@Override
	public boolean displayInterstitial() {
		boolean inpterstitialReady = isInterstitialReady();
		if (inpterstitialReady) {
			// Each show makes a fresh controller from the loaded sashimi ad, and this adapter
			// listens for its video start and failure.
			interstitial = sashimiAd.createInterstitial();
			interstitial.setListener(this);
			interstitial.show();
		} else {
			return false;
		}
		return true;
	}
	
	/***************************************************************
	 * 						NATIVE AD / NATIVE OBJECT
	 **************************************************************/
	
	@Override
	public boolean createNative(MNGPreference preference, boolean video) {
		
		if (!hasValidIds()) {
			return false;
		}
		// A new native ad object is made on each call, and its listener, targeting and timer are
		// set before loadAd.
		nativeAd = new MNGNativeAd(mContext, placementId);
		nativeAd.setNativeAdListener(this);
		applyNativePreferences(preference);
		scheduleTimer(mTimeOut);
		nativeAd.loadAd();
	
		return true;
	}

	/**
	 * AppsFire MNGNativeAdListener implementation
	 **/

	@Override
	public void onAdLoaded(MNGNativeAd mngNativeAd) {

		// The same callback serves all three ad types, so mAdsType from the base class decides how
		// the load is reported; any other type is ignored.
		switch (mAdsType) {
		
			case SolteBexTypeBanner: {
				/**
				 * Banners of height 250 and more are loaded through the sashimi ad,
				 * which shares its lifecycle with the interstitial. Only the
				 * preferred height differs; the rectangle size is set up here.
				 **/
				setupRectangleBanner();
				MNGLogger.d(TAG, "Banner Did Load From AppsFire.");
				bannerDidLoad(rectangleBanner.getBannerView(), mPreferredHeightDP);
				break;

			}
			case SolteBexTypeNative: {
				// Stored in the field so bindIcon can use it later during
				// registerViewForInteraction.
				nativeObject = buildNativeObject(mngNativeAd, mContext);
				MNGLogger.d(TAG, "NativeAd Did Load From AppsFire.");
				nativeObjectDidLoad(nativeObject);
				break;

			}
			case SolteBexTypeInterstitial: {
				MNGLogger.d(TAG, "Interstitial Did Load From AppsFire.");
				interstitialDidLoad();
				break;

			}

		}
	}

	@Override
	public void onAdClicked(MNGNativeAd mngNativeAd) {
		onAdClicked();
	}

	@Override
	public void onError(MNGNativeAd mngNativeAd, Exception e) {
		// Mirrors onAdLoaded: the failure goes to the base class callback for the current ad type,
		// and any other type is dropped without a report.
		switch (mAdsType) {

		case SolteBexTypeBanner: {
			MNGLogger.d(TAG, "Banner Did Fail From AppsFire: " + e.getMessage());
			bannerDidFail(e);
			break;

		}
		case SolteBexTypeNative: {
			MNGLogger.d(TAG, "NativeAd Did Fail From AppsFire: " + e.getMessage());
			nativeObjectDidFail(e);
			break;

		}
		case SolteBexTypeInterstitial: {
			MNGLogger.d(TAG, "Interstitial Did Fail From AppsFire: " + e.getMessage());
			interstitialDidFail(e);
			break;

		}

		}
	}
	
	/**
	 * Copies the loaded ad's text, rating, icon and price into a new native object, with price
	 * type free or payable from isFree. Only the first screenshot URL becomes the cover image, and
	 * none is set when the array is null or empty. The badge is always the dark drawable with the
	 * default badge off, and the display type is always app install.
	 */
	MNGNativeObject buildNativeObject(MNGNativeAd nativeAd, Context ctx) {

		MNGNativeObject nativeObj = new MNGNativeObject(ctx, this);

		nativeObj.setTitle(nativeAd.getTitle());
		nativeObj.setSocialContext(nativeAd.getCategory());
		nativeObj.setBody(nativeAd.getDescription());
		nativeObj.setCallToAction(nativeAd.getCallToActionButtonText());
		nativeObj.setStarRating(nativeAd.getAverageUserRating());
		nativeObj.setAdIconUrl(nativeAd.getIconURL());
		nativeObj.setPriceText(nativeAd.getPrice());
		nativeObj.setPriceType(nativeAd.isFree() ? MNGPriceType.MNGPriceTypeFree : MNGPriceType.MNGPriceTypePayable);
		if (nativeAd.getScreenshotURLs() != null && nativeAd.getScreenshotURLs().length > 0) {
			nativeObj.setAdCoverImageUrl(nativeAd.getScreenshotURLs()[0]);
		}
		nativeObj.setBadge(BitmapFactory.decodeResource(ctx.getResources(), R.drawable.adbadgedark));
		nativeObj.setUseDefaultBadge(false);
		nativeObj.setDisplayType(MNGDisplayType.MNGDisplayTypeAppInstall);

		return nativeObj;
	}
	
	/**
	 * Runs icon, media container, interaction view, then ad choice; each step checks its own
	 * nulls, so any argument may be null.
	 */
	@Override
	public void registerViewForInteraction(MAdvertiseNativeContainer rootView, final ViewGroup coverImage,
			final ImageView mainImage, final View interactionView) {
		bindIcon(mainImage);
		bindMediaContainer(coverImage);
		bindInteractionView(interactionView);
		attachAdChoice(rootView);
	}
	
	/***************************************************************
	 * 						RELEASE DATA
	 **************************************************************/
	
	@Override
	public void releaseMemory() {
		
		if (sashimiAd != null) {
			sashimiAd.destroy();
			sashimiAd = null;
			if (rectangleBanner != null) {
				rectangleBanner.release();
				rectangleBanner = null;
			}
		} else if (bannerAd != null) {
			bannerAd.release();
			bannerAd = null;
		} else if (nativeAd != null) {
			nativeAd.destroy();
			nativeAd = null;
			if (nativeObject != null) {
				nativeObject.destroy();
				nativeObject = null;
			}
		}
		super.releaseMemory();
	}
	
	@Override
	protected void setDebugMode(boolean debugMode) {
		super.setDebugMode(debugMode);
		MNGLogger.setDebugEnabled(debugMode);
	}

}
