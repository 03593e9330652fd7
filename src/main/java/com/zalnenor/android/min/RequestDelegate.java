/*
 * Drives one ad request from its response to its release. It builds a RequestHandler whose
 * callbacks are onVastResponse and forwardResult, keeps the response, and tracks whether the bound
 * AdView meets viewability. It also pushes tracking flags to an OpenAdHandler. Two flags gate the
 * work: session is cleared when the first response is accepted, so later responses and results are
 * ignored, and lifecycle is switched off by release or by a failed required verification. Events
 * go out through the AdRequestQueue, and this request's RequestCycle in ConfigRegistry is
 * overwritten on response and on first visibility.
 */
package com.zalnenor.android.min;

import com.zalnenor.proto.Tags$GetNativeTagResponse;

import java.lang.ref.WeakReference;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicReference;

public final class RequestDelegate {
    public final CancelToken session;
    public final RequestHandler tagMapper;
    public final PlaybackAdBehaviour player;
    public final AudioModeController audioController;
    public final Consumer<TagResult> adConsumer;
    public final Mapper<Tags$GetNativeTagResponse, UrlResolver> tagConverter;
    public final LifecycleObserver timer;
    public final AdBehaviourPolicy behaviour;
    public final OpenAdHandler tracker;
    public final ObservableValue<RenderableAd> adLoader;
    /**
     * Read lazily through placementId::get by the tracker and the renderer, so they see the id
     * that onAdViewVisible sets later.
     */
    public final AtomicReference<String> placementId;
    public final RequestTokenSource.RequestToken lifecycle;
    public final String requestId;
    public final AdRequestQueue dispatcher;

    public int requestType;
    public VerificationEventReporter renderer;
    /**
     * Null until onVastResponse accepts a response; several methods skip their work or defer the
     * view while it is null.
     */
    public NativeAdContext vastResponse;
    public WeakReference<AdView> adView;
    /**
     * View seen before any response arrived; onVastResponse replays it once vastResponse is set.
     */
    public WeakReference<AdView> pendingView;
    /**
     * Last reported viewability state; the visible and invisible handling below runs only when
     * this changes.
     */
    public boolean visible;
    public Consumer<AdResponse> renderObserver;
    public Consumer<FeedAdMediaPlayer.PlayerState> stateListener;

    public RequestDelegate(
            ObservableValue<RenderableAd> adLoader,
            String placementId,
            String requestId,
            PlaybackAdBehaviour wrapper,
            AdRequestQueue dispatcher,
            Consumer<TagResult> consumer,
            BiMapper<Consumer<NativeAdContext>, Consumer<TagResult>, RequestHandler> handlerFactory,
            AudioModeController audioController,
            LifecycleObserver timer,
            ConsentSetting consent,
            AdBehaviourPolicy behaviour,
            Mapper<Tags$GetNativeTagResponse, UrlResolver> resolver,
            int requestType,
            AdView adView) {
        this.adLoader = adLoader;
        this.placementId = new AtomicReference<>(placementId);
        this.requestId = requestId;
        this.player = wrapper;
        this.adConsumer = consumer;
        // Both callbacks point back at this object. Results go through
        // MainThread.wrapOnMainThread, while responses reach onVastResponse directly.
        this.tagMapper = (RequestHandler) handlerFactory.apply(
                (Consumer<NativeAdContext>) RequestDelegate.this::onVastResponse,
                MainThread.wrapOnMainThread((Consumer<TagResult>) this::forwardResult));
        this.audioController = audioController;
        this.timer = timer;
        this.behaviour = behaviour;
        this.tagConverter = resolver;
        this.requestType = requestType;
        this.dispatcher = dispatcher;
        this.lifecycle = new RequestTokenSource().nextToken();
        this.session = lifecycle.create();
        this.pendingView = null;

        // Kept in a field so that release and onPlayerStateChanged can remove this same listener
        // instance.
        this.stateListener = this::onPlayerState;
        wrapper.getState().addListener(stateListener);

        if (adView!=null) {
            this.adView = new WeakReference<>(adView);
        }

        // The tracker receives suppliers rather than values, so it always reads the current
        // placement, response and view.
        this.tracker = new OpenAdHandler(this.placementId::get, this.adLoader, audioController, consent,
                this::getVastResponse, this.dispatcher,
                () -> RequestDelegate.this.getAdView(), wrapper, resolver, requestId);
    }

    /**
     * Accepts the request's own placement or any group placement listed in the response. A null
     * target is rejected, and group ids are rejected before a response arrives.
     */
    public final boolean isPlacementAllowed(String targetId) {
        return targetId!=null &&
                (placementId.get().equals(targetId) ||
                        vastResponse!=null && vastResponse.getResponse().getGroupPlacementIdsList().contains(targetId));
    }

    public final void onViewVisibilityChanged(AdView view) {
        // Does nothing once lifecycle is off or when the view belongs to an unrelated placement.
        if (lifecycle.isActive() && isPlacementAllowed(view.getPlacementId())) {
            NativeAdContext vast = vastResponse;
            if (vast==null) {
                // no vast response yet, no visibility characteristics known
                pendingView = new WeakReference<>(view);
                return;
            } else {
                pendingView = null;
                // When the view passes, it becomes adView and visibility is announced on a change.
                // When it fails, adView is dropped, and only on a change from visible to invisible
                // are playback flags pushed and false reported.
                boolean isTracked = AdBehaviourPolicy.isViewabilityMet(vast, view);
                view.toString();
                if (isTracked) {
                    AdView currentView = ErrorMapper.dereference(adView);
                    if (currentView!=view) {
                        adView = new WeakReference<>(view);
                    }

                    if (!visible) {
                        visible = true;
                        onAdViewVisible(view);
                    }
                } else {
                    adView = null;
                    if (visible) {
                        visible = false;
                        Logger.logDebug("RequestDelegate", "ad view became invisible");
                        int flags = behaviour.resolvePlaybackFlags(
                                adLoader.get(), audioController, vastResponse);
                        tracker.applyFlags(flags);
                        notifyVisibilityUpdate(false);
                    }
                }
            }

            // forward the view to the renderer
            VerificationEventReporter renderer = this.renderer;
            // The renderer gets every bound view, viewable or not; a view deferred above returned
            // early and reaches this point only when replayed.
            if (renderer!=null) {
                renderer.onViewBound(view);
            }
        }
    }

    public final void refreshTracking() {
        BaseAdView view = ErrorMapper.dereference(adView);
        // player must be a FeedAdMediaPlayer here, as in every method that casts it. The pause
        // time is passed only while it is PAUSED, and -1 otherwise.
        FeedAdMediaPlayer mediaPlayer = (FeedAdMediaPlayer) player;
        long lastPlayerPauseTime = mediaPlayer.stateHolder.value.get() == FeedAdMediaPlayer.PlayerState.PAUSED
                ? mediaPlayer.lastPauseTime : -1L;
        int flags = behaviour.resolveVisibilityFlags(audioController, view, vastResponse, lastPlayerPauseTime);
        tracker.applyFlags(flags);
    }

    /**
     * releases the player listener, the tracker and the renderer
     */
    public final void release() {
        ((FeedAdMediaPlayer) player).stateHolder.removeListener(stateListener);

        // Switching lifecycle off first turns later visibility, player-state and verification
        // callbacks into no-ops. It also removes the id that onVastResponse added to loadedIds.
        lifecycle.active.set(false);
        com.zalnenor.android.core.FeedAdLifecycleManager.getInstance().loadedIds.remove(requestId);
        tracker.stopViewability();

        // Runs once: renderObserver is unregistered from the queue, onShown is called and renderer
        // is cleared, so a second release skips this block.
        if (renderer != null) {
            if (renderObserver!=null) {
                dispatcher.listeners.remove(renderObserver);
                renderObserver = null;
            }
            renderer.onShown();
            renderer = null;
        }
    }

    public final NativeAdContext getVastResponse() {
        return vastResponse;
    }

    public final void onAdViewVisible(AdView view) {
        Logger.logDebug("RequestDelegate", "ad view became visible");
        // Adopts the visible view's placement, which can be a group placement, as the request's
        // placement. storeSession then writes it into the registered RequestCycle.
        String currentPlacement = view.getPlacementId();
        placementId.set(currentPlacement);

        RequestCycleSource request = ConfigRegistry.getInstance().getConfig(requestId);
        Checks.acceptIfPresent((Consumer<RequestCycleSource>) RequestDelegate.this::storeSession, request);

        FeedAdMediaPlayer mediaPlayer = (FeedAdMediaPlayer) player;
        long lastPlayerPauseTime = mediaPlayer.stateHolder.value.get() == FeedAdMediaPlayer.PlayerState.PAUSED
                ? mediaPlayer.lastPauseTime : -1L;
        int flags = behaviour.resolveAppearanceFlags(
                adLoader.get(), vastResponse, lastPlayerPauseTime);
        tracker.applyFlags(flags);

        notifyVisibilityUpdate(true);
    }

    /**
     * Copies the registered cycle through AdRequestBuilder and replaces only its sessionId with
     * the current placement. It then overwrites the registry entry for this request id while
     * synchronized on the registry.
     */
    private void storeSession(RequestCycleSource request) {
        ConfigRegistry registry = ConfigRegistry.getInstance();
        String dataKey = requestId;
        AdRequestBuilder builder = new AdRequestBuilder(request);
        String currentPlacement = builder.sessionId = placementId.get();

        RequestCycle newRequest = new RequestCycle(builder.tagId, currentPlacement, builder.tagResponse, builder.requestContext, builder.placement, builder.settings);

        synchronized (registry) {
            Objects.toString(newRequest);
            registry.configs.put(dataKey, newRequest);
        }
    }

    /**
     * Reacts only to the first PLAYING state, because the listener removes itself here. It reports
     * visibility as true when an adView is still held.
     */
    private void onPlayerStateChanged(FeedAdMediaPlayer.PlayerState state) {
        if (state == FeedAdMediaPlayer.PlayerState.PLAYING) {
            FeedAdMediaPlayer baseMediaPlayer = (FeedAdMediaPlayer) player;
            baseMediaPlayer.stateHolder.removeListener(stateListener);
            BaseAdView currentView = ErrorMapper.dereference(adView);
            notifyVisibilityUpdate(currentView != null);
        }
    }

    public final void onPlayerState(FeedAdMediaPlayer.PlayerState state) {
        // The state change is handled only while lifecycle is active.
        lifecycle.runIfActive(() -> RequestDelegate.this.onPlayerStateChanged(state));
    }

    public final void onVastResponse(NativeAdContext adResponse) {
        Tags$GetNativeTagResponse response = adResponse.getResponse();
        String tag = response.getTag().getId();
        Logger.logDebug("RequestDelegate", "vast response: " + tag);

        // Only the first response while session is active is handled; clearing session also makes
        // forwardResult drop later results.
        if (!session.isActive()) {
            Logger.logDebug("RequestDelegate", "vast response: request session expired");
            return;
        }

        // expire the request session
        session.active.set(false);

        // store the response in the request cache
        vastResponse = adResponse;
        RequestCycleSource request = ConfigRegistry.getInstance().getConfig(requestId);
        Checks.acceptIfPresent(
                (Consumer<RequestCycleSource>) request1 -> RequestDelegate.this.storeResponse(adResponse, request1), request);

        com.zalnenor.android.core.FeedAdLifecycleManager.getInstance().errorHandler.onAdLoaded(placementId.get());
        com.zalnenor.android.core.FeedAdLifecycleManager.getInstance().loadedIds.add(requestId);

        SharedRegistry.getInstance().recordSuccessfulAd(requestId, placementId.get());

        // notify other components about incoming ad
        dispatcher.accept(new NetworkResponseEvent(placementId.get(), requestId, adResponse.getResponse()), null);

        // setup open ad tracking
        BaseAdView view = ErrorMapper.dereference(adView);
        // Sends 64 only when autoplay is off and no held view meets viewability; otherwise it
        // sends 272.
        int flags = !adResponse.getResponse().getTag().getConfig().getAutoplay()
                && (view == null || !AdBehaviourPolicy.isViewabilityMet(adResponse, view)) ? 64 : 272;
        tracker.applyFlags(flags);
        AdView pendingView = ErrorMapper.dereference(RequestDelegate.this.pendingView);
        if (pendingView!=null) {
            pendingView.getVisibleAreaPercentage();
            onViewVisibilityChanged(pendingView);
        }

        setupRenderer(adResponse);
    }

    public final void notifyVisibilityUpdate(boolean visible) {
        // Sends nothing before a response. The view size falls back to 0x0, only its width is
        // sent, and the long duration is cast to int.
        if (vastResponse!=null) {
            FeedAdMediaPlayer baseMediaPlayer = (FeedAdMediaPlayer) player;
            DefaultSizeHolder.Size viewSize = baseMediaPlayer.progressTracker.getOrDefault(new DefaultSizeHolder.Size(0, 0));
            int duration = (int) vastResponse.adInfo.getDuration();

            dispatcher.accept(new VisibilityUpdateEvent(placementId.get(), requestId,
                    vastResponse.getResponse(), baseMediaPlayer.currentAd, viewSize.width,
                    duration, visible), null);
        }
    }

    /**
     * Same copy-and-overwrite as storeSession, but it replaces the tag response and ad data and
     * keeps the stored session id.
     */
    private void storeResponse(NativeAdContext vastResponse, RequestCycleSource request) {
        ConfigRegistry registry = ConfigRegistry.getInstance();
        String dataKey = requestId;
        AdRequestBuilder builder = new AdRequestBuilder(request);
        Tags$GetNativeTagResponse response = builder.tagResponse = vastResponse.getResponse();
        AdData adInfo = builder.requestContext = vastResponse.adInfo;

        RequestCycle newRequest = new RequestCycle(builder.tagId, builder.sessionId, response, adInfo, builder.placement, builder.settings);
        synchronized (registry) {
            Objects.toString(newRequest);
            registry.configs.put(dataKey, newRequest);
        }
    }

    /**
     * Gives 1 when the audio state reports audible and 0 otherwise, with the mapping's default of
     * FALSE also giving 0.
     */
    private Float getVolume() {
        return ((Boolean) Checks.mapOrDefault(
                (AudioModeController.AudioState) this.audioController.get(),
                AudioModeController.AudioState::isAudible, Boolean.FALSE)).booleanValue() ? 1f : 0f;
    }

    /**
     * Creates the verification reporter with live suppliers for placement and volume, then
     * registers its onAdSelected on the queue. The observer is kept so that release can unregister
     * it.
     */
    public final void setupRenderer(NativeAdContext vastResponse) {
        VerificationEventReporter renderer = timer.createController(
                placementId::get, requestId, vastResponse, this::getVolume,
                tagConverter.apply(vastResponse.getResponse()),
                (Consumer<VerificationException>) RequestDelegate.this::onTrackingEvent,
                dispatcher);
        AdViewCallbacks listener = renderer;
        this.renderer = renderer;
        Consumer<AdResponse> finalObserver = listener::onAdSelected;
        renderObserver = finalObserver;
        dispatcher.listeners.add(finalObserver);
    }

    public final void onTrackingEvent(VerificationException error) {
        // While active and holding a response, every error is reported as a
        // VerificationFailedEvent. Only when the tag requires verification and errorCode is not 1
        // is a VerificationFailure also delivered and lifecycle switched off.
        if (lifecycle.isActive() && vastResponse!=null) {
            dispatcher.accept(new VerificationFailedEvent(placementId.get(), requestId,
                    vastResponse.getResponse(), error.vendor, error.errorCode),
                    null);


            boolean verificationRequired = vastResponse.getResponse().getTag().getVerificationRequired();
            if (verificationRequired && error.errorCode != 1) {
                adConsumer.accept(new VerificationFailure(error, placementId.get(), requestId, vastResponse.getResponse()));
                lifecycle.active.set(false);
            }
        }
    }

    /**
     * Drops results once session has been cleared, that is, after a response was accepted.
     */
    public final void forwardResult(TagResult result) {
        if (session.isActive()) {
            adConsumer.accept(result);
        }
    }

    private BaseAdView getAdView() {
        return ErrorMapper.dereference(adView);
    }
}
