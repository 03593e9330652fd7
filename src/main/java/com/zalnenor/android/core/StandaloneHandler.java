/*
 * Drives one standalone ad placement from request to teardown. The constructor builds the HTTP
 * dispatch queue, the tag request coordinator, the media player and a presenter, all sharing the
 * same state holders. It then checks the placement id, consent and cooldown before sending the
 * first request. Player and network callbacks are posted through the request token. Their handlers
 * store the tag response, set up cooldown counting and verification, track the ad view's
 * visibility, and then either reload the next tag or shut down. The host gets a view factory
 * through onAdLoaded and receives later playback events through the listener captured when that
 * factory runs.
 */
package com.zalnenor.android.core;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;

import com.zalnenor.android.FeedAd;
import com.zalnenor.android.FeedAdSdkOptions;
import com.zalnenor.android.RequestOptions;
import com.zalnenor.android.StandaloneAd;
import com.zalnenor.android.StandaloneAdPlaybackListener;
import com.zalnenor.android.StandaloneAdRequestListener;
import com.zalnenor.android.min.AdBehaviourPolicy;
import com.zalnenor.android.min.AdBreakInfo;
import com.zalnenor.android.min.AdData;
import com.zalnenor.android.min.ClickTrackingAsset;
import com.zalnenor.android.min.FeedVideoView;
import com.zalnenor.android.min.AdPresenter;
import com.zalnenor.android.min.AdRequestParams;
import com.zalnenor.android.min.AdRequestQueue;
import com.zalnenor.android.min.AdRequestState;
import com.zalnenor.android.min.AdResponse;
import com.zalnenor.android.min.AdTagInfo;
import com.zalnenor.android.min.AdType;
import com.zalnenor.android.min.VerificationEventReporter;
import com.zalnenor.android.min.LifecycleObserver;
import com.zalnenor.android.min.AudioModeController;
import com.zalnenor.android.min.AudioResetMode;
import com.zalnenor.android.min.BackgroundMode;
import com.zalnenor.android.min.BaseAdView;
import com.zalnenor.android.min.Checks;
import com.zalnenor.android.min.ConditionalRunner;
import com.zalnenor.android.min.Consumer;
import com.zalnenor.android.min.CooldownPrefs;
import com.zalnenor.android.min.CompositeKey;
import com.zalnenor.android.min.DefaultSizeHolder;
import com.zalnenor.android.min.ErrorEvent;
import com.zalnenor.android.min.ErrorReason;
import com.zalnenor.android.min.ErrorResult;
import com.zalnenor.android.min.FeedAdMediaPlayer;
import com.zalnenor.android.min.InvalidArgumentError;
import com.zalnenor.android.min.Logger;
import com.zalnenor.android.min.MainThread;
import com.zalnenor.android.min.MediaFilePicker;
import com.zalnenor.android.min.Mapper;
import com.zalnenor.android.min.NativeAdContext;
import com.zalnenor.android.min.NetworkResponseEvent;
import com.zalnenor.android.min.NoConsentException;
import com.zalnenor.android.min.NoFillError;
import com.zalnenor.android.min.ObservableValue;
import com.zalnenor.android.min.PlacementChecker;
import com.zalnenor.android.min.PlaybackState;
import com.zalnenor.android.min.PlaybackStatus;
import com.zalnenor.android.min.RenderableAd;
import com.zalnenor.android.min.RendererFactory;
import com.zalnenor.android.min.RequestCoordinator;
import com.zalnenor.android.min.RequestHandler;
import com.zalnenor.android.min.HttpRequest;
import com.zalnenor.android.min.RequestTokenSource;
import com.zalnenor.android.min.ResumeTimeoutException;
import com.zalnenor.android.min.SharedRegistry;
import com.zalnenor.android.min.StringBuilders;
import com.zalnenor.android.min.StringConcat;
import com.zalnenor.android.min.TagResolver;
import com.zalnenor.android.min.TagResult;
import com.zalnenor.android.min.UrlMacroResolver;
import com.zalnenor.android.min.UrlResolver;
import com.zalnenor.android.min.UuidProvider;
import com.zalnenor.android.min.ValueProvider;
import com.zalnenor.android.min.VastStreamFactory;
import com.zalnenor.android.min.VerificationException;
import com.zalnenor.android.min.VerificationFailedEvent;
import com.zalnenor.android.min.VerificationFailure;
import com.zalnenor.android.min.WeakObservableValue;
import com.zalnenor.proto.Models$Tag;
import com.zalnenor.proto.Models$TagConfig;
import com.zalnenor.proto.Tags$GetNativeTagResponse;

import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

public class StandaloneHandler implements StandaloneAd
{
    /**
     * Wraps a tag response so that every caller of getResponse sees a copy whose tag config is
     * forced to pause in background and retain audio, whatever the server sent. The copy is built
     * once, here, and the wrapped context is still passed to super for everything else.
     */
    public static final class PausingTagResponse extends NativeAdContext
    {
        public final Tags$GetNativeTagResponse response2;

        public PausingTagResponse(NativeAdContext response) {
            super(response);

            Tags$GetNativeTagResponse nativeTagResponse = response.getResponse();
            //patch the tag config: pause in background and retain the audio state
            response2 = Tags$GetNativeTagResponse.newBuilder(nativeTagResponse)
                    .setTag(Models$Tag.newBuilder(nativeTagResponse.getTag())
                            .setConfig(Models$TagConfig.newBuilder(nativeTagResponse.getTag().getConfig())
                                    .setBackgroundMode(BackgroundMode.BackgroundModePause)
                                    .setAudioResetMode(AudioResetMode.AudioResetModeRetain)
                            ))
                    .build();
        }

        @Override
        public final Tags$GetNativeTagResponse getResponse() {
            return response2;
        }
    }

    /**
     * Guards onAdLoaded so the request listener is told only on the first READY state, even if
     * later tags reach READY again after an autoreload.
     */
    public boolean adLoaded = false;
    public final String placementId;
    public final PlacementChecker cooldownStore;
    public final StandaloneAdRequestListener requestListener;
    /**
     * Token through which every callback is posted; shutdown clears its active flag, and requestAd
     * and handleVerification do nothing once it is inactive.
     */
    public final RequestTokenSource.RequestToken executor;
    /**
     * Starts as a reset PlaybackStatus; requestAd only sends a request while this holds a status
     * whose config is IDLE.
     */
    public final ObservableValue<RenderableAd> stateHolder;
    public final ObservableValue<Boolean> visibleFlag;
    public final AudioModeController viewability;
    /**
     * Holds the pausing wrapper set in handleVastResponse, read by the presenter and by the view
     * and skip handlers.
     */
    public final AtomicReference<NativeAdContext> tagResponse;
    /**
     * Weakly holds the ad view only while viewability is met; onAdViewChanged sets and clears it,
     * and applyAsset reads it.
     */
    public final WeakObservableValue<FeedVideoView> adViewRef;
    public final RequestOptions requestOptions;
    public final AdBehaviourPolicy adHelper;
    public final FeedAdMediaPlayer controller;
    public final UuidProvider cycle;
    public final RequestCoordinator taskFactory;
    public final AdRequestQueue adRequester;
    public final TagLoader tagLoader;
    public final LifecycleObserver viewFactory;
    public final PlaybackVisibilityListener coreListener;
    public final ObservableValue playbackStateHolder;
    public StandaloneAdPlaybackListener playbackListener;
    public final DefaultSizeHolder progressTracker;
    public final Mapper<Tags$GetNativeTagResponse, UrlResolver> responseMapper;
    /**
     * onAdSelected of the current verification reporter, registered on adRequester in createPlayer
     * and removed together with the reporter in resetForNextTag and shutdown.
     */
    public Consumer<AdResponse> dispatchListener;
    public VerificationEventReporter adViewBinding;
    /**
     * Replaced with a fresh one-shot runner on each response, and read by onTimeUpdate to decide
     * whether a progress update counts as a cooldown impression.
     */
    public ConditionalRunner displayState;

    public StandaloneHandler(Context context,
                      String placementId,
                      PlacementChecker cooldownStore,
                      StandaloneAdRequestListener requestListener,
                      RequestOptions requestOptions,
                      FeedAdSdkOptions feedAdSdkOptions)
    {
        // Only the application context is kept, so the long-lived members built below do not hold
        // on to the caller's context.
        final Context ctx = context.getApplicationContext();
        this.placementId = placementId;
        this.cooldownStore = cooldownStore;
        this.requestListener = requestListener;
        this.requestOptions = requestOptions;
        adHelper = new AdBehaviourPolicy();

        executor = new RequestTokenSource().nextToken();
        stateHolder = new ObservableValue<>(new PlaybackStatus.Builder()
                .reset()
                .build());
        visibleFlag = new ObservableValue<>(true);
        viewability = new AudioModeController();
        tagResponse = new AtomicReference<>(null);
        adViewRef = new WeakObservableValue<>(null);
        //create a new cycle identifier on each request()
        cycle = new UuidProvider();


        viewFactory = new LifecycleObserver(ctx);

        AdRequestParams bindingHelper = FeedAdLifecycleManager.getInstance().getBindingHelper();
        //final url resolution
        TagResolver tagResolver = TagResolver.create(ctx, bindingHelper);
        //resolver factory
        responseMapper = response -> UrlMacroResolver.fromResponse(response,
                bindingHelper::getDeviceId,
                tagResolver::resolve,
                StandaloneHandler::getSdkConfig
        );
        //http dispatcher
        adRequester = new AdRequestQueue(
                FeedAdLifecycleManager.getInstance().getSessionSupplier(),
                bindingHelper,
                (id, response) -> {
                    // The response's headers travel with the GET request, whose URL comes from the
                    // event-based macro resolver for the given id and format.
                    final Map headers = response.getHeaders();
                    return HttpRequest.createGet(
                            UrlMacroResolver.fromEvent(response, bindingHelper::getDeviceId, tagResolver::resolve)
                                    .resolve(id, response.getFormat()),
                            headers);
                },
                () -> feedAdSdkOptions
        );
        //get tag request to network response
        final VastStreamFactory vastStreamFactory =
                VastStreamFactory.create(adRequester, responseMapper);
        taskFactory = new RequestCoordinator(
                ctx,
                getAdType(),
                vastStreamFactory,
                tagResolver::resolve,
                this::getRequestOptions, adRequester,
                () -> feedAdSdkOptions
        );
        final RendererFactory rendererFactory = RendererFactory.create(new MediaFilePicker(responseMapper));
        // Identity map that exposes the view holder as a BaseAdView holder, the type the player
        // takes.
        WeakObservableValue<BaseAdView> adViewMapped = adViewRef.map(adView -> adView);

        controller = new FeedAdMediaPlayer(
                ctx,
                adViewMapped,
                MainThread.wrapOnMainThread(this::postError),
                visibleFlag::setValue,
                adHelper,
                this::postTagCompletion,
                adRequester,
                viewability,
                this::postAssetReady,
                rendererFactory);

        playbackStateHolder = controller.getState();
        // Player state changes drive onAdLoaded and the keep-alive registration in
        // onPlaybackStateChanged.
        playbackStateHolder.addListener((Consumer<FeedAdMediaPlayer.PlayerState>) this::onPlaybackStateChanged);

        progressTracker = controller.getAudibilityTracker();
        // Progress updates from the player's tracker feed cooldown impression counting in
        // onTimeUpdate.
        progressTracker.addListener(this::onTimeUpdate);

        tagLoader = new TagLoader(
                () -> placementId,
                stateHolder,
                viewability,
                progressTracker,
                tagResponse::get,
                adRequester,
                adViewRef::get,
                controller,
                responseMapper);

        // Every final field is assigned above this point, so the early returns below still leave a
        // complete, though idle, handler.
        coreListener = new PlaybackVisibilityListener(this);

        //validate placement id format, return the request listener with invalid argument exception
        if(!FeedAd.validatePlacementId(placementId)) {
            final String message = StringConcat.concat("invalid placement id: ", placementId);
            final InvalidArgumentError error = new InvalidArgumentError(message, placementId);
            requestListener.onError(new ErrorResult(error));

            // The invalid id is also reported to the dispatch queue as an invalid-argument event,
            // and no request is made.
            adRequester.accept(new ErrorEvent(
                    ErrorReason.ErrorReasonInvalidArgument,
                    error, placementId,
                    null, null, null, 900, null, 0));
            Logger.logError("StandaloneHandler", message);
            return;
        }

        // Consent is taken as given only when the lifecycle executor has exactly one pending
        // entry; any other count, including zero, fails with NoConsentException.
        if (FeedAdLifecycleManager.getInstance().getExecutor().getPendingCount() != 1) {
            requestListener.onError(new ErrorResult(new NoConsentException(placementId)));
            return;
        }

        // A true result is treated as an active cooldown: the listener gets a NoFillError carrying
        // the current cycle id, and no ad is requested.
        if (cooldownStore.isPlacementReady(placementId)) {
            requestListener.onError(new ErrorResult(new NoFillError(placementId, cycle.getUuid(), "cooldown active", null, null)));
            Logger.logWarning("StandaloneHandler", String.format("requested an ad for placement '%s' while a cooldown was still active.", placementId));
        } else {
            SharedRegistry.getInstance();
            // The lifecycle listener is registered before the first request; shutdown later
            // removes it from activityListeners.
            FeedAdLifecycleManager.getInstance().addListener(coreListener);
            // Not a post-roll, so requestAd generates a fresh cycle id for this first request.
            requestAd(null, false);
        }
    }

    //shared accessor for the sdk config
    public static AdRequestState getSdkConfig() {
        // Supplied to UrlMacroResolver as the config source when URLs are resolved from a tag
        // response.
        return FeedAdLifecycleManager.getInstance().delegateExecutor.getQueue();
    }

    private RequestOptions getRequestOptions() {
        return requestOptions;
    }

    public final void postAssetReady(AdTagInfo current) {
        executor.post(() -> applyAsset(current));
    }

    public final void postError(TagResult error) {
        executor.post(() -> handleError(error));
    }

    /**
     * The position is ignored; each progress tick re-runs the view visibility check on the token.
     */
    public final void onVideoProgress(FeedVideoView adView, float pos) {
        executor.post(() -> onAdViewChanged(adView));
    }

    public final void postTagCompletion(String placementId, boolean isSkip) {
        // The skip flag is dropped, and the placement id is handed to onTagCompleted as its tagId
        // argument.
        executor.post(() -> onTagCompleted(placementId));
    }

    public final void onResponseReceived(NativeAdContext adResponse) {
        SharedRegistry.getInstance();
        executor.post(() -> handleVastResponse(adResponse));
    }

    public final void onPlaybackStateChanged(FeedAdMediaPlayer.PlayerState state) {
        // adLoaded is set only after the callback, so the host receives attachAdView as its view
        // factory exactly once.
        if(state == FeedAdMediaPlayer.PlayerState.READY && !adLoaded) {
            SharedRegistry.getInstance();
            requestListener.onAdLoaded(this::attachAdView);
            adLoaded = true;
        } else if(state == FeedAdMediaPlayer.PlayerState.PLAYING && FeedAdLifecycleManager.getInstance().activeHandlers.isEmpty()) {
            final FeedAdLifecycleManager adRequestContext = FeedAdLifecycleManager.getInstance();
            adRequestContext.activeHandlers.add(this);
            final FeedAdService service = adRequestContext.service;
            if (service != null && service.bound) {
                service.keepAlive.start();
            }
        }
    }

    private FeedVideoView attachAdView(Context context, StandaloneAdPlaybackListener playbackListener) {
        // The listener captured here is the one later used for onPlacementComplete, onError,
        // onOpened and onSkipped; before this runs, errors go to the request listener instead.
        this.playbackListener = playbackListener;
        return createAdView(context);
    }

    /**
     * Stops the player and releases the verification reporter while keeping the handler active, so
     * that requestAd can follow straight after.
     */
    public final void resetForNextTag() {
        Checks.acceptIfPresent(FeedAdMediaPlayer::stop, controller);
        final RenderableAd state = stateHolder.value.get();
        PlaybackState playbackState = PlaybackState.IDLE;
        boolean isReady;
        if (state != null) {
            playbackState = state.getConfig();
            isReady = state.isReady();
        } else {
            isReady = false;
        }
        // A new PlaybackStatus carrying the same config and ready flag is published, defaulting to
        // IDLE and not ready when nothing was set.
        stateHolder.setValue(new PlaybackStatus(playbackState, isReady));
        if(adViewBinding != null) {
            if(dispatchListener != null) {
                adRequester.listeners.remove(dispatchListener);
                dispatchListener = null;
            }
            // The reporter gets onShown before it is dropped, and its dispatch listener is removed
            // first so it gets no further events.
            adViewBinding.onShown();
            adViewBinding = null;
        }
    }

    @Override
    public final void cancel() {
        shutdown();
    }

    /**
     * Can be reached from cancel, onTagCompleted, handleError, requestAd and the presenter's
     * onPlaybackEnded; the null checks let repeated calls skip the reporter release.
     */
    public final void shutdown() {
        tagLoader.stopViewability();
        // The token is deactivated before the player is released, which stops requestAd and
        // handleVerification from acting for this handler afterwards.
        executor.active.set(false);
        Checks.acceptIfPresent(FeedAdMediaPlayer::release, controller);

        //republish the current playback state
        final RenderableAd state = stateHolder.value.get();
        PlaybackState playbackState = PlaybackState.IDLE;
        boolean isReady = false;
        if (state != null) {
            playbackState = state.getConfig();
            isReady = state.isReady();
        }
        stateHolder.setValue(new PlaybackStatus(playbackState, isReady));

        FeedAdLifecycleManager.getInstance().activityListeners.remove(coreListener);
        final FeedAdLifecycleManager adRequestContext = FeedAdLifecycleManager.getInstance();
        // The handler leaves activeHandlers, and a bound service is told through onHandlerRemoved,
        // matching the registration in onPlaybackStateChanged.
        adRequestContext.activeHandlers.remove(this);
        final FeedAdService service = adRequestContext.service;
        if (service != null && service.bound) {
            service.onHandlerRemoved();
        }
        if (adViewBinding != null) {
            if(dispatchListener != null) {
                adRequester.listeners.remove(dispatchListener);
                dispatchListener = null;
            }
            adViewBinding.onShown();
            adViewBinding = null;
        }
    }

    /**
     * Applies the asset only to the view currently held, which may already have been cleared by
     * onAdViewChanged.
     */
    private void applyAsset(AdTagInfo current) {
        final FeedVideoView adView = adViewRef.get();
        Checks.acceptIfPresent((Consumer<FeedVideoView>) view -> view.setAsset(current), adView);
    }

    /**
     * Four cases: view newly meeting viewability, view still meeting it, view newly failing it,
     * and no view either way. Only the two transitions compute flags; the steady cases apply 0.
     */
    private void onAdViewChanged(FeedVideoView adView) {
        final NativeAdContext tagMixin = tagResponse.get();

        int flags;
        final boolean hasView = AdBehaviourPolicy.isViewabilityMet(tagMixin, adView);
        if(hasView) {
            // A visible view replaces the weak reference only when none is held, so a second view
            // reporting visibility does not take over the slot.
            if(adViewRef.get() == null) {
                //ad view appeared
                adViewRef.holder.setValue(new WeakReference(adView));
                final RenderableAd state = stateHolder.value.get();
                // The pause time is passed only while the player is PAUSED; otherwise -1 tells the
                // policy there is no pause to resume from.
                final long pausedAt = controller.stateHolder.value.get() == FeedAdMediaPlayer.PlayerState.PAUSED ? controller.lastPauseTime : -1L;
                flags = AdBehaviourPolicy.resolveAppearanceFlags(state, tagMixin, pausedAt);
                Logger.logDebug("StandaloneHandler", "ad view appeared");
            } else {
                flags = 0;
            }
        } else if(adViewRef.get() != null) {
            //ad view disappeared: clear it & apply flags
            adViewRef.holder.setValue(null);
            flags = AdBehaviourPolicy.resolvePlaybackFlags(stateHolder.value.get(), viewability, tagMixin);
            Logger.logDebug("StandaloneHandler", "ad view disappeared");
        } else {
            flags = 0;
        }
        final VerificationEventReporter binding = adViewBinding;
        if(binding != null) {
            // The verification reporter is given the reporting view on every tick, visible or not.
            binding.onViewBound(adView);
        }
        //always apply even if the flags are zero.
        tagLoader.applyFlags(flags);
    }

    public final void onSkipClicked(View clicked) {
        executor.post(this::reportPlaybackProgress);
    }

    /**
     * Example: with a skip offset of 5000 and a tracker width of 6200, the flags are 512; a width
     * of 3000 gives 0. In both cases the tracker is reset to 0×0.
     */
    private void reportPlaybackProgress() {
        //flag a skip once the playback passed the skip offset
        final NativeAdContext current = tagResponse == null ? null : tagResponse.get();
        // Short-circuiting means the tracker is reset only when a response exists and has a skip
        // offset other than -1; the tracker's width is compared directly with that offset.
        final int trackingFlags = current != null
                && current.adInfo.getSkipOffsetMillis() != -1L
                && progressTracker.getAndSet(new DefaultSizeHolder.Size(0, 0)).width >= current.adInfo.getSkipOffsetMillis()
                ? 512 : 0;
        tagLoader.applyFlags(trackingFlags);
    }

    private void onTagCompleted(String tagId) {
        // The check runs only so that the log records whether completion coincides with an active
        // cooldown; shutdown follows either way.
        if(cooldownStore.isPlacementReady(tagId)) {
            Logger.logDebug("StandaloneHandler", "tag completion triggered cooldown");
        }
        Logger.logDebug("StandaloneHandler", "placement complete -> shutting down");
        shutdown();
        // The listener is read after shutdown, which does not clear it, so the host still hears
        // onPlacementComplete.
        final StandaloneAdPlaybackListener playbackListener = this.playbackListener;
        if(playbackListener != null) {
            playbackListener.onPlacementComplete();
        }
    }

    private void handleError(TagResult error) {
        // A resume timeout for this placement never reaches the general error report below. It
        // reloads as a post-roll, which keeps the cycle id, when the tag config allows autoreload,
        // and completes the placement otherwise. Unlike the general path, this reload does not
        // consult the cooldown store.
        if (error instanceof ResumeTimeoutException) {
            final String placementId = error.placementId;
            if(placementId != null && placementId.equals(this.placementId)) {
                final Tags$GetNativeTagResponse nativeResponse = error.tagResponse;
                if(nativeResponse != null && nativeResponse.getTag().getConfig().getAutoreload()) {
                    resetForNextTag();
                    requestAd(null, true);
                    return;
                }
                resetForNextTag();
                // Completion is posted rather than run, so shutdown and onPlacementComplete happen
                // in a later token task.
                postTagCompletion(this.placementId, false);
                return;
            }
        }

        final AdTagInfo current = controller == null ? null : controller.currentAd;
        // The tracker is read and reset to 0×0, so the width in the error event covers only the
        // progress since the last reset.
        final DefaultSizeHolder.Size trackingSize = progressTracker.getAndSet(new DefaultSizeHolder.Size(0, 0));

        adRequester.accept(new ErrorEvent(error, current, trackingSize.width), null);
        error.getMessage();
        Log.getStackTraceString(error);

        //  reload the next ad when the config allows for it
        final Tags$GetNativeTagResponse response = error.tagResponse;
        // Reload needs all four conditions: a tag response, the same placement, autoreload
        // enabled, and no active cooldown. Otherwise the placement ends.
        if(response != null
                && placementId.equals(error.placementId)
                && response.getTag().getConfig().getAutoreload()
                && !cooldownStore.isPlacementReady(placementId)
        ) {
            Logger.logDebug("StandaloneHandler", "requesting next tag because: " + error.getMessage());
            resetForNextTag();
            // The failed tag's id goes into the break info, and the request is a post-roll, so the
            // cycle id stays the same.
            requestAd(new AdBreakInfo(response.getTag().getId(), false, false), true);
        } else {
            //close & notify listener
            Logger.logWarning("StandaloneHandler", "placement completed due to error: " + error.getMessage());
            shutdown();
            // Errors reach the playback listener once a view factory has been used, and the
            // request listener before that.
            final StandaloneAdPlaybackListener playbackListener = this.playbackListener;
            if(playbackListener != null) {
                playbackListener.onError(new ErrorResult(error));
            } else {
                requestListener.onError(new ErrorResult(error));
            }
        }
    }

    public final void requestAd(AdBreakInfo insertionPoint, boolean isPostRoll) {
        //always check consent before requesting an ad
        if(FeedAdLifecycleManager.getInstance().delegateExecutor.getPendingCount() != 1) {
            requestListener.onError(new ErrorResult(new NoConsentException(placementId)));
            shutdown();
            return;
        }

        // Requests are silently skipped once the token is inactive or while the published status
        // is not IDLE, so overlapping calls cannot start a second request.
        if(executor.isActive() && stateHolder.value.get() != null && stateHolder.value.get().getConfig() == PlaybackState.IDLE) {
            // Post-roll requests reuse the current cycle id, so events from a reload stay grouped
            // with the cycle of the original request.
            if(!isPostRoll) {
                cycle.generateUuid();
            }
            Logger.logDebug("StandaloneHandler", StringBuilders.newBuilder("requesting standalone ad: ").append(placementId).append(" with cycle id: ").append(cycle.uuid).toString());

            SharedRegistry.getInstance();
            // A response is posted to the token through onResponseReceived. Errors are first moved
            // to the main thread and then posted through postError.
            final AsyncTask task = taskFactory.create(this::onResponseReceived, MainThread.wrapOnMainThread(this::postError));
            final RequestHandler.TagRequest request = new RequestHandler.TagRequest(
                    placementId, isPostRoll,
                    cycle.uuid, insertionPoint,
                    FeedAdLifecycleManager.getInstance().delegateExecutor.getQueue());
            // The request runs on AsyncTask's shared thread pool, carrying the delegate executor's
            // queue, the same value getSdkConfig returns.
            task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new RequestHandler.TagRequest[]{request});
        }
    }

    public AdType getAdType() {
        return AdType.AdTypeStandalone;
    }

    private String getPlacementId() {
        return placementId;
    }

    /**
     * Example: an audible state gives 1.0, while a non-audible or absent state gives 0;
     * createPlayer uses this as the verification reporter's volume supplier.
     */
    private Float getVolumeLevel() {
        //mute when unspecified
        return Checks.mapOrDefault((AudioModeController.AudioState) viewability.get(),
                AudioModeController.AudioState::isAudible,
                Boolean.FALSE) ? 1.0f : 0f;
    }

    public final FeedVideoView createAdView(Context ctx)
    {
        // The view shares the handler's holders for audio mode, progress, player state, playback
        // status and visibility, and hands its surface to the player.
        FeedVideoView view = new FeedVideoView(
                ctx,
                this::onVideoProgress,
                viewability,
                progressTracker,
                playbackStateHolder,
                stateHolder,
                visibleFlag,
                placementId,
                controller::setSurface
        );
        view.getBtnSkip().setOnClickListener(this::onSkipClicked);
        return view;
    }

    public final void createPlayer(NativeAdContext adResponse) {
        // The reporter receives the unpatched response, while tagResponse holds the pausing
        // wrapper. Verification errors are routed to handleVerification for this response.
        VerificationEventReporter binding = viewFactory.createController(
                this::getPlacementId,
                cycle.uuid,
                adResponse,
                this::getVolumeLevel,
                responseMapper.apply(adResponse.getResponse()),
                (Consumer<VerificationException>) cause -> handleVerification(adResponse, cause),
                adRequester
        );
        adViewBinding = binding;
        dispatchListener = binding::onAdSelected;
        // Registering onAdSelected on the dispatch queue lets the reporter see events dispatched
        // for this ad until resetForNextTag or shutdown removes it.
        adRequester.listeners.add(dispatchListener);
    }

    private void handleVerification(NativeAdContext nativeAdMixin, VerificationException cause) {
        // Verification results arriving after shutdown are dropped. While the token is active,
        // every failure is reported as an event, whatever the tag's requirement.
        if(executor.isActive() && tagResponse != null) {
            adRequester.accept(
                    new VerificationFailedEvent(
                            placementId,
                            cycle.uuid,
                            nativeAdMixin.getResponse(),
                            cause.vendor,
                            cause.errorCode
                    ), null);
            // A failure becomes a playback error only when the tag requires verification and the
            // error code is not 1; all other failures are only reported.
            if(nativeAdMixin.getResponse().getTag().getVerificationRequired() && cause.errorCode != 1) {
                //report as error only when verification is required
                postError(new VerificationFailure(cause, placementId, cycle.uuid, nativeAdMixin.getResponse()));
            }
        }
    }

    /**
     * Record fields as written here and in handleVastResponse: timestamp is the duration, or the
     * end time once active; width is the impression limit; height is the impressions counted;
     * density is 0 while counting and 1 once active.
     */
    private void recordCooldownImpression() {
        Logger.logDebug("StandaloneHandler", "cooldown impression");
        Checks.requireNonNull(placementId, "argument is null");
        final CompositeKey state = ((CooldownPrefs) cooldownStore.store).loadCooldown(placementId);
        //count the impression while the cooldown is not active yet, start it once the limit is reached
        if (state != null && state.density == 0) {
            final int impressions = state.height + 1;
            int nextState = 1;
            long time;
            // Example: with a limit of 3, a duration of 600000 and height 1, the new count 2 is
            // saved still counting. At count 3 the end time becomes now plus 600000, added to
            // currentTimeMillis, and density becomes 1.
            if (impressions == state.width) {
                time = System.currentTimeMillis() + state.timestamp;
            } else {
                nextState = 0;
                time = state.timestamp;
            }
            ((CooldownPrefs) cooldownStore.store).saveCooldown(placementId, new CompositeKey(time, state.width, impressions, nextState));
        }
    }

    public final void onTimeUpdate(DefaultSizeHolder.Size current) {
        // Only updates with positive progress width are considered, and only after a response has
        // created the runner.
        if(current.width > 0) {
            final ConditionalRunner cooldown = displayState;
            if (cooldown != null) {
                final Runnable runnable = this::recordCooldownImpression;
                // The condition is checked and the impression recorded under the runner's lock, so
                // concurrent progress updates cannot both pass the check before it changes.
                synchronized (cooldown) {
                    if (cooldown.condition.get().booleanValue()) {
                        runnable.run();
                    }
                }
            }
        }
    }

    //presenter bound to this handler's placement and cycle
    public final class TagLoader extends AdPresenter {
        public TagLoader(ValueProvider placementIdSupplier, ObservableValue renderableAdStateHolder, AudioModeController viewability, DefaultSizeHolder progressTracker, ValueProvider currentTag, AdRequestQueue adRequester, ValueProvider playerViewInView, FeedAdMediaPlayer adController, Mapper responseMapper) {
            super(
                    placementIdSupplier,
                    renderableAdStateHolder,
                    viewability,
                    progressTracker,
                    currentTag,
                    adRequester,
                    playerViewInView,
                    adController,
                    responseMapper,
                    getCycle(StandaloneHandler.this).getUuid());
        }

        @Override
        public final void reportClickEvent(String placementId, AdData requestData, Tags$GetNativeTagResponse response) {
            final AdTagInfo currentAd = mediaPlayer.currentAd;
            // The tracker is read and reset to 0×0, so the click event carries the progress size
            // accumulated since the last reset.
            final DefaultSizeHolder.Size trackingSize = sizeHolder.getAndSet(new DefaultSizeHolder.Size(0, 0));
            eventConsumer.accept(new ClickTrackingAsset(placementId, requestId, response, requestData, currentAd, trackingSize.width, trackingSize.height));
            final StandaloneAdPlaybackListener playbackListener = StandaloneHandler.this.playbackListener;
            if(playbackListener != null) {
                playbackListener.onOpened();
            }
        }

        @Override
        public final void onPlaybackEnded()
        {
            // The presenter's own end handling runs first, then the host is told onSkipped, and
            // only then is the handler shut down.
            super.onPlaybackEnded();
            final StandaloneAdPlaybackListener playbackListener = StandaloneHandler.this.playbackListener;
            if (playbackListener != null) {
                playbackListener.onSkipped();
            }
            shutdown();
        }
    }

    /**
     * Static accessor used in TagLoader's super call to reach the outer handler's cycle provider.
     */
    public static UuidProvider getCycle(StandaloneHandler adHandler) {
        return adHandler.cycle;
    }

    private void handleVastResponse(NativeAdContext adResponse)
    {
        Logger.logDebug("StandaloneHandler", StringBuilders.newBuilder("vast request complete: ").append(adResponse.getResponse().getTag().getId()).toString());
        // The pausing wrapper is stored before cooldown setup and player creation, so later token
        // tasks read the patched config.
        tagResponse.set(new PausingTagResponse(adResponse));
        Checks.requireNonNull(placementId, "argument is null");
        final Models$TagConfig config = adResponse.getResponse().getTag().getConfig();
        final boolean cooldown = config.getCooldown();
        final int cooldownImpressions = config.getCooldownImpressions();
        final int cooldownDuration = config.getCooldownDuration();
        // Cooldown tracking starts only when the tag enables it with both a positive impression
        // count and a positive duration.
        if (cooldown && cooldownImpressions > 0 && cooldownDuration > 0) {
            //start a new cooldown record unless one is still counting or active
            final CompositeKey state = ((CooldownPrefs) cooldownStore.store).loadCooldown(placementId);
            // An existing record is kept while it is counting (density 0) or active with an end
            // time still ahead. A missing, expired or unknown record is replaced by a fresh one
            // holding the duration, the limit, zero impressions and density 0.
            if (state == null || !(state.density == 0 || state.density == 1 && state.timestamp > System.currentTimeMillis())) {
                ((CooldownPrefs) cooldownStore.store).saveCooldown(placementId, new CompositeKey(cooldownDuration, cooldownImpressions, 0, 0));
            }
        }
        // A new runner per response means impression counting follows the current tag rather than
        // an earlier one.
        displayState = ConditionalRunner.oneShot();
        //dispatch the response event to the listener
        adRequester.accept(new NetworkResponseEvent(placementId, cycle.uuid, adResponse.getResponse()), null);
        // The flags are applied to the presenter before the verification reporter is created for
        // this response.
        tagLoader.applyFlags(16);
        createPlayer(adResponse);
    }
}
