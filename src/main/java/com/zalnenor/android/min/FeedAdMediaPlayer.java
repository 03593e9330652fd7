/*
 * Loading runs load, startRenderer and renderer.prepare, and the prepare callback reaches
 * onRendererPrepared, which adopts the renderer only while the state is still LOADING, reports it
 * loaded and may autoplay through start. While PLAYING, a single-thread scheduler runs
 * ProgressTicker, which pushes position and duration into progressTracker, whose EventScheduler
 * listener emits progress tracking through onProgress. The renderer reports back through callbacks
 * such as onPlaybackEnded, handleError, notifyStarted and setPaused, and reset or release tear
 * down renderer, trackers and executor. updateRenderInfo mirrors the current placement into the
 * shared ConfigRegistry under adId.
 */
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
 * Drives a single ad renderer through PlayerState transitions and sends the matching tracking
 * events to eventSink. Each call to load or reset bumps the generation counter.
 */
public class FeedAdMediaPlayer {

  private static final String TAG = "FeedAdMediaPlayer";
  public final AdBehaviourPolicy sessionStore;
  public final Context context;
  public final WeakObservableValue<BaseAdView> mediaSourceProvider;
  public final Consumer<TagResult> errorCallback;
  public final Consumer<Boolean> mutedCallback;
  public final PairConsumer<String, Boolean> volumeCallback;
  public final Consumer<AdResponse> eventSink;
  public final AudioModeController volumeState;
  public final Consumer<AdTagInfo> renderCallback;
  public final RendererFactory renderFactory;
  public final Consumer<AudioModeController.AudioState> volumeListener;
  /**
   * Holds the latest Size(position, duration) pushed by ProgressTicker; the trackers from
   * createTrackers listen to it, and clearState resets it to (0, 0).
   */
  public final DefaultSizeHolder progressTracker;
  public final ObservableValue<PlayerState> stateHolder;
  public final Consumer<BaseAdView> sourceListener;
  /**
   * load and retryPrepare draw a fresh token from it for renderer.prepare, while release and reset
   * increment its counter directly.
   */
  public final RequestTokenSource generation;
  public AdTagInfo currentAd;
  public RetryTimer loader;
  public SurfaceInfo surfaceTexture;
  public ValueProvider<String> adIdSupplier;
  /**
   * Set by the first start after a load so audibility is reported only once; reset clears it.
   */
  public boolean started;
  /**
   * Guards notifyStarted so at most one ImpressionEvent goes out per load; reset clears it.
   */
  public boolean finished;
  public NativeAdContext renderData;
  public String adId;
  public MediaRenderer renderer;
  /**
   * Non-null only while progress is being polled; start creates it and releaseTrackers shuts it
   * down and nulls it.
   */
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
    // The listener is kept in a field so release can remove the same reference it added; the
    // source listener below is kept for the same reason.
    this.volumeListener = this::onVolumeChanged;
    volumeState.addListener(this.volumeListener);
    this.started = false;
    this.progressTracker = new DefaultSizeHolder();
    this.stateHolder = new ObservableValue<>(PlayerState.INITIALIZED);
    this.sourceListener = this::onSourceReady;
    mediaSourceProvider.addListener(this.sourceListener);
    this.generation = new RequestTokenSource();
    // Returns null until load supplies a real supplier; clearState restores this.
    this.adIdSupplier = () -> null;
    this.finished = false;
  }

  /**
   * Maps each AdResource in the list to its URL, used to gather error tracking URLs.
   */
  public static List extractUrls(List lst) {
    return CollectionMapper.of(lst).map((Mapper<AdResource, String>) AdResource::getUrl).items;
  }

  public final void onStateChanged(PlayerState newState) {
    // The previous state is read before the update because the event depends on the transition:
    // READY to PLAYING yields creativeView, PAUSED to PLAYING yields resume, PLAYING to PAUSED
    // yields pause, and any other transition sends nothing.
    PlayerState oldState = stateHolder.value.get();
    stateHolder.setValue(newState);
    NativeEventTracker event = null;

    if (oldState == PlayerState.READY && newState == PlayerState.PLAYING) {
      event = createEvent(VastEventType.creativeView, false);
    } else if (oldState == PlayerState.PAUSED && newState == PlayerState.PLAYING) {
      event = createEvent(VastEventType.resume, false);
    } else if (oldState == PlayerState.PLAYING && newState == PlayerState.PAUSED) {
      event = createEvent(VastEventType.pause, false);
    }

    if (event != null) {
      eventSink.accept(event);
    }
  }

  public final AdSizeKey createRenderInfo() {
    // Without a loaded ad there is nothing to describe, so the cached placement becomes null.
    if (currentAd == null) {
      return null;
    }
    // Width comes from the tracked size's width, which ProgressTicker fills with the playback
    // position, and is 0 when nothing is tracked.
    int width = (Integer) Checks.mapOrDefault(
            progressTracker.value.get(), DefaultSizeHolder.Size::getWidth, Integer.valueOf(0));
    boolean isAudible = (Boolean) Checks.mapOrDefault(
            (AudioModeController.AudioState) volumeState.get(), AudioModeController.AudioState::isAudible, Boolean.FALSE);
    // Volume is binary here: 1.0 when the audio state is audible, otherwise 0.0, including when no
    // state is known.
    float volume = isAudible ? 1.0f : 0.0f;
    return new AdSizeKey(currentAd, getVideoHeight(), width, volume);
  }

  public final void onRendererPrepared(MediaRenderer preparedRenderer) {
    Logger.logDebug(TAG, "renderer prepared");

    // The pending retry timer is stopped as soon as any preparation reports back, even one that is
    // then discarded.
    Checks.acceptIfPresent((Consumer<RetryTimer>) RetryTimer::stop, loader);

    // When the state has moved on from LOADING, for example to RELEASED, the prepared renderer is
    // released rather than adopted.
    if (stateHolder.value.get() != PlayerState.LOADING) {
      preparedRenderer.release();
      return;
    }

    // renderData and currentAd must be set before onRendererReady, which reads renderData to build
    // the loaded event.
    this.renderer = preparedRenderer;
    this.renderData = preparedRenderer.nativeAdContext;
    this.currentAd = preparedRenderer.tagInfo;

    BaseAdView host = mediaSourceProvider.get();

    Checks.acceptIfPresent((Consumer<BaseAdView>) view -> preparedRenderer.attachTo(view), host);

    // READY is set before onRendererReady so that its call to start sees a playable state.
    onStateChanged(PlayerState.READY);
    updateRenderInfo();

    onRendererReady();
    renderCallback.accept(currentAd);
  }

  /**
   * Returns the renderer's current position, or 0 with no renderer; ProgressTicker treats 0 as no
   * progress yet.
   */
  public final int getVideoWidth() {
    return (Integer) Checks.mapOrDefault(this.renderer, MediaRenderer::getPosition, Integer.valueOf(0));
  }

  /**
   * Returns the renderer's duration, or 0 with no renderer.
   */
  public final int getVideoHeight() {
    return (Integer) Checks.mapOrDefault(this.renderer, MediaRenderer::getDuration, Integer.valueOf(0));
  }

  public final ObservableValue getState() {
    return this.stateHolder;
  }

  public final void notifyStarted() {
    // Repeated start notifications from the renderer send a single impression until reset clears
    // the flag.
    if (!finished) {
      finished = true;
      eventSink.accept(new ImpressionEvent(
              adIdSupplier.get(),
              adId,
              renderData.getResponse(),
              renderData.adInfo,
              currentAd,
              getVideoWidth(),
              getVideoHeight()));
    }
  }

  public final void onRendererReady() {
    // A surface registered before the renderer existed is applied now.
    if (this.surfaceTexture != null) {
      Checks.acceptIfPresent((Consumer<MediaRenderer>) ctx -> applySurface(ctx), renderer);
    }

    // The loaded event carries offset 0 and the renderer's duration.
    eventSink.accept(new NativeEventTracker(
            adIdSupplier.get(),
            adId,
            renderData.getResponse(),
            VastEventType.loaded,
            renderData.adInfo,
            currentAd,
            0,
            getVideoHeight(),
            false));
    NativeAdContext renderData = this.renderData;
    BaseAdView host = mediaSourceProvider.get();
    // autoplay if a view is attached or the tag config asks for it
    int flags = host != null
            || renderData != null && renderData.getResponse().getTag().getConfig().getAutoplay()
            ? 16 : 0;
    // Bit 16 only carries the autoplay decision; start still refuses unless the state is READY or
    // PAUSED.
    if (AdPresenter.hasFlag(flags, 16)) {
      start();
    }
  }

  public void pause() {
    // Only a playing ad can pause; the pause time is recorded before the PAUSED transition sends
    // the pause event.
    if (stateHolder.value.get() == PlayerState.PLAYING) {
      lastPauseTime = System.currentTimeMillis();
      onStateChanged(PlayerState.PAUSED);
      Checks.acceptIfPresent((Consumer<MediaRenderer>) MediaRenderer::pause, renderer);
    }
  }

  public final void release() {
    // Host-view listening stops first so nothing reattaches a renderer while it is being released.
    mediaSourceProvider.removeListener(sourceListener);
    releaseRenderer();
    SurfaceInfo surfaceTexture = this.surfaceTexture;
    if (surfaceTexture != null) {
      // The SurfaceTexture itself is released here, whereas unregisterSurface only detaches it.
      surfaceTexture.surfaceTexture.release();
    }
    this.surfaceTexture = null;
    onStateChanged(PlayerState.RELEASED);
    // After RELEASED the generation counter is advanced, the loader stopped and the volume
    // listener removed, so no further audio changes reach this player.
    generation.counter.incrementAndGet();
    Checks.acceptIfPresent((Consumer<RetryTimer>) RetryTimer::stop, loader);
    this.volumeState.removeListener(volumeListener);
    releaseTrackers(false);
    clearState();
  }

  public final void releaseRenderer() {
    Checks.acceptIfPresent((Consumer<MediaRenderer>) MediaRenderer::release, renderer);
    renderer = null;
  }

  public final void reset() {
    // stop runs first so a playing or paused ad moves to STOPPED and its trackers are released
    // before the renderer is freed; no other state is set here, so the next load moves it to
    // LOADING.
    stop();
    started = false;
    finished = false;
    generation.counter.incrementAndGet();
    Checks.acceptIfPresent((Consumer<RetryTimer>) RetryTimer::stop, loader);
    releaseRenderer();
    clearState();
  }

  public final void start() {
    Logger.logDebug(TAG, "start() called in state "
            + Checks.mapOrDefault(stateHolder.value.get(), Enum::name, ""));
    // Only READY or PAUSED can start; the PLAYING transition sends creativeView or resume, and the
    // renderer is then told to play and given the current audio state.
    if (isPlayable()) {
      Logger.logDebug(TAG, "start() content executed");
      onStateChanged(PlayerState.PLAYING);
      Checks.acceptIfPresent((Consumer<MediaRenderer>) ctx -> applyVolume(ctx), renderer);

      if (!started) {
        trackAudibility();
        started = true;
      }
      // Polling is set up once per load: the trackers are attached to progressTracker and
      // ProgressTicker runs immediately, then 110 ms after each run ends.
      if (progressExecutor == null) {
        trackers = createTrackers();
        for (AdEventListener listener : trackers) {
          progressTracker.addListener(listener);
        }
        progressExecutor = Executors.newSingleThreadScheduledExecutor();
        progressExecutor.scheduleWithFixedDelay(new ProgressTicker(), 0L, 110L, TimeUnit.MILLISECONDS);
      }
    }
  }

  public final void stop() {
    // currentAd is cleared first; the renderer is reset only when the ad was playing or paused.
    currentAd = null;
    if (stateHolder.value.get() != null) {
      PlayerState[] states = new PlayerState[]{PlayerState.PLAYING, PlayerState.PAUSED};
      if (EnumUtil.containsValue(stateHolder.value.get(), states)) {
        onStateChanged(PlayerState.STOPPED);
        Checks.acceptIfPresent((Consumer<MediaRenderer>) MediaRenderer::resetPlayer, renderer);
      }
    }
    releaseTrackers(false);
  }

  public final void trackAudibility() {
    // The tracking mode is switched on by ordinal: 0 and unlisted values keep muted true and the
    // real audibility; 1 clears muted; 2 clears muted and forces an unmute event; 3 clears muted
    // and forces a mute event.
    AudibilityTrackingMode mode = renderData.getResponse().getTag().getConfig().getAudibilityTrackingMode();
    boolean isAudible = (Boolean) Checks.mapOrDefault(
            (AudioModeController.AudioState) volumeState.get(), AudioModeController.AudioState::isAudible, Boolean.FALSE);
    boolean muted = true;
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
    Logger.logDebug(TAG, "unregister SurfaceTexture");
    // Detaches the surface from the renderer without releasing the SurfaceTexture.
    Checks.acceptIfPresent(
            (Consumer<MediaRenderer>) renderer -> renderer.setSurface(null), renderer);
    surfaceTexture = null;
  }

  public final void handleError(TagResult result) {
    // reset runs before the callback so the listener sees a player already cleared of the failed
    // ad.
    reset();
    errorCallback.accept(result);
  }

  public final void onPlaybackEnded(boolean error) {
    // With the flag set, a skip event is reported with the last tracked size, but only when both
    // an ad id and render data exist.
    if (error) {
      String adId = (String) adIdSupplier.get();
      AdTagInfo adTag = currentAd;
      DefaultSizeHolder.Size size = progressTracker.getOrDefault(new DefaultSizeHolder.Size(0, 0));
      if (adId != null && renderData != null) {
        eventSink.accept(new NativeEventTracker(
                adId,
                this.adId,
                renderData.getResponse(),
                VastEventType.skip,
                renderData.adInfo,
                adTag,
                size.width,
                size.height,
                false));
      }
    } else if (stateHolder.value.get() == PlayerState.PLAYING) {
      onStateChanged(PlayerState.COMPLETED);
      // On normal completion the tracked size becomes (duration, duration), for example (30000,
      // 30000) for a duration of 30000, so listeners see progress at the end.
      progressTracker.setValue(new DefaultSizeHolder.Size(getVideoHeight(), getVideoHeight()));
    }
    // Trackers are finalized here regardless of the tag config, then the player is muted, the
    // volume callback is told, and the player is reset.
    releaseTrackers(true);
    mutedCallback.accept(true);
    volumeCallback.accept(adIdSupplier.get(), error);
    reset();
  }

  public final void setPaused(boolean cond) {
    PlayerState curr = stateHolder.value.get();
    if (curr == PlayerState.PLAYING || curr == PlayerState.PAUSED) {
      // true resumes and false pauses, only between PLAYING and PAUSED; this changes the state and
      // its tracking event but does not command the renderer.
      onStateChanged(!cond ? PlayerState.PAUSED : PlayerState.PLAYING);
    }
  }

  public final void load(ValueProvider<String> adIdSupplier2, NativeAdContext adTag, String adId2, Runnable source) {
    this.adIdSupplier = adIdSupplier2;
    this.adId = adId2;
    // A fresh token ties this preparation to the current load.
    RequestTokenSource.RequestToken currentGen = generation.nextToken();
    mutedCallback.accept(true);
    onStateChanged(PlayerState.LOADING);
    releaseRenderer();

    Consumer<TagResult> errorListener = this::onPrepareFailed;

    // The timer's first action retries preparation and its second reports a media timeout; both
    // are posted through a main-looper Handler.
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
        // A listener is finalized when the caller asks or the tag config enables finalize
        // tracking; the config is read from renderData for each listener.
        boolean finalizing = always || renderData.getResponse().getTag().getConfig().getFinalizeTracking();
        if (finalizing) {
          listener.onFinished();
        }
      }
      this.trackers = null;
    }

    ExecutorService executor = this.progressExecutor;
    if (executor != null) {
      // shutdownNow interrupts the ticker, and nulling the field lets the next start create a new
      // executor.
      executor.shutdownNow();
      progressExecutor = null;
    }
  }

  private void onPrepareFailed(TagResult result) {
    // The loader is stopped before the failure is forwarded.
    this.loader.stop();
    this.errorCallback.accept(result);
  }

  private void retryPrepare(NativeAdContext adTag, Consumer<TagResult> errorCallback, Runnable source) {
    Logger.logWarning(TAG, "preparing renderer failed");
    // A new token is taken and the current renderer released before preparing again with the same
    // ad.
    RequestTokenSource.RequestToken nextGen = this.generation.nextToken();

    MediaRenderer latestRenderer = this.renderer;
    if (latestRenderer != null) {
      latestRenderer.release();
      this.renderer = null;
    }
    startRenderer(adTag, nextGen, errorCallback, source);
  }

  private void applyVolume(MediaRenderer ctx) {
    // Playback starts before the current audio state is applied.
    ctx.play();
    ctx.applyVolume((AudioModeController.AudioState) this.volumeState.get());
  }

  public final List<AdEventListener> createTrackers() {
    // A single EventScheduler built from the ad info turns tracked sizes into tracking events
    // delivered to onProgress.
    return Collections.singletonList(
            new EventScheduler(renderData.adInfo, this::onProgress));
  }

  private void reportMediaTimeout(ValueProvider<String> adIdSup, String adId, NativeAdContext adTag) {
    MediaRenderer renderer = this.renderer;
    if (renderer != null) {
      renderer.release();
      this.renderer = null;
    }
    // The message quotes a fixed 5000 ms; the error carries the ad's error tracking URLs, or an
    // empty list when none exist, and code 402.
    IOException exception = new IOException(
            String.format(Locale.ENGLISH, "media file did not load within %dms", 5000));
    String androidAdId = adIdSup.get();
    List mediaFailureTrackerUrls = (List) Checks.mapOrDefault(
            (List) adTag.adInfo.getTrackingEvents().get(VastEventType.error),
            FeedAdMediaPlayer::extractUrls,
            Collections.emptyList());
    errorCallback.accept(
            new MediaUriException(
                    exception, null, androidAdId, adId, adTag.getResponse(), mediaFailureTrackerUrls,
                    402));
  }

  public final void clearState() {
    // updateRenderInfo runs after currentAd is cleared, so the cached placement for adId becomes
    // null.
    adIdSupplier = () -> null;
    currentAd = null;
    renderData = null;
    updateRenderInfo();
    progressTracker.setValue(new DefaultSizeHolder.Size(0, 0));
  }

  public final void startRenderer(NativeAdContext adTag, RequestTokenSource.RequestToken currentGen, Consumer<TagResult> errorCallback, Runnable source) {
    try {
      // The factory wires this player's callbacks into the renderer; the field is set before
      // prepare because reapplyRenderer later reads it back.
      this.renderer = this.renderFactory.createRenderer(adTag, this.context, this.adIdSupplier, this.adId,
              this.mutedCallback, this::handleError, this::onPlaybackEnded, this.mediaSourceProvider,
              this.eventSink, source, this::notifyStarted, this.volumeState, this::setPaused);
      this.renderer.prepare(currentGen, this::reapplyRenderer, errorCallback);
    } catch (TagResult result) {
      errorCallback.accept(result);
    }
  }

  public final void setSurface(SurfaceInfo surface) {
    // After release, surface changes are ignored; null detaches the current surface.
    if (stateHolder.value.get() != PlayerState.RELEASED) {
      if (surface == null) {
        unregisterSurface();
      } else {
        onSurfaceChanged(surface);
      }
    }
  }

  private void cacheRenderInfo(RequestCycleSource source) {
    ConfigRegistry registry = ConfigRegistry.getInstance();
    String adId = this.adId;
    AdRequestBuilder builder = new AdRequestBuilder(source);
    // The new placement goes into a RequestCycle that copies the other parts of the registry entry
    // and replaces the entry stored under adId.
    AdSizeKey placement = builder.placement = createRenderInfo();
    RequestCycle snapshot = new RequestCycle(
            builder.tagId, builder.sessionId, builder.tagResponse, builder.requestContext, placement, builder.settings);
    // The registry map is written under the registry's lock.
    synchronized (registry) {
      registry.configs.put(adId, snapshot);
    }
  }

  private void applySurface(MediaRenderer ctx) {
    ctx.setSurface(this.surfaceTexture);
  }

  public boolean isPlayable() {
    PlayerState curr = stateHolder.value.get();
    return curr != null && EnumUtil.containsValue(
            stateHolder.value.get(), new PlayerState[]{PlayerState.READY, PlayerState.PAUSED});
  }

  public final void onVolumeChanged(AudioModeController.AudioState audioState) {
    Checks.acceptIfPresent(
            (Consumer<MediaRenderer>) renderer -> renderer.applyVolume(audioState), this.renderer);
    // Every volume change is reported as mute or unmute with muted false, provided render data
    // exists.
    boolean audibleChanged = audioState.isAudible();
    if (this.renderData != null) {
      this.eventSink.accept(
              this.createEvent(audibleChanged ? VastEventType.unmute : VastEventType.mute, false));
    }
    Log.d(TAG, "onVolumeChanged() called with: volState = [" + audioState + "]");
  }

  public final void onEnded(boolean error) {
    // stop runs first, then COMPLETED is set even if the ad was not playing.
    stop();
    onStateChanged(PlayerState.COMPLETED);
    releaseTrackers(false);
    mutedCallback.accept(true);

    // Without an error the volume callback gets false; with one, a ResumeTimeoutException carrying
    // the error tracking URLs goes to the error callback instead.
    if (!error) {
      volumeCallback.accept(adIdSupplier.get(), false);
    } else {
      errorCallback.accept(
        new ResumeTimeoutException(
                adIdSupplier.get(),
                adId,
                renderData.getResponse(),
                (List) Checks.mapOrDefault(
                        (List) renderData.adInfo.getTrackingEvents().get(VastEventType.error),
                        FeedAdMediaPlayer::collectUrls,
                        Collections.emptyList())));
    }
    progressTracker.setValue(new DefaultSizeHolder.Size(0, 0));
  }

  public static List collectUrls(List lst) {
    return CollectionMapper.of(lst).map((Mapper<AdResource, String>) AdResource::getUrl).items;
  }

  public final void onSourceReady(BaseAdView host) {
    // When a host view appears for a loaded ad, the ad is announced again and the renderer
    // attached to it.
    if (host != null) {
      AdTagInfo ad = currentAd;
      if (ad != null) {
        renderCallback.accept(ad);
        Checks.acceptIfPresent((Consumer<MediaRenderer>) renderer -> renderer.attachTo(host), renderer);
      }
    }
  }

  public final void onSurfaceChanged(SurfaceInfo surface) {
    Logger.logDebug(TAG, "registering a new SurfaceTexture");
    // An equal surface is ignored so the renderer is not handed the same target again.
    if (!surface.equals(surfaceTexture)) {
      Logger.logDebug(TAG, "replacing player surface");
      this.surfaceTexture = surface;
      Checks.acceptIfPresent((Consumer<MediaRenderer>) renderer -> renderer.setSurface(surface), renderer);
    }
  }

  public final void onProgress(EventScheduler.TrackingEvent progress) {
    eventSink.accept(
            new NativeEventTracker(
                    adIdSupplier.get(),
                    renderData.getResponse(),
                    progress.type,
                    progress.trackers,
                    currentAd,
                    progress.offsetMillis,
                    progress.durationMillis,
                    adId));
  }

  public final NativeEventTracker createEvent(VastEventType type, boolean muted) {
    // The offset comes from the tracked size's width, which holds the position, and the duration
    // from the ad info, cast to int.
    DefaultSizeHolder.Size sz = progressTracker.getOrDefault(new DefaultSizeHolder.Size(0, 0));
    return new NativeEventTracker(
            adIdSupplier.get(),
            adId,
            renderData.getResponse(),
            type,
            renderData.adInfo,
            currentAd,
            sz.width,
            (int) renderData.adInfo.getDuration(),
            muted);
  }

  private void reapplyRenderer() {
    // Prepare success callback; it adopts whatever renderer the field holds at that moment.
    onRendererPrepared(renderer);
  }

  public enum PlayerState {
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
      // Runs on the executor thread and does nothing unless playing.
      if (stateHolder.value.get() != PlayerState.PLAYING) return;

      int videoWidth;
      int videoHeight;

      try {
        videoWidth = getVideoWidth();
        videoHeight = getVideoHeight();
        // A zero position or non-positive duration means no usable progress yet, and any exception
        // from the renderer skips this tick.
        if (videoWidth == 0 || videoHeight <= 0) return;
      } catch (Exception e) {
        return;
      }

      updateRenderInfo();
      // Render info is refreshed on this thread, while the size update is posted to the main
      // thread so tracker listeners run there; position 1500 and duration 30000 becomes Size(1500,
      // 30000).
      MainThread.runOnMainThread(() -> trackProgress(videoWidth, videoHeight));
    }

    private void trackProgress(int videoWidth, int videoHeight) {
      progressTracker.setValue(new DefaultSizeHolder.Size(videoWidth, videoHeight));
    }
  }

  public final void updateRenderInfo() {
    // Only ad ids already in the registry get their placement refreshed.
    RequestCycleSource info = ConfigRegistry.getInstance().getConfig(adId);
    Checks.acceptIfPresent((Consumer<RequestCycleSource>) source -> cacheRenderInfo(source), info);
  }
}
