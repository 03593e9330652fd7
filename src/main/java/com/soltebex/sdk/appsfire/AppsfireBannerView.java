/*
 * A FrameLayout that loads a native ad for a placement, shows it as a minimal banner and then
 * reloads it on a timer. loadAd moves to the UI thread, keeps the current ad as previousAd and
 * starts a new MNGSashimiAdDisplayable. That ad's load callback runs showBannerAd, which swaps out
 * the old controller and destroys previousAd. The new controller's loaded callback then adds the
 * banner view and schedules the next refresh. Load errors also schedule a refresh, so reloading
 * continues while refresh is enabled and a load has been requested.
 */
package com.soltebex.sdk.appsfire;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.location.Location;
import android.widget.FrameLayout;

import com.soltebex.sdk.appsfire.listener.AdLoadListener;
import com.soltebex.sdk.listener.MNGNativeAdListener;
import com.soltebex.sdk.nativead.MNGNativeAd;
import com.soltebex.sdk.perf.util.AdUtils;
import com.soltebex.sdk.perf.util.Gender;
import com.soltebex.sdk.perf.util.MNGAdSize;

import java.util.Timer;
import java.util.TimerTask;

public class AppsfireBannerView extends FrameLayout {
    private String placementId;
    private boolean adDisplayed;
    private AdLoadListener bannerListener;

    /**
     * Width and height are in dp and are converted to pixels wherever layout params are built. A
     * width equal to MATCH_PARENT is passed through unconverted.
     */
    private MNGAdSize adSize;
    private MNGSashimiAdDisplayable primaryAd;
    /**
     * The ad that was on screen when the latest load began. Keeping it lets the old banner stay
     * visible until the replacement is shown, and it is destroyed at that point.
     */
    private MNGSashimiAdDisplayable previousAd;
    private BannerAdController controller;
    /**
     * Set by the first loadAd call; until then scheduleRefresh does nothing, even if refresh is
     * enabled or the view is attached.
     */
    private boolean loadRequested;
    private Context ctx;
    private String keyword;
    private Gender gender;
    private Location location;
    private String age;
    private int backgroundColor = Color.WHITE;
    private boolean refreshEnabled = true;
    /**
     * Used as a delay in milliseconds after multiplying by 1000, so the default of 45 gives 45000
     * ms between a displayed banner or a failure and the next reload.
     */
    private int refreshIntervalSeconds = 45;
    private Timer refreshTimer;

    /**
     * The old controller's view is removed and released before previousAd is destroyed, so the
     * layout never holds a view from a destroyed ad. The nativeAd argument is not read; the banner
     * is built from primaryAd.
     */
    private void showBannerAd(MNGNativeAd nativeAd) {
        if (controller != null) {
            removeView(controller.getBannerView());
            controller.release();
            controller = null;
        }

        if (previousAd != null) {
            previousAd.destroy();
            previousAd = null;
        }

            // The view is added only when onAdLoaded fires. BannerAdController delivers that call
            // at once inside setListener if its view had already loaded before the listener was
            // set.
            controller = primaryAd.createMinimalBanner(adSize);
            controller.setListener(new com.soltebex.sdk.appsfire.listener.AdStateListener() {
                @Override
                public void onAdLoaded(BannerAdController controller) {
                    adDisplayed = true;
                    if (bannerListener != null) bannerListener.onAdLoaded(AppsfireBannerView.this);

                    int standardWidth = (int) AdUtils.convertDpToPixel(adSize.getWidth(), ctx);
                    int standardHeight = (int) AdUtils.convertDpToPixel(adSize.getHeight(), ctx);

                    // MATCH_PARENT is -1. Converting -1 dp would give a negative pixel size, so
                    // the raw constant replaces the converted width.
                    if (adSize.getWidth() == FrameLayout.LayoutParams.MATCH_PARENT) {
                        standardWidth = FrameLayout.LayoutParams.MATCH_PARENT;
                    }

                    FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(standardWidth, standardHeight);
                    addView(AppsfireBannerView.this.controller.getBannerView(), layoutParams);

                    // The next reload is timed from the moment the banner is shown, not from when
                    // the load started.
                    scheduleRefresh();
                }

                @Override
                public void onAdDismissed(BannerAdController controller) {
                    if (bannerListener != null) {
                        bannerListener.onAdShown(AppsfireBannerView.this);
                    }
                }

            });
    }

    /**
     * Runs on the Timer's own thread. loadAd moves the work onto the UI thread before touching any
     * views or ads.
     */
    class RefreshTask extends TimerTask {
        @Override
        public void run() {
            loadAd(placementId);
        }
    }

    public AppsfireBannerView(Context context, MNGAdSize adSize) {
        super(context);

        this.ctx = context;
        this.adSize = adSize;
        this.primaryAd = null;
        this.previousAd = null;
        this.bannerListener = null;

        int standardWidth = (int) AdUtils.convertDpToPixel(adSize.getWidth(), ctx);
        int standardHeight = (int) AdUtils.convertDpToPixel(adSize.getHeight(), ctx);

        // Same sizing rule as the banner layout, applied to this container itself.
        if (this.adSize.getWidth() == FrameLayout.LayoutParams.MATCH_PARENT) {
            standardWidth = FrameLayout.LayoutParams.MATCH_PARENT;
        }

        setLayoutParams(new FrameLayout.LayoutParams(standardWidth, standardHeight));
    }

    /**
     * Builds a fresh ad for every load. Targeting values are copied only when set, so a null
     * keyword, gender, location or age is left unset on the new ad.
     */
    private void loadAdInternal() {
        this.primaryAd = new MNGSashimiAdDisplayable(ctx, placementId);
        this.primaryAd.setNativeAdType(2);
        this.primaryAd.setNativeAdListener(new MNGNativeAdListener() {
            @Override
            public void onAdLoaded(MNGNativeAd nativeAd) {
                showBannerAd(nativeAd);
            }

            @Override
            public void onAdClicked(MNGNativeAd nativeAd) {}
            @Override
            public void onError(MNGNativeAd nativeAd, Exception adError) {
                if (bannerListener != null) bannerListener.onLoadFailed(AppsfireBannerView.this, adError);
                // Rescheduling after an error keeps retries going every interval, as long as
                // refresh stays enabled.
                scheduleRefresh();
            }
        });

        if (keyword != null) this.primaryAd.setKeyWord(keyword);
        if (gender != null) this.primaryAd.setGender(gender);
        if (location != null) this.primaryAd.setLocation(location);
        if (age != null) this.primaryAd.setAge(age);

        this.primaryAd.loadAd();
    }

    public String getAge() {
        return age;
    }

    public int getBackgroundColor() {
        return backgroundColor;
    }

    public Gender getGender() {
        return gender;
    }

    public Location getLocation() {
        return location;
    }

    /**
     * The timer is cancelled first so that a pending refresh cannot start a new load during
     * teardown.
     */
    public void release() {
        cancelRefresh();

        if (controller != null) {
            if (controller.getBannerView() != null) removeView(controller.getBannerView());
            controller.release();
            controller = null;
        }

        if (primaryAd != null) {
            primaryAd.destroy();
        }
    }

    /**
     * ctx must be an Activity. Otherwise the cast throws, the exception is caught, and the
     * listener receives onLoadFailed with no load started.
     */
    public void loadAd(String placementId) {
        this.placementId = placementId;

        loadRequested = true;

        try {
            ((Activity) ctx).runOnUiThread(() -> {
                // Destroys any ad still kept from an earlier cycle whose replacement never
                // displayed, before the current ad takes its place.
                if (previousAd != null) {
                    previousAd.destroy();
                    previousAd = null;
                }
                previousAd = primaryAd;
                AppsfireBannerView.this.loadAdInternal();
            });
        } catch (Exception e) {
            if (bannerListener != null) bannerListener.onLoadFailed(this, e);
        }
    }

    void scheduleRefresh() {
        // Scheduling requires both conditions. For example, disabling refresh after a load leaves
        // loadRequested true, but no timer is created.
        if (!loadRequested || !refreshEnabled) return;

        // A java.util.Timer cannot be reused once cancelled, so any pending timer is cancelled and
        // a new one is created. This keeps at most one reload pending.
        cancelRefresh();
        refreshTimer = new Timer();
        refreshTimer.schedule(new AppsfireBannerView.RefreshTask(), refreshIntervalSeconds * 1000);
    }

    void cancelRefresh() {
        if (refreshTimer != null) {
            refreshTimer.cancel();
            refreshTimer = null;
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        // Only rearms when a banner has been built; before the first display, reloads are driven
        // by the load and error callbacks.
        if (controller != null && refreshEnabled) {
            scheduleRefresh();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        cancelRefresh();
        super.onDetachedFromWindow();
    }

    public void setAge(String age) {
        this.age = age;
    }

    public void setGender(Gender gender) {
        this.gender = gender;
    }

    public void setHimonoListener(AdLoadListener listener) {
        bannerListener = listener;
    }

    public void setKeyWord(String keyword) {
        this.keyword = keyword;
    }

    public void setLocation(Location location) {
        this.location = location;
    }

    public void setRefreshAutomatically(boolean automatic) {
        // Returns early when the value is unchanged, so repeated calls do not restart a pending
        // timer. Enabling schedules a refresh only if a load was already requested.
        if (refreshEnabled == automatic) return;

        refreshEnabled = automatic;
        if (refreshEnabled) scheduleRefresh();
        else                cancelRefresh();
    }
}
