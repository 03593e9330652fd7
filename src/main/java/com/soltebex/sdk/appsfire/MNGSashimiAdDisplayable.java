package com.soltebex.sdk.appsfire;

import android.content.Context;

import com.soltebex.sdk.appsfire.util.ResourceManager;
import com.soltebex.sdk.appsfire.view.NativeAdView;
import com.soltebex.sdk.nativead.MNGNativeAd;
import com.soltebex.sdk.perf.request.MNGRequestAdResponse;
import com.soltebex.sdk.perf.util.MNGAdSize;

/**
 * Native ad that reports loaded only after both its screenshot and its icon have been fetched
 * through ResourceManager.
 */
public class MNGSashimiAdDisplayable extends MNGNativeAd {
    private Context context;
    private String iconUrl;
    private String screenshotUrl;
    private boolean loading;
    private BannerAdController bannerController;
    private InterstitialAdController interstitialController;

    private boolean iconLoaded;
    private boolean screenshotLoaded;

    @Override
    protected void onMetadataLoaded() {
        MNGRequestAdResponse response = getAdResponse();
        iconLoaded = false;
        screenshotLoaded = false;

        // Both an icon and at least one screenshot are required; a null or empty value fails the
        // load before any fetch starts.
        if (response.getIconUrl() == null ||
                response.getIconUrl().length() == 0 ||
                response.getScreenshotUrls() == null ||
                response.getScreenshotUrls().length == 0) {
            failWith("Missing image asset.");
            return;
        }

        // Only the first screenshot URL is used. The two fetches run independently and may finish
        // in either order.
        ResourceManager.getInstance().loadImage(context, response.getScreenshotUrls()[0],
                new ResourceManager.ImageLoadCallback() {
                    @Override
                    public void onFailure(Exception e) {
                        // Each failing fetch calls failWith, so one load can report failure twice
                        // if both images fail.
                        failWith(e.getMessage());
                    }

                    @Override
                    public void onSuccess(String url) {
                        screenshotUrl = url;
                        screenshotLoaded = true;
                        notifyIfReady();
                    }
        });

        ResourceManager.getInstance().loadImage(context, response.getIconUrl(),
                    new ResourceManager.ImageLoadCallback() {
                        @Override
                        public void onFailure(Exception e) {
                            failWith(e.getMessage());
                        }

                        @Override
                        public void onSuccess(String url) {
                            iconUrl = url;
                            iconLoaded = true;
                            notifyIfReady();
                        }
                    });

    }

    /**
     * Release controllers and resources related to this ad.
     */
    private void releaseControllers() {
        if (interstitialController != null) interstitialController.unregister();
        if (bannerController != null) bannerController.release();
    }

    /**
     * Notifies the listener that the ad load failed.
     *
     * @param reason the reason the ad failed to load
     */
    private void failWith(String reason) {
        notifyLoadAdFailed(new Exception(reason));
    }

    /**
     * Fires notifyAdLoaded once per pair of successful fetches; the flags are reset first so a
     * later load starts with both false.
     */
    private void notifyIfReady() {
        if (iconLoaded && screenshotLoaded) {
            iconLoaded = false;
            screenshotLoaded = false;
            notifyAdLoaded();
        }
    }

    /**
     * The getter for the native ad's loading state.
     *
     * @return {@code true} if the native ad is currently loading
     */
    public boolean isLoading() {
        return loading;
    }

    /**
     * The setter for the native ad's loading state.
     *
     * @param loading the loading state of the ad
     */
    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    /**
     * Creates a controller to manage a non-intrusive banner for this native ad.
     *
     * @param adSize banner size
     * @return a new controller to manage the native ad as banner
     */
    public BannerAdController createExtendedBanner(MNGAdSize adSize) {
        // Only one banner controller is kept; the previous one is released before being replaced.
        if (bannerController != null) bannerController.release();

        bannerController = new BannerAdController(context, this, adSize,
                NativeAdView.LayoutStyle.Extended);
        return bannerController;
    }

    /**
     * Creates a controller to manage a non-intrusive banner for this native ad.
     *
     * @param adSize banner size
     * @return a new controller to manage the native ad as banner
     */
    public BannerAdController createMinimalBanner(MNGAdSize adSize) {
        if (bannerController != null) bannerController.release();

        bannerController = new BannerAdController(context, this, adSize,
                NativeAdView.LayoutStyle.Minimal);
        return bannerController;
    }

    /**
     * Creates a controller to manage this native ad as an interstitial.
     *
     * @return a new controller to manage the native ad as an interstitial
     */
    public InterstitialAdController createInterstitial() {
        // Dispose the previous controller if any.
        if (interstitialController != null) interstitialController.unregister();
        interstitialController = new InterstitialAdController(context, this);
        return interstitialController;
    }

    /**
     * The URL of the ad's icon.
     */
    public String getIconUrl() {
        return iconUrl;
    }

    /**
     * The path to the image loaded for the ad. If the ad did not load, or if the ad does not
     * contain a main content image, this value will be null.
     *
     * @return The local URL for the screenshot or {@code null} if the ad does not contain a
     * main content image
     */
    public String getScreenshotUrl() {
        return screenshotUrl;
    }

    /**
     * Creates an instance of {@link MNGSashimiAdDisplayable} for the specified placement.
     * You need to call {@link MNGNativeAd#loadAd()} in order to load an ad.
     *
     * @param context     The Context that will be used to load the ad.
     * @param placementId The placement ID used by this ad unit.
     */
    public MNGSashimiAdDisplayable(Context context, String placementId) {
        super(context, placementId);
        this.context = context;
    }

    @Override
    public void destroy() {
        releaseControllers();
        super.destroy();
    }

    @Override
    public void loadAd() {
        // A second load is ignored while the ad is flagged as loading, which
        // InterstitialAdController sets while its activity is shown.
        if (loading) return;

        // Controllers from the previous ad are released before new metadata arrives.
        releaseControllers();
        super.loadAd();
    }

}
