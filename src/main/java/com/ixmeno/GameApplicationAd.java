/*
 * Sets up application-level ads with AATKit, using a consent manager backed by Google's consent
 * platform, and starts AppsFlyer when the process starts. resumeAds runs setupAds on its first
 * call; later calls only show the consent form when needed. The activity passed to resumeAds
 * becomes the callback that hears about consent failures and requests for consent UI. The
 * placements are static fields that a subclass fills in its setupAds after calling super.
 */
package com.ixmeno;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import com.appsflyer.AppsFlyerLib;
import com.taltator.addapptr.AATKit;
import com.taltator.addapptr.AATKitConfiguration;
import com.taltator.addapptr.AATKitDebugScreenConfiguration;
import com.taltator.addapptr.FullscreenPlacement;
import com.taltator.addapptr.ManagedConsent;
import com.taltator.addapptr.StickyBannerPlacement;
import com.taltator.addapptr.consent.CMPGoogle;

public class GameApplicationAd extends GameApplicationCommon implements ManagedConsent.ManagedConsentDelegate
{

    /**
     * Implemented by the activity that resumeAds receives. It is only called after resumeAds has
     * stored that activity.
     */
    interface ConsentCallback {
        void onConsentFailed();

        void onConsentUiNeeded();
    }

    private ManagedConsent consent;
    private ConsentCallback consentCallback;
    public static StickyBannerPlacement bannerPlacement;
    public static FullscreenPlacement fullscreenPlacement;

    /**
     * The consent object must be attached to the configuration before AATKit.init. The debug
     * screen, titled "Werbung", shows only loaded and loading ads. The activity is told that ads
     * are initialized at the end.
     */
    protected void setupAds(GameActivity a)
    {
        CMPGoogle cmp = new CMPGoogle(a);
        consent = new ManagedConsent(cmp, this, this);

        AATKitConfiguration config = new AATKitConfiguration(this);
        config.setConsent(consent);

        AATKit.init(config);
        AATKit.enableDebugScreen();
        AATKitDebugScreenConfiguration debugScreenConfiguration = new AATKitDebugScreenConfiguration(null, "Werbung");
        debugScreenConfiguration.setShowBundleId(false);
        debugScreenConfiguration.setShowTestMode(false);
        debugScreenConfiguration.setShowLoadedAndLoadingAds(true);
        debugScreenConfiguration.setShowAvailableNetworks(false);
        debugScreenConfiguration.setShowDisabledNetworks(false);
        debugScreenConfiguration.setShowRemovedNetworkSDKs(false);
        debugScreenConfiguration.setShowUnsupportedNetworks(false);
        debugScreenConfiguration.setShowExtraSDKs(false);
        debugScreenConfiguration.setShowConsent(false);
        debugScreenConfiguration.setShowAdvertisingId(false);
        debugScreenConfiguration.setShowDeviceType(false);
        AATKit.configureDebugScreen(debugScreenConfiguration);

        a.onAdsInitialized();
    }

    /**
     * Dividing pixels by density gives density-independent pixels, despite the variable names. A
     * screen counts as large when its shorter side exceeds 640. For example, 1536x2048 at density
     * 2.0 gives 768, which is large. 1080x1920 at density 3.0 gives 360, which is not.
     */
    protected boolean isLargeScreen()
    {
        DisplayMetrics metrics = new DisplayMetrics();
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        display.getMetrics(metrics);

        float yInches = metrics.heightPixels/metrics.density;
        float xInches = metrics.widthPixels/metrics.density;

        if (Math.min(xInches, yInches) > 640)
        {
            return true;
        }
        return false;
    }

    @SuppressLint("UseSparseArrays")
    public GameApplicationAd() {
    }
    void editConsent(Activity a) {
        if (consent != null) {
            consent.editConsent(a);
        }
    }

    public void resumeAds(GameActivity a)
    {
        // A null consent means setupAds has not run yet. fullscreenPlacement must have been
        // created by the subclass setupAds, or startAutoReload below throws.
        if (consent == null) {
            setupAds(a);
            AATKit.onActivityResume(a);
            fullscreenPlacement.startAutoReload();
        } else {
            consent.showIfNeededOrRejected(3, a);
        }
        // Assigned at the end of every call, so consent callbacks always reach the latest
        // activity.
        consentCallback = a;

    }

    void showConsentIfNeeded(Activity a) {
        if (consent != null) {
            consent.showIfNeededOrRejected(3, a);
        }
    }

    @Override
    public void managedConsentCMPFinished(ManagedConsent.ManagedConsentState a) {
    }

    /**
     * Failing to load and failing to show both map to onConsentFailed. Nothing happens until an
     * activity has been registered.
     */
    @Override
    public void managedConsentCMPFailedToLoad(ManagedConsent  cmp, String s) {
        if (consentCallback != null) {
            consentCallback.onConsentFailed();
        }
    }

    @Override
    public void managedConsentCMPFailedToShow(ManagedConsent cmp, String s) {
        if (consentCallback != null) {
            consentCallback.onConsentFailed();
        }
    }

    @Override
    public void managedConsentNeedsUserInterface(ManagedConsent cmp)
    {
        if (consentCallback != null) {
            consentCallback.onConsentUiNeeded();
        }
    }

    @Override
    public void onCreate()
    {
        super.onCreate();

        // AppsFlyer is initialized with the application as context and then started, in that
        // order, on each process start.
        AppsFlyerLib.getInstance().init("YOUR_APPSFLYER_DEV_KEY", null, this);
        // start tracking
        AppsFlyerLib.getInstance().start(this);
    }

}
