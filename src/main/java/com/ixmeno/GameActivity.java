/*
 * Links the engine's ad calls to the application's shared placements, and onResume drives the
 * set-up. The application's resumeAds may call onAdsInitialized, which marks the placements
 * pending. onResume then attaches them once, wiring the fullscreen listener and moving the banner
 * into this layout. showFullscreenAd and editConsent are static entry points that hop to the UI
 * thread through instance.
 */
package com.ixmeno;

import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.taltator.addapptr.AATKit;
import com.taltator.addapptr.FullscreenPlacementListener;
import com.taltator.addapptr.Placement;

/**
 * The launcher activity: starts the ads when it resumes, keeps the sticky banner at the bottom of
 * its layout, shows the fullscreen ad when the engine asks and tells the engine when it closes, and
 * relays consent failures to the engine.
 */
public class GameActivity extends GameActivityCommon implements GameApplicationAd.ConsentCallback
{
    // An activity created after the first set-up (a relaunch in the same process) joins the
    // application's placements on its first resume.
    private boolean adsInitialized = GameApplicationAd.fullscreenPlacement != null;
    /**
     * Field initializers run in order, so this copies the already-set adsInitialized.
     */
    private boolean placementsPending = adsInitialized;

    /**
     * Called by the engine. The engine waits for callFullscreenAdClosed, which comes at once when no
     * ad can be shown.
     */
    public static void showFullscreenAd()
    {
        Log.d("GameActivity", "showFullscreenAd");
        instance.runOnUiThread(new Runnable() {
            @Override
            public void run()
            {
                // A missing placement or a failed show ends the engine's wait at once; a shown ad
                // ends it later through onResumeAfterAd.
                if (GameApplicationAd.fullscreenPlacement == null || !GameApplicationAd.fullscreenPlacement.show())
                {
                    NativeCallHelper.callFullscreenAdClosed();
                }
            }
        });
    }

    /**
     * Called by the engine to let the user change the consent.
     */
    public static void editConsent()
    {
        Log.d("GameActivity", "editConsent");
        // instance is read once before posting, so the runnable works on the activity that was
        // current at the call.
        final GameActivityCommon activity = instance;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run()
            {
                ((GameApplicationAd) activity.getApplication()).editConsent(activity);
            }
        });
    }

    /**
     * Called by the application's setupAds once the ad library is set up, before its override has
     * created the placements: they are joined to this activity when resumeAds returns.
     */
    public void onAdsInitialized()
    {
        adsInitialized = true;
        placementsPending = true;
    }

    /**
     * Called from onResume only while placementsPending is set, so each activity does this once.
     */
    private void attachPlacements()
    {
        GameApplicationAd.fullscreenPlacement.setListener(new FullscreenPlacementListener() {
            @Override
            public void onHaveAd(Placement placement)
            {
                Log.d("GameActivity", "fullscreen ad loaded");
            }

            @Override
            public void onNoAd(Placement placement)
            {
                Log.d("GameActivity", "no fullscreen ad");
            }

            @Override
            public void onPauseForAd(Placement placement)
            {
            }

            @Override
            public void onResumeAfterAd(Placement placement)
            {
                // The only place where a shown fullscreen ad ends the engine's wait begun by
                // showFullscreenAd.
                NativeCallHelper.callFullscreenAdClosed();
            }
        });

        // The placements are the application's and outlive an activity: take the banner from the
        // layout of an earlier one.
        View bannerView = GameApplicationAd.bannerPlacement.getPlacementView();
        // A view may have only one parent; adding it while it is still in an old layout would
        // throw IllegalStateException.
        if (bannerView.getParent() != null)
            ((ViewGroup) bannerView.getParent()).removeView(bannerView);
        addContentView(bannerView,
                new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                        Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
        GameApplicationAd.bannerPlacement.startAutoReload();
    }

    @Override
    public void onConsentFailed()
    {
        // Before the engine's session starts, a consent failure is dropped, not queued for later.
        if (nativeReady)
            NativeCallHelper.callHandleCMPError();
    }

    @Override
    public void onConsentUiNeeded()
    {
        ((GameApplicationAd) getApplication()).showConsentIfNeeded(this);
    }

    @Override
    protected void onPause()
    {
        // Skipped until the ad library is set up, as in onResume.
        if (adsInitialized)
            AATKit.onActivityPause(this);
        super.onPause();
    }

    /**
     * The first resume sets up the ads (the ad library then resumes with the activity); later ones
     * resume the ad library here and re-check the consent.
     */
    @Override
    protected void onResume()
    {
        super.onResume();
        if (adsInitialized)
            AATKit.onActivityResume(this);
        ((GameApplication) getApplication()).resumeAds(this);
        // On a first resume the flag was set during resumeAds just above, so attaching must come
        // after that call. It is cleared before attaching so later resumes skip it.
        if (placementsPending)
        {
            placementsPending = false;
            attachPlacements();
        }
    }
}
