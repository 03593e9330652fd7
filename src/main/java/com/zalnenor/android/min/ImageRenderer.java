/*
 * Renders an image ad. prepare downloads the bitmap on the thread pool, and onBitmapReady stores
 * it, subscribes showImage to imageSource and builds a CountdownTimer from the ad's duration
 * before it calls onLoaded. play draws into the current view and un-pauses the timer, pause and
 * release stop it, and resetPlayer removes the view listener. Because timer is only created after
 * the download, every timing method needs prepare to have succeeded first.
 */
package com.zalnenor.android.min;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;

import java.net.URI;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Shows a downloaded bitmap for a fixed duration, timed by a countdown.
 */
public final class ImageRenderer extends MediaRenderer {
  /**
   * Source of the view to draw into; onImageLoaded is the listener subscribed to it.
   */
  public final Observable<BaseAdView> imageSource;
  /**
   * Runs at the end of every play call.
   */
  public final Runnable onFinished;
  /**
   * Receives the sampled reporting events: the asset request and the media rejection.
   */
  public final Consumer<AdResponse> onEvent;
  public Bitmap image;
  public CountdownTimer timer;
  /**
   * Copied from adInfo when the bitmap arrives and used only to size the countdown.
   */
  public long durationMs;
  public Consumer<BaseAdView> onImageLoaded;

  public ImageRenderer(Context context,
                   AdTagInfo tagInfo,
                   NativeAdContext adContext,
                   Observable<BaseAdView> imageSource,
                   Consumer<Boolean> loadingListener,
                   Consumer<Boolean> stateListener,
                   Consumer resultListener,
                   Consumer<AdResponse> onEvent,
                   ValueProvider<String> impressionStateProvider,
                   Runnable onFinished,
                   String sessionId) {
    // The base parameters are in a different order: impressionStateProvider becomes
    // requestIdSupplier, sessionId becomes adId, and resultListener, stateListener and
    // loadingListener become the error, completion and render-start callbacks.
    super(context, adContext, tagInfo, impressionStateProvider, sessionId, resultListener, stateListener, loadingListener);
    this.imageSource = imageSource;
    this.onEvent = onEvent;
    this.onFinished = onFinished;
  }

  @Override
  public final void play() {
    // Draws the bitmap only if imageSource holds a view right now; views that arrive later are
    // drawn by the showImage listener.
    Checks.acceptIfPresent(adView -> {
      ImageRenderer.this.attachWhenReady(adView);
    }, imageSource.get());
    // timer is only created once the bitmap has loaded, so starting before load throws.
    timer.stopped = false;
    // onFinished runs right after the timer resumes, not when the countdown ends; the end of the
    // countdown goes to clearState.
    this.onFinished.run();
  }

  private void attachWhenReady(final BaseAdView view) {
    Checks.acceptIfPresent(bitmap -> ImageRenderer.this.showBitmap(view, bitmap), this.image);
  }

  @Override
  public final void pause() {
    // Only sets the stopped flag; play clears it again.
    this.timer.stopped = true;
  }

  @Override
  public final void release() {
    // release() also needs a loaded bitmap, since timer is null until then.
    this.timer.stop();
  }

  private void clearState() {
    // The countdown's end action: reports false through the completion callback.
    this.completionCallback.accept(false);
  }

  @Override
  public final void setSurface(SurfaceInfo surfaceInfo) { }

  @Override
  public final void applyVolume(AudioModeController.AudioState state) { }

  @Override
  public final int getDuration() {
    // The duration is read from the height field of the countdown's progress value.
    return this.timer.getProgress().height;
  }

  @Override
  public final int getPosition() {
    // The position is read from the width field of the same progress value.
    return this.timer.getProgress().width;
  }

  @Override
  public final void resetPlayer() {
    // Only unsubscribes the view listener; the timer and bitmap stay as they are.
    this.imageSource.removeListener(this.onImageLoaded);
  }

  private void deliverBitmap(CancelToken token, Runnable onLoaded, Bitmap bitmap) {
    // Results arriving after the token is cancelled are dropped.
    token.runIfActive(() -> {
      onBitmapReady(bitmap, onLoaded);
    });
  }

  private void deliverError(CancelToken token, URI imageLink, Consumer onError, Exception e) {
    token.runIfActive(() -> {
      // A cancelled token also drops the failure, so neither onError nor the rejection event fires
      // for it.
      reportFailure(e, imageLink, onError);
    });
  }

  @Override
  public final void prepare(RequestTokenSource.RequestToken token, Runnable onLoaded, Consumer onError) {
    // Sampled responses log the asset request together with its header overrides.
    URI imageLink = tagInfo.getUri();
    // The header overrides from the tag config are used both for the download and for the sampled
    // log event.
    Map<String, String> headerOverrides = nativeAdContext.getResponse().getTag().getConfig().getHeaderOverridesMap();

    if (nativeAdContext.getResponse().getReportingShouldSample()) {
      onEvent.accept(new VerboseVastAssetEvent(requestIdSupplier.get(), adId, nativeAdContext.getResponse(), headerOverrides, tagInfo));
    }

    SharedRegistry.getInstance().getClass();

    // Both callbacks capture token, so each result is checked against the request that started it.
    BitmapLoader downloadTask = new BitmapLoader(
            (bitmap) -> ImageRenderer.this.deliverBitmap(token, onLoaded, bitmap),
            (e) -> ImageRenderer.this.deliverError(token, imageLink, onError, e),
            headerOverrides);
    // Downloads on the shared thread pool; results come back through the token guard.
    downloadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, imageLink);
  }

  private void reportFailure(Exception cause, URI imageLink, Consumer onError) {
    SharedRegistry.getInstance().getClass();
    // The error carries the URLs of the ad's error trackers, or an empty list when it has none.
    MediaUriException error = new MediaUriException(cause,
            imageLink.toString(),
            this.requestIdSupplier.get(),
            this.adId,
            this.nativeAdContext.getResponse(),
            Checks.mapOrDefault((List) nativeAdContext.adInfo
            .getTrackingEvents()
            .get(VastEventType.error), ImageRenderer::mapUrls, Collections.emptyList()));
    // The rejection event is sent only for sampled responses, while onError is called in every
    // case.
    if (nativeAdContext.getResponse().getReportingShouldSample()) {
      this.onEvent.accept(new MediaRejectedEvent(this.requestIdSupplier.get(),
              this.adId,
              this.nativeAdContext.getResponse(),
              this.tagInfo,
              error,
              ErrorReason.ErrorReasonMediaPlaybackFailed));
    }

    onError.accept(error);
  }

  public static List<String> mapUrls(List<AdResource> resources) {
    // Maps each error tracking resource to its URL, keeping list order.
    return CollectionMapper.<AdResource>of(resources).map(AdResource::getUrl).items;
  }

  private void onBitmapReady(Bitmap bitmap, Runnable onLoaded) {
    // The bitmap is stored before the listener is added, so a showImage call from the listener has
    // an image to draw.
    this.image = bitmap;
    // Duration is read from the ad info when the image arrives; the countdown takes it as an int.
    this.durationMs = this.nativeAdContext.adInfo.getDuration();
    // The listener is kept in a field so detach() can remove the same instance later.
    this.onImageLoaded = this::showImage;
    this.imageSource.addListener(this.onImageLoaded);
    // Ticks every 77 ms; when the countdown finishes it clears the state.
    this.timer = new CountdownTimer((int) this.durationMs, 77, () -> {
      clearState();
    }, null);
    SharedRegistry.getInstance().getClass();
    // onLoaded runs last, after timer exists, so the caller can call play from inside it.
    onLoaded.run();
  }

  @Override
  public final void attachTo(final BaseAdView view) {
    // Raising the image view puts it above the other children of the ad view; the volume control
    // is hidden, matching the empty applyVolume.
    view.getImageView().bringToFront();
    view.setForceHideVolumeControl(true);
  }

  /**
   * Ignores a missing view or a bitmap that has not arrived yet.
   */
  public final void showImage(BaseAdView view) {
    if (view != null && image != null) {
      this.renderStartCallback.accept(false);
      // A new BitmapDrawable is made for each view, using that view's resources.
      view.getImageView().setImageDrawable(new BitmapDrawable(view.getResources(), this.image));
    }
  }

  private void showBitmap(BaseAdView view, Bitmap bitmap) {
    // Same drawing as showImage, but the view and bitmap are already known to be non-null here.
    this.renderStartCallback.accept(false);
    view.getImageView().setImageDrawable(new BitmapDrawable(view.getResources(), bitmap));
  }
}
