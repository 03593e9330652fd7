package com.zalnenor.android.min;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.io.IOException;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * Drives a single ad renderer through PlayerState2 transitions and sends the matching tracking
 * events to eventSink. Each call to load or reset bumps the generation counter.
 */
public class FeedAdMediaPlayer {

  private static final String TAG = "FeedAdMediaPlayer";
  public final AdBehaviourPolicy sessionStore;
  public final Context context;
  public final ObservableSource<PlayerView> mediaSourceProvider;
  public final Consumer<TagResult> errorCallback;
  public final Consumer<Boolean> mutedCallback;
  public final PairConsumer<String, Boolean> volumeCallback;
  public final Consumer<TrackingEvent> eventSink;
  public final AudioModeController volumeState;
  public final Consumer<AdTagInfo> renderCallback;
  public final RendererFactory renderFactory;
  public final Consumer<AudioModeController.AudioState> volumeListener;
  public final DefaultSizeHolder progressTracker;
  public final ObservableValue<PlayerState2> stateHolder;
  public final Consumer<PlayerView> sourceListener;
  public final RequestTokenSource generation;
  public AdTagInfo currentAd;
  public RetryTimer loader;
  public SurfaceInfo surfaceTexture;
  public ValueProvider<String> adIdSupplier;
  public boolean started;
  public boolean finished;
  public NativeAdContext renderData;
  public String adId;
  public RendererContext renderer;
  public ScheduledExecutorService progressExecutor;
  public List<AdEventListener> trackers;
  public long lastPauseTime;

  public FeedAdMediaPlayer(
      Context context,
      WeakObservableValue mediaSourceProvider,
      Consumer<TagResult> errorCallback,
      Consumer<Boolean> mutedCallback,
      AdBehaviourPolicy sessionStore,
      PairConsumer<String, Boolean> volumeCallback,
      AdRequestQueue eventSink,
      AudioModeController volumeState,
      Consumer<AdTagInfo> renderCallback,
      RendererFactory renderFactory) {
    this.context = context;
    this.mediaSourceProvider = mediaSourceProvider;
    this.errorCallback = errorCallback;
    this.mutedCallback = mutedCallback;
    this.sessionStore = sessionStore;
    this.volumeCallback = volumeCallback;
    this.eventSink = eventSink;
    this.volumeState = volumeState;
    this.renderCallback = renderCallback;
    this.renderFactory = renderFactory;
    this.volumeListener = this::onVolumeChanged;
    volumeState.addListener(this.volumeListener);
    this.started = false;
    this.progressTracker = new DefaultSizeHolder();
    this.stateHolder = new ObservableValue<>(PlayerState2.INITIALIZED);
    this.sourceListener = this::onSourceReady;
    mediaSourceProvider.addListener(this.sourceListener);
    this.generation = new RequestTokenSource();
    this.adIdSupplier = () -> null;
    this.finished = false;
  }

  public static List extractUrls(List lst) {
    return CollectionMapper.of(lst).map((Mapper<TrackingUrl, String>) TrackingUrl::getUrl).items;
  }

  /**
   * Only three transitions emit tracking: READY to PLAYING gives creativeView, PAUSED to PLAYING
   * gives resume, and PLAYING to PAUSED gives pause. All other transitions just update the state.
   */
  public final void onStateChanged(PlayerState2 newState) {
    PlayerState2 oldState = stateHolder.current.get();
    stateHolder.setValue(newState);
    NativeEventTracker event = null;

    if (oldState == PlayerState2.READY && newState == PlayerState2.PLAYING) {
      event = createEvent(VastEventType.creativeView, false);
    } else if (oldState == PlayerState2.PAUSED && newState == PlayerState2.PLAYING) {
      event = createEvent(VastEventType.resume, false);
    } else if (oldState == PlayerState2.PLAYING && newState == PlayerState2.PAUSED) {
      event = createEvent(VastEventType.pause, false);
    }

    if (event != null) {
      eventSink.accept(event);
    }
  }

  public final AdSizeKey createRenderInfo() {
    if (currentAd == null) {
      return null;
    }
    // The width comes from the last progress size and falls back to 0 when no size has been
    // recorded. The volume is 1 when audible and 0 otherwise.
    int width = (Integer) Checks.mapOrDefault(
            progressTracker.current.get(), DefaultSizeHolder.Size2::getWidth, Integer.valueOf(0));
    boolean isAudible = (Boolean) Checks.mapOrDefault(
            volumeState.state.get(), AudioModeController.AudioState::isAudible, Boolean.FALSE);
    float volume = isAudible ? 1.0f : 0.0f;
    return new AdSizeKey(currentAd, getVideoHeight(), width, volume);
  }

  public final void onRendererPrepared(RendererContext preparedRenderer) {
    SdkLog.debug(TAG, "renderer prepared");

    // Stops the media-load timeout as soon as any preparation finishes.
    Checks.acceptIfPresent((Consumer<RetryTimer>) RetryTimer::stop, loader);

    // A renderer that finishes preparing after the player has left LOADING (through reset, release
    // or a newer load) is released and discarded.
    if (stateHolder.current.get() != PlayerState2.LOADING) {
      preparedRenderer.release();
      return;
    }

    this.renderer = preparedRenderer;
    this.renderData = preparedRenderer.adContext;
    this.currentAd = preparedRenderer.tagInfo;

    PlayerView host = mediaSourceProvider.get();

    Checks.acceptIfPresent((Consumer<PlayerView>) view -> preparedRenderer.setView(view), host);

    onStateChanged(PlayerState2.READY);
    updateRenderInfo();

    onRendererReady();
    renderCallback.accept(currentAd);
  }

  public final int getVideoWidth() {
    return (Integer) Checks.mapOrDefault(this.renderer, RendererContext::getVideoWidth, Integer.valueOf(0));
  }

  public final int getVideoHeight() {
    return (Integer) Checks.mapOrDefault(this.renderer, RendererContext::getVideoHeight, Integer.valueOf(0));
  }

  public final ObservableValue getState() {
    return this.stateHolder;
  }

  /**
   * The finished flag limits the impression to one per ad. Only reset clears it.
   */
  public final void notifyStarted() {
    if (!finished) {
      finished = true;
      eventSink.accept(new ImpressionEvent(
              adIdSupplier.get(),
              adId,
              renderData.getTagResponse(),
              renderData.linear,
              currentAd,
              getVideoWidth(),
              getVideoHeight()));
    }
  }

  public final void onRendererReady() {
    if (this.surfaceTexture != null) {
      Checks.acceptIfPresent((Consumer<RendererContext>) ctx -> applySurface(ctx), renderer);
    }

    eventSink.accept(new NativeEventTracker(
            adIdSupplier.get(),
            adId,
            renderData.getTagResponse(),
            VastEventType.loaded,
            renderData.linear,
            currentAd,
            0,
            getVideoHeight(),
            false));
    NativeAdContext renderData = this.renderData;
    PlayerView host = mediaSourceProvider.get();
    // autoplay if a view is attached or the tag config asks for it
    int flags = host != null
            || renderData != null && renderData.getTagResponse().getTag().getConfig().getAutoplay()
            ? 16 : 0;
    if (CaldeTor.hasFlag(flags, 16)) {
      start2();
    }
  }

  public void pause() {
    if (stateHolder.current.get() == PlayerState2.PLAYING) {
      lastPauseTime = System.currentTimeMillis();
      onStateChanged(PlayerState2.PAUSED);
      Checks.acceptIfPresent((Consumer<RendererContext>) RendererContext::pause, renderer);
    }
  }

  public final void release() {
    mediaSourceProvider.removeListener(sourceListener);
    releaseRenderer();
    SurfaceInfo surfaceTexture = this.surfaceTexture;
    if (surfaceTexture != null) {
      surfaceTexture.surfaceTexture.release();
    }
    this.surfaceTexture = null;
    onStateChanged(PlayerState2.RELEASED);
    // Bumping the generation makes any preparation still in flight belong to an outdated request.
    generation.counter.incrementAndGet();
    Checks.acceptIfPresent((Consumer<RetryTimer>) RetryTimer::stop, loader);
    this.volumeState.removeListener(volumeListener);
    releaseTrackers(false);
    clearState();
  }

  public final void releaseRenderer() {
    Checks.acceptIfPresent((Consumer<RendererContext>) RendererContext::release, renderer);
    renderer = null;
  }

  public final void reset() {
    stop();
    started = false;
    finished = false;
    generation.counter.incrementAndGet();
    Checks.acceptIfPresent((Consumer<RetryTimer>) RetryTimer::stop, loader);
    releaseRenderer();
    clearState();
  }

  /**
   * Only acts in READY or PAUSED. Audibility is tracked once per ad, on the first start.
   */
  public final void start2() {
    SdkLog.debug(TAG, "start() called in state "
            + Checks.mapOrDefault(stateHolder.current.get(), Enum::name, ""));
    if (isPlayable()) {
      SdkLog.debug(TAG, "start() content executed");
      onStateChanged(PlayerState2.PLAYING);
      Checks.acceptIfPresent((Consumer<RendererContext>) ctx -> applyVolume(ctx), renderer);

      if (!started) {
        trackAudibility();
        started = true;
      }
      // The progress executor and trackers are created once per playback. releaseTrackers clears
      // them, which allows them to be created again.
      if (progressExecutor == null) {
        trackers = createTrackers();
        for (AdEventListener listener : trackers) {
          progressTracker.addListener(listener);
        }
        progressExecutor = Executors.newSingleThreadScheduledExecutor();
        // Polls progress every 110 ms, with no initial delay.
        progressExecutor.scheduleWithFixedDelay(new ProgressTicker(), 0L, 110L, TimeUnit.MILLISECONDS);
      }
    }
  }

  public final void stop() {
    currentAd = null;
    if (stateHolder.current.get() != null) {
      PlayerState2[] states = new PlayerState2[]{PlayerState2.PLAYING, PlayerState2.PAUSED};
      if (CollectionUtils.containsValue(stateHolder.current.get(), states)) {
        onStateChanged(PlayerState2.STOPPED);
        Checks.acceptIfPresent((Consumer<RendererContext>) RendererContext::stop, renderer);
      }
    }
    releaseTrackers(false);
  }

  public final void trackAudibility() {
    AudibilityTrackingMode mode = renderData.getTagResponse().getTag().getConfig().getAudibilityTrackingMode();
    boolean isAudible = (Boolean) Checks.mapOrDefault(
            volumeState.state.get(), AudioModeController.AudioState::isAudible, Boolean.FALSE);
    boolean muted = true;
    // The ordinal of the tracking mode decides the result. Ordinal 1 reports the real audibility,
    // unmuted; 2 forces audible; 3 forces inaudible. Any other ordinal reports the real audibility
    // with muted set.
    switch (mode.ordinal()) {
      case 1:
        muted = false;
        break;
      case 2:
        muted = false;
        isAudible = true;
        break;
      case 3:
        muted = false;
        isAudible = false;
        break;
      default:
    }
    if (renderData != null) {
      eventSink.accept(createEvent(isAudible ? VastEventType.unmute : VastEventType.mute, muted));
    }
  }

  public final void unregisterSurface() {
    SdkLog.debug(TAG, "unregister SurfaceTexture");
    Checks.acceptIfPresent(
            (Consumer<RendererContext>) renderer -> renderer.setSurface((SurfaceInfo) null), renderer);
    surfaceTexture = null;
  }

  public final void handleError(TagResult result) {
    reset();
    errorCallback.accept(result);
  }

  /**
   * When error is true, this sends a skip event rather than an error event. On normal completion
   * while PLAYING, it moves to COMPLETED and records a final progress size. Both paths end in
   * reset.
   */
  public final void onPlaybackEnded(boolean error) {
    if (error) {
      String adId = (String) adIdSupplier.get();
      AdTagInfo adTag = currentAd;
      DefaultSizeHolder.Size2 size = progressTracker.resolveSize(new DefaultSizeHolder.Size2(0, 0));
      if (adId != null && renderData != null) {
        eventSink.accept(new NativeEventTracker(
                adId,
                this.adId,
                renderData.getTagResponse(),
                VastEventType.skip,
                renderData.linear,
                adTag,
                size.width,
                size.height,
                false));
      }
    } else if (stateHolder.current.get() == PlayerState2.PLAYING) {
      onStateChanged(PlayerState2.COMPLETED);
      progressTracker.setValue(new DefaultSizeHolder.Size2(getVideoHeight(), getVideoHeight()));
    }
    releaseTrackers(true);
    mutedCallback.accept(true);
    volumeCallback.accept(adIdSupplier.get(), error);
    reset();
  }

  public final void setPaused(boolean cond) {
    PlayerState2 curr = stateHolder.current.get();
    if (curr == PlayerState2.PLAYING || curr == PlayerState2.PAUSED) {
      // The argument is true for playing. Only a transition between PLAYING and PAUSED is allowed.
      onStateChanged(!cond ? PlayerState2.PAUSED : PlayerState2.PLAYING);
    }
  }

  public final void load(ValueProvider<String> adIdSupplier2, NativeAdContext adTag, String adId2, Runnable source) {
    this.adIdSupplier = adIdSupplier2;
    this.adId = adId2;
    RequestToken currentGen = generation.next();
    mutedCallback.accept(true);
    onStateChanged(PlayerState2.LOADING);
    releaseRenderer();

    Consumer<TagResult> errorListener = this::onPrepareFailed;

    // The retry action and the timeout action are both bound to this load's ad and ids.
    this.loader = new RetryTimer(
            () -> retryPrepare(adTag, errorListener, source),
            () -> reportMediaTimeout(adIdSupplier2, adId2, adTag),
            new Handler(Looper.getMainLooper()));
    startRenderer(adTag, currentGen, errorListener, source);
  }

  public final void releaseTrackers(boolean always) {
    List<AdEventListener> trackers = this.trackers;
    if (trackers != null) {
      for (AdEventListener listener : trackers) {
        progressTracker.removeListener(listener);
        // Trackers are finalized when always is true, or when the tag config asks for finalizing.
        // This reads renderData, so it must run before clearState.
        boolean finalizing = always || renderData.getTagResponse().getTag().getConfig().getFinalizeTracking();
        if (finalizing) {
          listener.finish();
        }
      }
      this.trackers = null;
    }

    ExecutorService executor = this.progressExecutor;
    if (executor != null) {
      executor.shutdownNow();
      progressExecutor = null;
    }
  }

  private void onPrepareFailed(TagResult result) {
    this.loader.stop();
    this.errorCallback.accept(result);
  }

  private void retryPrepare(NativeAdContext adTag, Consumer<TagResult> errorCallback, Runnable source) {
    SdkLog.warn(TAG, "preparing renderer failed");
    // A new generation makes the earlier prepare result stale before the old renderer is released.
    startRenderer(adTag, this.generation.next(), errorCallback, source);

    RendererContext latestRenderer = this.renderer;
    if (latestRenderer != null) {
      latestRenderer.release();
      this.renderer = null;
    }
  }

  private void applyVolume(RendererContext ctx) {
    ctx.start();
    ctx.setAudioState(this.volumeState.state.get());
  }

  public final List<AdEventListener> createTrackers() {
    return Collections.singletonList(
            new ProgressTrackerEvent(renderData.linear, this::onProgress));
  }

  private void reportMediaTimeout(ValueProvider<String> adIdSup, String adId, NativeAdContext adTag) {
    RendererContext renderer = this.renderer;
    if (renderer != null) {
      renderer.release();
      this.renderer = null;
    }
    IOException exception = new IOException(
            String.format(Locale.ENGLISH, "media file did not load within %dms", 5000));
    String androidAdId = adIdSup.get();
    List mediaFailureTrackerUrls = (List) Checks.mapOrDefault(
            (List) adTag.linear.getTrackingEvents().get(VastEventType.error),
            FeedAdMediaPlayer::extractUrls,
            Collections.emptyList());
    errorCallback.accept(
            new MediaPlaybackException(
                    exception, null, androidAdId, adId, adTag.getTagResponse(), mediaFailureTrackerUrls,
                    402));
  }

  /**
   * Forgets the current ad and resets progress to 0x0. The cached render info is refreshed with no
   * ad attached.
   */
  public final void clearState() {
    adIdSupplier = () -> null;
    currentAd = null;
    renderData = null;
    updateRenderInfo();
    progressTracker.setValue(new DefaultSizeHolder.Size2(0, 0));
  }

  public final void startRenderer(NativeAdContext adTag, RequestToken currentGen, Consumer<TagResult> errorCallback, Runnable source) {
    try {
      this.renderer = this.renderFactory.createRenderer(adTag, this.context, this.adIdSupplier, this.adId,
              this.mutedCallback, this::handleError, this::onPlaybackEnded, this.mediaSourceProvider,
              this.eventSink, source, this::notifyStarted, this.volumeState, this::createRenderInfo);
      this.renderer.prepare(currentGen, this::reapplyRenderer, errorCallback);
    } catch (TagResult result) {
      errorCallback.accept(result);
    }
  }

  public final void setSurface(SurfaceInfo surface) {
    // After release, surface changes are ignored.
    if (stateHolder.current.get() != PlayerState2.RELEASED) {
      if (surface == null) {
        unregisterSurface();
      } else {
        onSurfaceChanged(surface);
      }
    }
  }

  private void cacheRenderInfo(RenderInfo source) {
    ConfigRegistry registry = ConfigRegistry.getInstance();
    String adId = this.adId;
    AdRequestBuilder builder = new AdRequestBuilder(source);
    AdSizeKey placement = builder.placement = createRenderInfo();
    RenderInfoSnapshot snapshot = new RenderInfoSnapshot(
            builder.unitId, builder.requestId, builder.tagId, builder.viewState, placement, builder.attributes);
    synchronized (registry) {
      registry.entries.put(adId, snapshot);
    }
  }

  private void applySurface(RendererContext ctx) {
    ctx.setSurface(this.surfaceTexture);
  }

  public boolean isPlayable() {
    PlayerState2 curr = stateHolder.current.get();
    return curr != null && CollectionUtils.containsValue(
            stateHolder.current.get(), new PlayerState2[]{PlayerState2.READY, PlayerState2.PAUSED});
  }

  public final void onVolumeChanged(AudioModeController.AudioState audioState) {
    Checks.acceptIfPresent(
            (Consumer<RendererContext>) renderer -> renderer.setAudioState(audioState), this.renderer);
    boolean audibleChanged = audioState.isAudible();
    if (this.renderData != null) {
      this.eventSink.accept(
              this.createEvent(audibleChanged ? VastEventType.unmute : VastEventType.mute, false));
    }
    Log.d(TAG, "onVolumeChanged() called with: volState = [" + audioState + "]");
  }

  public final void onEnded(boolean error) {
    stop();
    onStateChanged(PlayerState2.COMPLETED);
    releaseTrackers(false);
    mutedCallback.accept(true);

    if (!error) {
      volumeCallback.accept(adIdSupplier.get(), false);
    } else {
      errorCallback.accept(
        new PlaybackErrorEvent(
                adIdSupplier.get(),
                adId,
                renderData.getTagResponse(),
                (List) Checks.mapOrDefault(
                        (List) renderData.linear.getTrackingEvents().get(VastEventType.error),
                        FeedAdMediaPlayer::collectUrls,
                        Collections.emptyList())));
    }
    progressTracker.setValue(new DefaultSizeHolder.Size2(0, 0));
  }

  public static List collectUrls(List lst) {
    return CollectionMapper.of(lst).map((Mapper<TrackingUrl, String>) TrackingUrl::getUrl).items;
  }

  public final void onSourceReady(PlayerView host) {
    if (host != null) {
      AdTagInfo ad = currentAd;
      if (ad != null) {
        renderCallback.accept(ad);
        Checks.acceptIfPresent((Consumer<RendererContext>) renderer -> renderer.setView(host), renderer);
      }
    }
  }

  public final void onSurfaceChanged(SurfaceInfo surface) {
    SdkLog.debug(TAG, "registering a new SurfaceTexture");
    // Setting the same surface again is a no-op.
    if (!surface.equals(surfaceTexture)) {
      SdkLog.debug(TAG, "replacing player surface");
      this.surfaceTexture = surface;
      Checks.acceptIfPresent((Consumer<RendererContext>) renderer -> renderer.setSurface(surface), renderer);
    }
  }

  public final void onProgress(ProgressTrackerEvent.Progress progress) {
    eventSink.accept(
            new NativeEventTracker(
                    adIdSupplier.get(),
                    renderData.getTagResponse(),
                    progress.eventType,
                    progress.creative,
                    currentAd,
                    progress.position,
                    progress.duration,
                    adId));
  }

  public final NativeEventTracker createEvent(VastEventType type, boolean muted) {
    DefaultSizeHolder.Size2 sz = progressTracker.resolveSize(new DefaultSizeHolder.Size2(0, 0));
    return new NativeEventTracker(
            adIdSupplier.get(),
            adId,
            renderData.getTagResponse(),
            type,
            renderData.linear,
            currentAd,
            sz.width,
            (int) renderData.linear.getDuration(),
            muted);
  }

  /**
   * Runs as the prepare-success callback and hands over whichever renderer is current.
   */
  private void reapplyRenderer() {
    onRendererPrepared(renderer);
  }

  public enum PlayerState2 {
    INITIALIZED,
    RELEASED,
    LOADING,
    READY,
    PLAYING,
    PAUSED,
    STOPPED,
    COMPLETED
  }

  public final DefaultSizeHolder getAudibilityTracker() { return this.progressTracker; }

  public final class ProgressTicker implements Runnable {

    @Override
    public final void run() {
      if (stateHolder.current.get() != PlayerState2.PLAYING) return;

      int videoWidth;
      int videoHeight;

      try {
        videoWidth = getVideoWidth();
        videoHeight = getVideoHeight();
        // Skips the tick until the renderer reports a size. Errors while reading the size are also
        // skipped, so the scheduled task keeps running.
        if (videoWidth == 0 || videoHeight <= 0) return;
      } catch (Exception e) {
        return;
      }

      updateRenderInfo();
      // Size listeners are notified on the main thread, not on the polling thread.
      MainThread.runOnMainThread(() -> trackProgress(videoWidth, videoHeight));
    }

    private void trackProgress(int videoWidth, int videoHeight) {
      progressTracker.setValue(new DefaultSizeHolder.Size2(videoWidth, videoHeight));
    }
  }

  public final void updateRenderInfo() {
    RenderInfo info = ConfigRegistry.getInstance().get(adId);
    Checks.acceptIfPresent((Consumer<RenderInfo>) source -> cacheRenderInfo(source), info);
  }
}
