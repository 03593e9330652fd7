/*
 * Plays a video ad asset through one Android MediaPlayer as a MediaRenderer. prepare installs the
 * listeners and starts asynchronous loading with the tag's header overrides; once the player is
 * prepared, runPrepared swaps in the playback error listener and runs the first-play callback.
 * Player callbacks for preparation, errors and completion pass through the request's cancel token,
 * so they do nothing once the token is no longer active. Prepare and playback errors become
 * MediaPlaybackException, setup failures become MediaUriException, and all of them carry the ad's
 * VAST error tracking URLs. Position and duration reads swallow player errors and return 0.
 */
package com.zalnenor.android.min;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.view.Surface;

import java.io.IOException;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public final class VideoRenderer extends MediaRenderer {

    /**
     * Run by getPosition on every call that reads a positive position, so it can run many times.
     */
    public final Runnable onFirstFrame;

    public final Consumer<AdResponse> verboseEventSink;

    /**
     * One player serves the renderer's whole life; once release has run it cannot be used again.
     */
    public final MediaPlayer mediaPlayer = new MediaPlayer();

    public VideoRenderer(Context context, AdTagInfo tag, NativeAdContext nativeAd, Consumer errorCallback, Consumer completionCallback, Consumer renderStartCallback, Consumer<AdResponse> verboseEventSink, ValueProvider sessionId, Runnable onFirstFrame, String adId) {
        super(context, nativeAd, tag, sessionId, adId, errorCallback, completionCallback, renderStartCallback);
        this.verboseEventSink = verboseEventSink;
        this.onFirstFrame = onFirstFrame;
    }

    @Override
    public void attachTo(BaseAdView view) {
        // Video is drawn onto the texture view, so it is raised above the other children and
        // volume control is allowed to show.
        view.getTextureView().bringToFront();
        view.setForceHideVolumeControl(false);
    }

    /**
     * Each step has its own catch, so the player is still released when stop or reset throws.
     */
    @Override
    public void release() {
        try {
            resetPlayer();
        } catch (IllegalStateException e) {
        }
        try {
            this.mediaPlayer.release();
        } catch (IllegalStateException e2) {
        }
    }

    @Override
    public void play() {
        this.mediaPlayer.start();
    }

    @Override
    public void pause() {
        this.mediaPlayer.pause();
    }

    @Override
    public void prepare(RequestTokenSource.RequestToken token, Runnable onFirstPlay, Consumer error_sink) {
        SharedRegistry.getInstance();
        // All listeners are set before the data source and prepareAsync, so no early callback is
        // missed.
        this.mediaPlayer.setOnPreparedListener(player -> onPrepared(token, onFirstPlay, player));
        // This error listener covers only the preparation phase; runPrepared replaces it with the
        // playback one.
        this.mediaPlayer.setOnErrorListener((player, what, extra) -> handlePrepareError(token, error_sink, player, what, extra));
        this.mediaPlayer.setOnCompletionListener(player -> onCompletion(token, player));
        // The info listener is the only one not gated by the token.
        this.mediaPlayer.setOnInfoListener((player, what, extra) -> onInfo(player, what, extra));
        String assetUrl = this.tagInfo.getUri().toString();
        try {
            // The tag config's header overrides are sent with the media request and included in
            // the sampled verbose event.
            Map<String, String> headers = this.nativeAdContext.getResponse().getTag().getConfig().getHeaderOverridesMap();
            // The verbose asset event is emitted only when the response says reporting should be
            // sampled.
            if (this.nativeAdContext.getResponse().getReportingShouldSample()) {
                this.verboseEventSink.accept(new VerboseVastAssetEvent(this.requestIdSupplier.get(), this.adId, this.nativeAdContext.getResponse(), headers, this.tagInfo));
            }
            setDataSource(assetUrl, headers);
            // Returns at once; success arrives later through onPrepared and failure through
            // handlePrepareError.
            this.mediaPlayer.prepareAsync();
        } catch (IOException | SecurityException | IllegalStateException err) {
            // On a synchronous setup failure the player is released first, so the renderer cannot
            // play afterwards. The error then goes to error_sink along with the asset URL, and the
            // ad's error tracking events are passed to mapOrDefault with setupErrorUrls as mapper
            // and an empty list as fallback.
            release();
            error_sink.accept(new MediaUriException(err, assetUrl, this.requestIdSupplier.get(), this.adId, this.nativeAdContext.getResponse(), Checks.mapOrDefault((List) this.nativeAdContext.adInfo.getTrackingEvents().get(VastEventType.error), VideoRenderer::setupErrorUrls, Collections.emptyList())));
        }
    }

    private void onPrepared(CancelToken time_token, Runnable onFirstPlay, MediaPlayer mediaPlayer) {
        // A prepare that completes after the token has stopped being active is ignored, and
        // onFirstPlay does not run.
        time_token.runIfActive(() -> runPrepared(time_token, onFirstPlay));
    }

    @Override
    public int getPosition() {
        int position = 0;
        try {
            position = this.mediaPlayer.getCurrentPosition();
        } catch (Exception ex) {
        }
        // Any positive position counts as proof that a frame has played; 0 is also returned when
        // the read throws.
        if (position > 0) {
            this.onFirstFrame.run();
        }
        return position;
    }

    private void runPrepared(CancelToken time_token, Runnable onFirstPlay) {
        SharedRegistry.getInstance();
        // From here on, errors are reported as playback errors through errorCallback instead of
        // the prepare error sink.
        this.mediaPlayer.setOnErrorListener((player, what, extra) -> handleError(time_token, player, what, extra));
        onFirstPlay.run();
    }

    private void notifyCompleted() {
        // Completion is reported with FALSE, the same value the render start callback receives.
        this.completionCallback.accept(Boolean.FALSE);
    }

    @Override
    public int getDuration() {
        try {
            return this.mediaPlayer.getDuration();
        } catch (Exception ex) {
            return 0;
        }
    }

    @Override
    public void setSurface(SurfaceInfo surfaceInfo) {
        if (surfaceInfo == null) {
            this.mediaPlayer.setSurface(null);
            return;
        }
        // The Surface wraps the given texture and is released once the player holds it. A null
        // surfaceInfo instead detaches the player's video output.
        Surface surface = new Surface(surfaceInfo.surfaceTexture);
        this.mediaPlayer.setSurface(surface);
        surface.release();
    }

    @Override
    public void applyVolume(AudioModeController.AudioState state) {
        // Volume is all or nothing: 1.0 on both channels when audible, 0.0 otherwise.
        float volume = state.isAudible() ? 1.0f : 0.0f;
        try {
            this.mediaPlayer.setVolume(volume, volume);
        } catch (IllegalStateException ignored) {
        }
    }

    @Override
    public void resetPlayer() {
        try {
            // stop and reset return the player to the idle state. Exceptions are ignored because
            // stop throws in states where the player never started.
            this.mediaPlayer.stop();
            this.mediaPlayer.reset();
        } catch (Exception ignored) {
        }
    }

    private void notifyError(int what, int extra) {
        // Reports playback errors only; it is reached through handleError, which is installed
        // after a successful prepare.
        this.errorCallback.accept(new MediaPlaybackException(what, extra, this.requestIdSupplier.get(), this.adId, this.nativeAdContext.getResponse(), Checks.mapOrDefault((List) this.nativeAdContext.adInfo.getTrackingEvents().get(VastEventType.error), VideoRenderer::playbackErrorUrls, Collections.emptyList())));
    }

    private void notifyPrepareError(int what, int extra, Consumer error_listener) {
        MediaPlaybackException error = new MediaPlaybackException(what, extra, this.requestIdSupplier.get(), this.adId, this.nativeAdContext.getResponse(), Checks.mapOrDefault((List) this.nativeAdContext.adInfo.getTrackingEvents().get(VastEventType.error), VideoRenderer::prepareErrorUrls, Collections.emptyList()));
        // Only the prepare path emits the sampled MediaRejectedEvent, and it does so before the
        // error listener is told.
        if (this.nativeAdContext.getResponse().getReportingShouldSample()) {
            this.verboseEventSink.accept(new MediaRejectedEvent(this.requestIdSupplier.get(), this.adId, this.nativeAdContext.getResponse(), this.tagInfo, error, ErrorReason.ErrorReasonMediaPlaybackFailed));
        }
        error_listener.accept(error);
    }

    public final void setDataSource(String url, Map<String, String> headers) throws IOException {
        Objects.toString(headers);
        try {
            // Looks up the (String, Map) overload of setDataSource at run time and invokes it with
            // the URL and the headers.
            this.mediaPlayer.getClass().getMethod("setDataSource", String.class, Map.class).invoke(this.mediaPlayer, url, headers);
        } catch (Exception e) {
            // falls back to the public Uri overload when the reflective call fails
            this.mediaPlayer.setDataSource(this.context, Uri.parse(url), headers);
        }
    }

    private void onCompletion(CancelToken token, MediaPlayer player) {
        // A completion that arrives after the token has stopped being active is dropped.
        token.runIfActive(() -> notifyCompleted());
    }

    private boolean onInfo(MediaPlayer player, int what, int info_type) {
        // 3: the first video frame has been rendered
        if (what != 3) {
            return false;
        }
        // Returning true marks the info event as handled.
        this.renderStartCallback.accept(Boolean.FALSE);
        return true;
    }

    private boolean handleError(CancelToken token, MediaPlayer player, int error_type, int status) {
        token.runIfActive(() -> notifyError(error_type, status));
        // Returning true tells MediaPlayer the error was handled, so it does not call the
        // completion listener afterwards.
        return true;
    }

    private boolean handlePrepareError(CancelToken token, Consumer error_listener, MediaPlayer player, int error_type, int status) {
        token.runIfActive(() -> notifyPrepareError(error_type, status, error_listener));
        // Also returns true whether or not the token is active, so a late prepare error is neither
        // reported nor passed on as a completion.
        return true;
    }

    /**
     * Maps each error tracking event to its URL and keeps the order; the other two mappers do the
     * same for their own paths.
     */
    public static List setupErrorUrls(List events) {
        return CollectionMapper.of(events).map((Mapper<AdResource, String>) AdResource::getUrl).items;
    }

    public static List playbackErrorUrls(List events) {
        return CollectionMapper.of(events).map((Mapper<AdResource, String>) AdResource::getUrl).items;
    }

    public static List prepareErrorUrls(List events) {
        return CollectionMapper.of(events).map((Mapper<AdResource, String>) AdResource::getUrl).items;
    }
}
