/*
 * Builds each ad view from four delegates created in every constructor. A visibility tracker's
 * callbacks are forwarded to the FeedAd service, a container sizes the view during measure, a
 * controls presenter is configured by setDisplayConfiguration, and a binder attaches a shared
 * surface. Attaching to the window binds them and registers the view with the global
 * ViewabilityTracker, and detaching undoes this. Ad, player, progress, shutter and audio state
 * come from process-wide singletons, while the ad-owned-UI flag is kept per view and set from each
 * asset.
 */
package com.zalnenor.android.min;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;

import com.zalnenor.android.FeedAd;
import com.zalnenor.android.core.FeedAdLifecycleManager;
import com.zalnenor.android.core.FeedAdService;

import java.lang.ref.WeakReference;

/**
 * Base ad view that binds visibility tracking, sizing, controls and surface binding to the window
 * lifecycle.
 */
public abstract class AdView extends BaseAdView implements ControlsPresenter.ControlsView {

    /**
     * Kept per view, unlike the shared observables. It is true only while the current asset is
     * VPAID.
     */
    private final ObservableValue<Boolean> adHasOwnUI;

    /**
     * The source of getVisibleAreaPercentage. Its callback is onVisibleAreaChanged.
     */
    private final VisibilityTracker visibilityDelegate;

    /**
     * Sizes and lays out the view from the measure specs, and takes the viewport from each asset.
     */
    private final AdViewContainer<AdView> resizingDelegate;

    /**
     * Receives each VideoDisplayConfig. It is bound on attach and unbound on detach.
     */
    private final ControlsPresenter<AdView> componentBehaviourDelegate;

    /**
     * Ties this view to the shared SurfaceController. onBecomeMainView relies on its
     * surfaceProvider being that controller.
     */
    private final SurfaceTextureBinder<AdView> recyclingDelegate;

    /**
     * Visibility change callback
     *
     * @param visibleArea visible area percentage
     */
    private void onVisibleAreaChanged(float visibleArea) {
        // Registers the view again on every visibility callback, not only on attach.
        ViewabilityTracker.getInstance().visibleViews.add(this);
        // Read on every callback, so an initialization that happens after the view appeared takes
        // effect at the next visibility change.
        FeedAdLifecycleManager lifecycleManager = FeedAdLifecycleManager.getInstance();
        // This only warns. Nothing is forwarded until the SDK is initialized and supported.
        if (!lifecycleManager.initialized) {
            Logger.logWarning("FeedAdALC", "Not initialized! Call FeedAd.init(...) to initialize the SDK");
        }

        if (lifecycleManager.initialized && FeedAd.isSupported()) {
            FeedAdService serviceInstance = lifecycleManager.service;
            // While the service is absent or not running, only the latest view is remembered. It
            // is held weakly so a dropped view can be collected.
            if (serviceInstance == null || !serviceInstance.running)
                lifecycleManager.pendingAdRef = new WeakReference<>(this);
            else {
                // The service receives this view with the latest percentage only once the service
                // exists and is running.
                serviceInstance.onVisibilityChanged(this, visibleArea);
            }
        }
    }


    /**
     * These observables are process-wide singletons shared by every AdView.
     */
    @Override
    public ObservableValue<RenderableAd> getAdState() {
        return ApiClient.getInstance();
    }

    @Override
    public Observable<FeedAdMediaPlayer.PlayerState> getPlayerState() {
        return ConsentTracker.getInstance();
    }

    @Override
    public Observable<DefaultSizeHolder.Size> getProgress() {
        return ConsentSetting.getInstance();
    }

    @Override
    public Observable<Boolean> getShutterState() {
        return ThreadLocalBoolean.getInstance();
    }

    @Override
    public float getVisibleAreaPercentage() {
        // Reads the tracker's stored field without recomputing it.
        return visibilityDelegate.visiblePercent;
    }

    @Override
    public AudioModeController getVolume() {
        return AdSessionFactory.getInstance();
    }

    @Override
    public Observable<Boolean> getAdHasOWnUI() {
        // The only per-instance observable among these getters.
        return this.adHasOwnUI;
    }


    /**
     * All four constructors must build the same delegates and the same initial UI flag.
     */
    public AdView(Context context) {
        super(context);
        // Starts false. setAsset sets it from the creative's API framework.
        this.adHasOwnUI = new ObservableValue<>(false);

        // The tracker reports each new visible area to onVisibleAreaChanged.
        this.visibilityDelegate =
                new VisibilityTracker(this, vis -> onVisibleAreaChanged(vis));
        this.resizingDelegate = new AdViewContainer<>(this);

        this.componentBehaviourDelegate = new ControlsPresenter<>(this);

        // Every view gets the same SurfaceController instance.
        this.recyclingDelegate = new SurfaceTextureBinder<>(this, SurfaceController.getInstance());
    }

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.adHasOwnUI = new ObservableValue<>(false);

        this.visibilityDelegate =
                new VisibilityTracker(this, vis -> onVisibleAreaChanged(vis));
        this.resizingDelegate = new AdViewContainer<>(this);

        this.componentBehaviourDelegate = new ControlsPresenter<>(this);

        this.recyclingDelegate =
                new SurfaceTextureBinder<>(this, SurfaceController.getInstance());
    }

    public AdView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.adHasOwnUI = new ObservableValue<>(false);

        this.visibilityDelegate =
                new VisibilityTracker(this, vis -> onVisibleAreaChanged(vis));
        this.resizingDelegate = new AdViewContainer<>(this);

        this.componentBehaviourDelegate = new ControlsPresenter<>(this);

        this.recyclingDelegate =
                new SurfaceTextureBinder<>(this, SurfaceController.getInstance());
    }

    public AdView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.adHasOwnUI = new ObservableValue<>(false);

        this.visibilityDelegate =
                new VisibilityTracker(this, vis -> onVisibleAreaChanged(vis));
        this.resizingDelegate = new AdViewContainer<>(this);

        this.componentBehaviourDelegate = new ControlsPresenter<>(this);

        this.recyclingDelegate =
                new SurfaceTextureBinder<>(this, SurfaceController.getInstance());
    }


    @Override
    public void onAttachedToWindow() {
        // Delegates bind after super attaches the view. onDetachedFromWindow unbinds them in the
        // same order and removes the tracker entry last.
        super.onAttachedToWindow();
        ViewabilityTracker.getInstance().visibleViews.add(this);
        componentBehaviourDelegate.bind();
        visibilityDelegate.startTracking();
        recyclingDelegate.bind();
    }

    /**
     * Notification that this view becomes default ad view, the children must not disturb
     */
    public void onBecomeMainView() {
        // Acquires a surface for this view's texture holder and installs it.
        recyclingDelegate.setSurface(
                ((SurfaceController) recyclingDelegate.surfaceProvider).acquireSurface(recyclingDelegate.textureHolder));
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        componentBehaviourDelegate.unbind();
        visibilityDelegate.stopTracking();
        recyclingDelegate.unbind();
        ViewabilityTracker.getInstance().visibleViews.remove(this);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The container sizes from the incoming specs before the superclass measures.
        resizingDelegate.measure(widthMeasureSpec, heightMeasureSpec);
        // Layout also uses the raw specs, before the superclass sets the measured size.
        resizingDelegate.layout(widthMeasureSpec, heightMeasureSpec);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void onVisibilityChanged(@NonNull View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);

        // Also fires for ancestor visibility changes, so the visible area is re-evaluated.
        visibilityDelegate.checkVisibility();
    }

    @Override
    public void setAsset(AdTagInfo tagInfo) {
        resizingDelegate.setViewport(tagInfo);
        // Only the exact, case-sensitive value "VPAID" counts as ad-owned UI. A null framework
        // gives false.
        adHasOwnUI.setValue("VPAID".equals(tagInfo.getApiFramework()));

    }

    @Override
    public void setDisplayConfiguration(VideoDisplayConfig config) {
        // AdPresenter.bindAdView builds this config and calls here. The config is forwarded
        // unchanged to the controls presenter.
        componentBehaviourDelegate.configure(config);
    }
}
