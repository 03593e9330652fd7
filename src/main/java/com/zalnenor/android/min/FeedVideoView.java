/*
 * A feed video ad view that passes its player state, progress, shutter and volume observables to a
 * ControlsPresenter, sizes its renderer container from the ad asset, and reports how much of
 * itself is on screen. The constructor builds a VisibilityTracker, an AdViewContainer and a
 * ControlsPresenter, all bound to this view, and routes the texture view's surface events to the
 * supplied listener. Attaching to a window binds the controls and starts visibility tracking, and
 * detaching undoes both. onMeasure reads the viewport that setAsset stores in the container.
 */
package com.zalnenor.android.min;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;

import java.util.Objects;

public final class FeedVideoView extends BaseAdView implements ControlsPresenter.ControlsView {

    public final AudioModeController audioModeController;

    public final ObservableValue<Boolean> adHasOwnUi;

    public final ObservableValue<RenderableAd> adState;

    public final AdViewContainer<FeedVideoView> container;

    public final ControlsPresenter<FeedVideoView> controls;

    public final Observable<DefaultSizeHolder.Size> progress;

    public final String publisherId;

    public final Observable<FeedAdMediaPlayer.PlayerState> state;

    public final Observable<Boolean> surface;

    public final VisibilityTracker visibilityTracker;

    public final PairConsumer<FeedVideoView, Float> visibleAreaListener;

    public FeedVideoView(Context context, PairConsumer<FeedVideoView, Float> visibleAreaListener, AudioModeController audioModeController, Observable<DefaultSizeHolder.Size> progress, Observable<FeedAdMediaPlayer.PlayerState> state, ObservableValue<RenderableAd> adState, ObservableValue<Boolean> surface, String publisherId, Consumer<SurfaceInfo> surfaceListener) {
        super(context);
        this.visibleAreaListener = visibleAreaListener;
        this.audioModeController = audioModeController;
        this.progress = progress;
        this.state = state;
        this.adState = adState;
        this.surface = surface;
        this.publisherId = publisherId;
        // Starts false and changes only in setAsset, where it becomes true when the asset's API
        // framework equals "VPAID".
        this.adHasOwnUi = new ObservableValue<>(Boolean.FALSE);
        // The tracker calls onVisibleAreaChanged, which forwards the visible fraction to
        // visibleAreaListener together with this view.
        this.visibilityTracker = new VisibilityTracker(this, this::onVisibleAreaChanged);
        this.container = new AdViewContainer<>(this);
        this.controls = new ControlsPresenter<>(this);
        // Surface texture events go to surfaceListener through TextureSurfaceListener; this view
        // does not keep the surface itself.
        getTextureView().setSurfaceTextureListener(new TextureSurfaceListener(surfaceListener));
    }

    @Override
    public Observable<FeedAdMediaPlayer.PlayerState> getPlayerState() {
        return this.state;
    }

    @Override
    public Observable<DefaultSizeHolder.Size> getProgress() {
        return this.progress;
    }

    @Override
    public ObservableValue<RenderableAd> getAdState() {
        return this.adState;
    }

    @Override
    public Observable<Boolean> getShutterState() {
        return this.surface;
    }

    @Override
    public String getPlacementId() {
        return this.publisherId;
    }

    @Override
    public AudioModeController getVolume() {
        return this.audioModeController;
    }

    @Override
    public Observable<Boolean> getAdHasOWnUI() {
        return this.adHasOwnUi;
    }

    @Override
    public View getBtnSkip() {
        return super.getBtnSkip();
    }

    @Override
    public void setDisplayConfiguration(VideoDisplayConfig config) {
        ControlsPresenter<FeedVideoView> controls = this.controls;
        controls.configure(config);
    }

    public void setAsset(AdTagInfo info) {
        AdViewContainer<FeedVideoView> container = this.container;
        Objects.toString(info);
        // The viewport combines the asset's width, height, scalable flag and aspect-ratio flag
        // with the full device screen size from system resources, not with this view's own bounds.
        container.viewport = new ViewSizeCalculator(info.getWidth(), info.getHeight(), info.isScalable(), info.isMaintainAspectRatio(),
                Resources.getSystem().getDisplayMetrics().widthPixels,
                Resources.getSystem().getDisplayMetrics().heightPixels);
        // Both calls are needed so the next onMeasure runs and picks up the new viewport.
        container.view.invalidate();
        container.view.requestLayout();
        // Calling equals on the constant means a null API framework yields false rather than
        // throwing.
        this.adHasOwnUi.setValue(Boolean.valueOf("VPAID".equals(info.getApiFramework())));
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Binding here and unbinding in onDetachedFromWindow keeps the controls subscribed only
        // while the view is attached.
        this.controls.bind();
        this.visibilityTracker.startTracking();
    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        this.controls.unbind();
        this.visibilityTracker.stopTracking();
    }

    @Override
    public float getVisibleAreaPercentage() {
        // Returns the last percentage the tracker stored; nothing is recomputed on this call.
        return this.visibilityTracker.visiblePercent;
    }

    @Override
    public final void onMeasure(int width_measure_spec, int height_measure_spec) {
        AdViewContainer<FeedVideoView> container = this.container;
        // The viewport writes the renderer size into container.position as {width, height}. Those
        // two values become the renderer container's layout params before the base measure runs,
        // so children are measured against the new size.
        container.viewport.measure(width_measure_spec, height_measure_spec, container.position);
        ViewGroup.LayoutParams layoutParams = container.view.getRendererContainer().getLayoutParams();
        int[] size = container.position;
        layoutParams.width = size[0];
        layoutParams.height = size[1];
        container.view.getRendererContainer().setLayoutParams(layoutParams);
        super.onMeasure(width_measure_spec, height_measure_spec);
    }

    @Override
    public final void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // Fires when this view's visibility or an ancestor's visibility changes, so the visible
        // share is checked again right away instead of waiting for the tracker.
        this.visibilityTracker.checkVisibility();
    }

    public final void onVisibleAreaChanged(float val) {
        this.visibleAreaListener.accept(this, val);
    }
}
