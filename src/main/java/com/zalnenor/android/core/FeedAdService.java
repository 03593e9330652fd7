/*
 * Android service that runs standalone feed ad requests and keeps at most one RequestDelegate in
 * currentRequest. requestAd checks platform support, consent and the placement id. startAdRequest
 * then creates a cycle id and a RequestDelegate, runs the delegate's tag task on the AsyncTask
 * thread pool, and marks the shared ApiClient status REQUESTING. Tag results and playback
 * completion come back through handleTagResult and onPlaybackComplete. When the tag config sets
 * autoreload, they start a follow-up request in the same cycle; otherwise they report an error or
 * completion to the lifecycle manager's errorHandler. onCreate wires the shared collaborators and
 * onDestroy unhooks them. Requests that arrive while consent is pending are parked and replayed
 * through a listener registered with the delegate executor.
 */
package com.zalnenor.android.core;

import android.app.Service;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Binder;
import android.os.IBinder;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zalnenor.android.AdRequestOptions;
import com.zalnenor.android.CustomEvent;
import com.zalnenor.android.FeedAd;
import com.zalnenor.android.PlacementContext;
import com.zalnenor.android.RequestOptions;
import com.zalnenor.android.min.AdBehaviourPolicy;
import com.zalnenor.android.min.AdBreakInfo;
import com.zalnenor.android.min.AdRequestQueue;
import com.zalnenor.android.min.AdRequestState;
import com.zalnenor.android.min.AdResponse;
import com.zalnenor.android.min.AdSessionFactory;
import com.zalnenor.android.min.AdTagInfo;
import com.zalnenor.android.min.AdType;
import com.zalnenor.android.min.AdView;
import com.zalnenor.android.min.ApiClient;
import com.zalnenor.android.min.AppInfoProvider;
import com.zalnenor.android.min.Checks;
import com.zalnenor.android.min.ConfigRegistry;
import com.zalnenor.android.min.ConsentRequest;
import com.zalnenor.android.min.ConsentSetting;
import com.zalnenor.android.min.ConsentTracker;
import com.zalnenor.android.min.Consumer;
import com.zalnenor.android.min.CustomEventData;
import com.zalnenor.android.min.ErrorEvent;
import com.zalnenor.android.min.RequestErrorHandler;
import com.zalnenor.android.min.ErrorMapper;
import com.zalnenor.android.min.ErrorReason;
import com.zalnenor.android.min.ErrorResult;
import com.zalnenor.android.min.HttpRequest;
import com.zalnenor.android.min.IndexUtils;
import com.zalnenor.android.min.InstallNativeEvent;
import com.zalnenor.android.min.VersionPreferenceAccessor;
import com.zalnenor.android.min.InvalidArgumentError;
import com.zalnenor.android.min.LifecycleObserver;
import com.zalnenor.android.min.Logger;
import com.zalnenor.android.min.MainThread;
import com.zalnenor.android.min.Mapper;
import com.zalnenor.android.min.MediaFilePicker;
import com.zalnenor.android.min.NativeAdContext;
import com.zalnenor.android.min.NoConsentException;
import com.zalnenor.android.min.Observable;
import com.zalnenor.android.min.BaseAdView;
import com.zalnenor.android.min.DefaultSizeHolder;
import com.zalnenor.android.min.FeedAdMediaPlayer;
import com.zalnenor.android.min.ViewabilityTracker;
import com.zalnenor.android.min.PlaybackAdBehaviour;
import com.zalnenor.android.min.PlaybackState;
import com.zalnenor.android.min.PlaybackStatus;
import com.zalnenor.android.min.RenderableAd;
import com.zalnenor.android.min.RendererFactory;
import com.zalnenor.android.min.RequestCoordinator;
import com.zalnenor.android.min.RequestCycle;
import com.zalnenor.android.min.RequestDelegate;
import com.zalnenor.android.min.RequestHandler;
import com.zalnenor.android.min.SharedRegistry;
import com.zalnenor.android.min.ResumeTimeoutException;
import com.zalnenor.android.min.SizeInfo;
import com.zalnenor.android.min.BoundValue;
import com.zalnenor.android.min.StringBuilders;
import com.zalnenor.android.min.StringConcat;
import com.zalnenor.android.min.SurfaceController;
import com.zalnenor.android.min.SurfaceInfo;
import com.zalnenor.android.min.TagResolver;
import com.zalnenor.android.min.TagResult;
import com.zalnenor.android.min.ThreadLocalBoolean;
import com.zalnenor.android.min.UrlMacroResolver;
import com.zalnenor.android.min.UrlResolver;
import com.zalnenor.android.min.UuidProvider;
import com.zalnenor.android.min.VastStreamFactory;
import com.zalnenor.android.min.WeakObservableValue;
import com.zalnenor.proto.Tags$GetNativeTagResponse;

import java.lang.ref.WeakReference;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.Map;
import java.util.Objects;

public class FeedAdService extends Service {
    /**
     * Shared ApiClient singleton whose value holds the current PlaybackStatus. startAdRequest
     * builds a new request only while that status is IDLE, and cancelCurrentRequest sets it back
     * to IDLE.
     */
    public ApiClient tagRequestFactory;
    public AdBehaviourPolicy requestTracker;
    public PlaybackAdBehaviour adController;
    public AppInfoProvider tagHolder;
    public UuidProvider cycleIdGenerator;
    @Nullable
    public FeedAdLifecycleManager.SessionSupplier adServiceConfig;
    /**
     * Receives error, custom and consent events; every call in this class passes null as the
     * second argument.
     */
    public AdRequestQueue adEventSink;
    public RequestCoordinator requestCoordinator;
    /**
     * Weak holder of the main AdView. onVisibilityChanged sets it, request creation and
     * setAssetOnView read it, and onDestroy clears it.
     */
    public WeakObservableValue<AdView> viewHolder;
    public Consumer<SurfaceInfo> networkCallback;
    public Mapper<Tags$GetNativeTagResponse, UrlResolver> responseMapper;
    public LifecycleObserver lifecycleObserver;
    /**
     * Kept in a field because onDestroy must cancel the same Runnable instance it enqueued;
     * evaluating the method reference again would give a different object.
     */
    public Runnable tagChangeListener;
    @Nullable
    public RequestDelegate currentRequest;
    @Nullable
    public PendingRequest pendingRequest;
    @Nullable
    public AdRequestOptions requestOptions;
    /**
     * Incremented by startRequest and copied into each new RequestDelegate.
     */
    public int requestCount = 0;
    /**
     * True from onCreate until onDestroy; bound tracks onBind and onUnbind the same way.
     */
    public boolean running = false;
    public boolean bound = false;
    public final KeepAlive keepAlive = new KeepAlive();

    public final ServiceBinder binder = new ServiceBinder();

    /**
     * Reads the delegate executor's queue state from the lifecycle manager. It serves as a
     * supplier for URL macro resolution and is attached to consent and custom events.
     */
    public static AdRequestState getAdConfig() {
        return FeedAdLifecycleManager.getInstance().delegateExecutor.getQueue();
    }

    /**
     * Routes a failed or ended tag request, given as a TagResult. A ResumeTimeoutException with a
     * placement id has two outcomes. If the current request serves that placement and the tag
     * config sets autoreload, it restarts through requestAd; otherwise the placement is reported
     * complete. Any other result is first sent to adEventSink as an ErrorEvent with the current ad
     * and the known width. It then starts the next tag in the same cycle under the same autoreload
     * condition, or reports the error.
     */
    public final void handleTagResult(TagResult event) {
        String requestId = event.placementId;
        if (event instanceof ResumeTimeoutException && requestId != null) {
            if (currentRequest != null && currentRequest.isPlacementAllowed(requestId)) {
                Tags$GetNativeTagResponse nativeResponse = event.tagResponse;
                if (nativeResponse != null && nativeResponse.getTag().getConfig().getAutoreload()) {
                    cancelCurrentRequest();
                    // requestAd re-runs all its checks and begins a fresh cycle, because it passes
                    // extendPrevious as false.
                    requestAd(requestId, requestOptions);
                    return;
                }
            }
            cancelCurrentRequest();
            FeedAdLifecycleManager.getInstance().errorHandler.onPlacementComplete(requestId);
            return;
        }
        PlaybackAdBehaviour behaviour = adController;
        AdTagInfo asset = behaviour == null ? null : behaviour.currentAd;
        // ConsentSetting is a lazily created singleton, so it is made here if it does not exist
        // yet, as on every other path in this class.
        if (ConsentSetting.instance == null) {
            ConsentSetting.instance = new ConsentSetting();
        }
        // With no known size the 0 by 0 default is used, so the event carries width 0.
        DefaultSizeHolder.Size size = ConsentSetting.instance.getOrDefault(new DefaultSizeHolder.Size(0, 0));
        adEventSink.accept(new ErrorEvent(event, asset, size.width), null);
        event.getMessage();
        Log.getStackTraceString(event);
        Tags$GetNativeTagResponse nativeResponse = event.tagResponse;
        if (currentRequest != null && currentRequest.isPlacementAllowed(requestId)
            && nativeResponse != null && nativeResponse.getTag().getConfig().getAutoreload()) {
            // Read before cancelCurrentRequest, because that method sets currentRequest to null.
            String placementId = currentRequest.placementId.get();
            Logger.logDebug("FeedAdService",
                StringBuilders.newBuilder("requesting next tag because: ").append(event.getMessage()).toString());
            cancelCurrentRequest();
            // extendPrevious true keeps the cycle id and skips the errorHandler state reset. The
            // AdBreakInfo carries the failed tag's id with both flags false, whereas
            // onPlaybackComplete passes true and the skip flag.
            startAdRequest(placementId, new AdBreakInfo(nativeResponse.getTag().getId(), false, false), true);
        } else {
            cancelCurrentRequest();
            FeedAdLifecycleManager.getInstance().errorHandler.onError(requestId, new ErrorResult(event));
        }
    }

    /**
     * Lazily builds default STANDALONE options when none are set. RequestCoordinator receives this
     * method as a supplier, so it sees whatever requestOptions holds at the time of each call.
     */
    public final RequestOptions getRequestOptions() {
        if (requestOptions == null) {
            requestOptions = new AdRequestOptions.Builder()
                .setPlacementContext(PlacementContext.STANDALONE)
                .create();
        }
        return requestOptions;
    }

    /**
     * Run by the delegate executor through tagChangeListener. startAdRequest either clears
     * pendingRequest or, if consent is still awaited, stores a new one. processPendingRequest then
     * runs the consent version check when the pending count is 1.
     */
    public final void retryPendingRequest() {
        if (pendingRequest != null) {
            startAdRequest(pendingRequest.placementId, pendingRequest.adBreakInfo, pendingRequest.extendPrevious);
            processPendingRequest();
        }
    }

    /**
     * Counts a start. Once the current delegate has a VAST response, it increments the delegate's
     * requestType and recomputes the behaviour flags from the loader, audio, view, response and
     * pause time. The pause time is the player's last pause only while its state is PAUSED, and -1
     * otherwise.
     */
    public final void startRequest() {
        requestCount++;
        if (currentRequest != null && currentRequest.getVastResponse() != null) {
            Logger.logDebug("RequestDelegate", StringBuilders.newBuilder("starting ").append(currentRequest.requestType).toString());
            RequestDelegate requestDelegate = currentRequest;
            int behaviourResult;
            behaviourResult = AdBehaviourPolicy.resolveAllFlags(++requestDelegate.requestType, requestDelegate.adLoader.get(), requestDelegate.audioController, ErrorMapper.dereference(requestDelegate.adView), requestDelegate.vastResponse, requestDelegate.player.stateHolder.value.get() == FeedAdMediaPlayer.PlayerState.PAUSED ? requestDelegate.player.lastPauseTime : -1L);
            requestDelegate.tracker.applyFlags(behaviourResult);
        }
    }

    public final void pauseRequest() {
        // Calls refreshTracking on the current request, and does nothing when there is none.
        Checks.acceptIfPresent(RequestDelegate::refreshTracking, currentRequest);
    }

    /**
     * Releases and drops the current delegate, resets the playback controller, and publishes IDLE
     * with false, which is the status startAdRequest needs before it builds a new delegate. It
     * also works with no current request, because release is applied only when one exists.
     */
    public final void cancelCurrentRequest() {
        Checks.acceptIfPresent(RequestDelegate::release, currentRequest);
        currentRequest = null;
        adController.reset();
        tagRequestFactory.setValue(new PlaybackStatus(PlaybackState.IDLE, false));
    }

    @Override
    @SuppressWarnings("PMD.GuardLogStatement")
    public final IBinder onBind(Intent intent) {
        Logger.logDebug("FeedAdService", "service bound");
        bound = true;
        return binder;
    }

    @Override
    @SuppressWarnings("PMD.GuardLogStatement")
    public final void onCreate() {
        super.onCreate();

        running = true;

        // ApiClient is a lazily created shared singleton. The service uses that instance rather
        // than its own, so its status value is shared with other users of the singleton.
        if (ApiClient.instance == null) {
            ApiClient.instance = new ApiClient();
        }
        this.tagRequestFactory = ApiClient.instance;
        this.requestTracker = new AdBehaviourPolicy();
        this.cycleIdGenerator = new UuidProvider();
        FeedAdLifecycleManager adService = FeedAdLifecycleManager.getInstance();
        this.tagHolder = adService.bindingHelper;
        this.adServiceConfig = adService.sessionSupplier;
        // Registers the replay of a parked request with the delegate executor; onDestroy cancels
        // it through the same reference.
        tagChangeListener = this::retryPendingRequest;
        adService.delegateExecutor.enqueue(tagChangeListener);

        this.viewHolder = new WeakObservableValue<>(null);

        final TagResolver tagResolver = TagResolver.create(this, tagHolder);

        // Sets default options up front, so requestOptions is non-null before the first requestAd.
        requestOptions = new AdRequestOptions.Builder()
            .setPlacementContext(PlacementContext.STANDALONE)
            .create();

        // The lambda turns each ad response into an HTTP GET through buildAdResponse, using the
        // same TagResolver as the native tag mapper.
        this.adEventSink = new AdRequestQueue(
            adServiceConfig,
            tagHolder,
            (requestId, adResponse) -> buildAdResponse(tagResolver, requestId, adResponse),
            adService::getSdkOptions
        );

        // One mapper instance is shared by MediaFilePicker, the VAST stream factory and every
        // RequestDelegate.
        this.responseMapper = response -> mapNativeTag(tagResolver, response);
        MediaFilePicker mediaFilePicker = new MediaFilePicker(responseMapper);
        RendererFactory rendererFactory = new RendererFactory(mediaFilePicker);

        if (ThreadLocalBoolean.current == null) {
            ThreadLocalBoolean.current = new ThreadLocalBoolean();
        }
        if (AdSessionFactory.instance == null) {
            AdSessionFactory.instance = new AdSessionFactory();
        }

        // The controller gets viewHolder as a mapped value, so it follows later view changes. Tag
        // results reach handleTagResult through MainThread.wrapOnMainThread, playback completion
        // reaches onPlaybackComplete, and asset changes reach setAssetOnView.
        this.adController = new PlaybackAdBehaviour(
            this,
            viewHolder.map((Mapper<AdView, BaseAdView>) view -> view),
            MainThread.wrapOnMainThread(this::onTagResult),
            ThreadLocalBoolean.current::setValue,
            requestTracker,
            this::onPlaybackComplete,
            adEventSink,
            AdSessionFactory.instance,
            this::setAssetOnView,
            rendererFactory
        );

        this.requestCoordinator = new RequestCoordinator(
            this,
            AdType.AdTypeFeed,
            VastStreamFactory.create(adEventSink, responseMapper),
            tagResolver::resolve,
            this::getRequestOptions,
            adEventSink,
            adService::getSdkOptions
        );

        // Binds ConsentTracker to the controller's state holder and ConsentSetting to its progress
        // tracker; onDestroy removes both listeners.
        if (ConsentTracker.instance == null) {
            ConsentTracker.instance = new ConsentTracker();
        }
        ConsentTracker.instance.setSource(adController.stateHolder);
        if (ConsentSetting.instance == null) {
            ConsentSetting.instance = new ConsentSetting();
        }
        ConsentSetting.instance.setSource(adController.progressTracker);

        // Stored in a field and registered as the SurfaceController listener; onDestroy resets the
        // listener to null.
        networkCallback = adController::setSurface;
        SurfaceController.getInstance().setListener(networkCallback);

        lifecycleObserver = new LifecycleObserver(this);

        // Starts the consent version check right away if the executor's pending count is 1 at
        // creation.
        processPendingRequest();
    }

    @Override
    @SuppressWarnings({"PMD.UnnecessaryLambda", "PMD.GuardLogStatement"})
    public final void onDestroy() {
        this.running = false;
        FeedAdLifecycleManager.getInstance().delegateExecutor.cancel(tagChangeListener);
        if (ConsentSetting.instance == null) {
            ConsentSetting.instance = new ConsentSetting();
        }
        BoundValue sizeObserver = ConsentSetting.instance;
        Observable sizeSource = sizeObserver.source;
        if (sizeSource != null) {
            sizeSource.removeListener(sizeObserver.listener);
        }
        if (ConsentTracker.instance == null) {
            ConsentTracker.instance = new ConsentTracker();
        }
        BoundValue stateObserver = ConsentTracker.instance;
        Observable stateSource = stateObserver.source;
        if (stateSource != null) {
            stateSource.removeListener(stateObserver.listener);
        }
        SurfaceController.getInstance().setListener(null);
        cancelCurrentRequest();
        adController.release();

        // Drops the main view reference, so later reads find no view.
        viewHolder.holder.setValue(null);

        super.onDestroy();
    }

    @Override
    @SuppressWarnings("PMD.GuardLogStatement")
    public final boolean onUnbind(Intent intent) {
        Logger.logDebug("FeedAdService", "service unbound");
        bound = false;
        return super.onUnbind(intent);
    }

    /**
     * Callback handed to the playback controller; it delegates to handleTagResult.
     */
    public final void onTagResult(TagResult event) {
        handleTagResult(event);
    }

    /**
     * Resolves the event's URL macros for this request id and format, using the device id and the
     * tag resolver. It then builds a GET that carries the event's headers; a URISyntaxException
     * propagates to the caller.
     */
    private HttpRequest buildAdResponse(TagResolver tagResolver, String requestId, AdResponse event) throws URISyntaxException {
        Map<String, String> headers = event.getHeaders();
        URI url = UrlMacroResolver.fromEvent(event, tagHolder::getDeviceId, tagResolver::resolve)
            .resolve(requestId, event.getFormat());
        return HttpRequest.createGet(url, headers);
    }

    /**
     * Wraps a native tag response in a URL resolver that uses the device id, the tag resolver and
     * getAdConfig for its macros.
     */
    private UrlResolver mapNativeTag(TagResolver tagResolver, Tags$GetNativeTagResponse response) {
        return UrlMacroResolver.fromResponse(response, tagHolder::getDeviceId, tagResolver::resolve, FeedAdService::getAdConfig);
    }

    @SuppressWarnings("PMD.LawOfDemeter")
    public final void requestAd(String requestId, RequestOptions options) {
        if (!FeedAd.isSupported()) {
            FeedAdLifecycleManager.getInstance().errorHandler.onError(
                requestId,
                new ErrorResult(new InvalidArgumentError(
                    "Feed ads are not supported on Android APIs < 18",
                    requestId
                ))
            );
            FeedAdLifecycleManager.getInstance().errorHandler.state = RequestErrorHandler.ConsentState.Uninitialized;
        } else if (FeedAdLifecycleManager.getInstance().delegateExecutor.getPendingCount() == 2) {
            FeedAdLifecycleManager.getInstance().errorHandler.onError(
                requestId,
                new ErrorResult(new NoConsentException(requestId))
            );
            FeedAdLifecycleManager.getInstance().errorHandler.state = RequestErrorHandler.ConsentState.Uninitialized;
        } else if (!FeedAd.validatePlacementId(requestId)) {
            String errorMessage = StringConcat.concat("invalid placement id: ", requestId);
            InvalidArgumentError error = new InvalidArgumentError(errorMessage, requestId);
            FeedAdLifecycleManager.getInstance().errorHandler.onError(
                requestId,
                new ErrorResult(error)
            );
            FeedAdLifecycleManager.getInstance().errorHandler.state = RequestErrorHandler.ConsentState.Uninitialized;

            adEventSink.accept(
              new ErrorEvent(ErrorReason.ErrorReasonInvalidArgument, error, requestId, null, null, null, 900, null, 0),
                null
            );

            Logger.logError("FeedAdService", errorMessage);
        } else {
            // Copies the caller's options with the context forced to STANDALONE; this copy is what
            // getRequestOptions and later retries use.
            requestOptions = new AdRequestOptions.Builder(options)
                .setPlacementContext(PlacementContext.STANDALONE)
                .create();

            // With no ad break info and extendPrevious false, a fresh cycle id is generated and
            // the error state is reset.
            startAdRequest(requestId, null, false);
        }
    }

    /**
     * Starts or defers a request based on IndexUtils.decrementIndex of the executor's pending
     * count. A result of 1 reports a NoConsentException, 2 parks the arguments in pendingRequest,
     * and any other value goes ahead.
     */
    public final void startAdRequest(String requestId, @Nullable AdBreakInfo adBreakInfo, boolean extendPrevious) {
        Logger.logDebug("FeedAdService", "incoming ad request: " + requestId);
        int state = IndexUtils.decrementIndex(FeedAdLifecycleManager.getInstance().delegateExecutor.getPendingCount());
        switch (state) {
          default:
            pendingRequest = null;
            final String transactionId;
            AdRequestState adConfig = FeedAdLifecycleManager.getInstance().delegateExecutor.getQueue();
            RenderableAd renderableAd = tagRequestFactory.value.get();
            // A current request for another placement, or a status of PLAYING or WAITING, is
            // cancelled first, and cancelCurrentRequest publishes IDLE. Example: a call while
            // another placement plays cancels that request and then starts this one. A second call
            // for the same placement while the status is REQUESTING cancels nothing and starts
            // nothing.
            if (((currentRequest != null) && (!currentRequest.isPlacementAllowed(requestId)))
                || ((renderableAd != null) && (renderableAd.getConfig() == PlaybackState.PLAYING))
                || ((renderableAd != null) && (renderableAd.getConfig() == PlaybackState.WAITING))) {
                cancelCurrentRequest();
                FeedAdLifecycleManager.getInstance().errorHandler.state = RequestErrorHandler.ConsentState.Uninitialized;
            }

            // Only a fresh cycle resets the error handler state; autoreload follow-ups keep it.
            if (!extendPrevious) {
                FeedAdLifecycleManager.getInstance().errorHandler.state = RequestErrorHandler.ConsentState.Uninitialized;
            }

            // Re-read because the cancel above may have changed the status; a null status starts
            // nothing.
            renderableAd = tagRequestFactory.value.get();
            if ((renderableAd != null) && (renderableAd.getConfig() == PlaybackState.IDLE)) {
                // A follow-up reuses the current cycle id, so its events share one transaction;
                // otherwise a new id is generated.
                transactionId = extendPrevious ? cycleIdGenerator.uuid : cycleIdGenerator.generateUuid();

                RequestCycle cycle = new RequestCycle(transactionId, requestId, null,
                    null, null, adConfig);
                ConfigRegistry registry = ConfigRegistry.getInstance();
                // The registry is a shared singleton, so the cycle is stored under its lock, keyed
                // by the transaction id.
                synchronized (registry) {
                    Objects.toString(cycle);
                    registry.configs.put(transactionId, cycle);
                }

                Logger.logDebug("FeedAdService", "starting new request: " + requestId
                    + " with cycle id: " + transactionId);

                if (AdSessionFactory.instance == null) {
                    AdSessionFactory.instance = new AdSessionFactory();
                }
                if (ConsentSetting.instance == null) {
                    ConsentSetting.instance = new ConsentSetting();
                }

                // The delegate reports back to handleTagResult and creates requests through
                // requestCoordinator. It captures the request count and the main view as they are
                // at this moment.
                currentRequest = new RequestDelegate(
                    tagRequestFactory,
                    requestId,
                    transactionId,
                    adController,
                    adEventSink,
                    this::handleTagResult,
                    requestCoordinator::create,
                    AdSessionFactory.instance,
                    lifecycleObserver,
                    ConsentSetting.instance,
                    requestTracker,
                    responseMapper,
                    requestCount,
                    viewHolder.get()
                );

                RequestHandler.TagRequest tagRequest = new RequestHandler.TagRequest(requestId,
                    extendPrevious, transactionId, adBreakInfo, adConfig);

                SharedRegistry.getInstance();
                currentRequest.placementId.get();
                RenderableAd previousAd = tagRequestFactory.value.get();
                if (previousAd != null) {
                    previousAd.getConfig();
                    previousAd.isReady();
                }
                // Published before the task runs, so later calls see REQUESTING instead of IDLE
                // and do not start a second request.
                tagRequestFactory.setValue(new PlaybackStatus(PlaybackState.REQUESTING, false));

                // Each delegate owns its own AsyncTask, and an AsyncTask can be executed only
                // once, so every request needs a new delegate. The task runs on the shared thread
                // pool with this single TagRequest.
                AsyncTask task = currentRequest.tagMapper;
                task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new RequestHandler.TagRequest[]{tagRequest});
            }

            break;
          case 1:
            // Reported as a NoConsentException; nothing is kept for later.
            FeedAdLifecycleManager.getInstance().errorHandler.onError(
                requestId,
                new ErrorResult(new NoConsentException(requestId))
            );
            break;
          case 2:
            Logger.logDebug("FeedAdService", "waiting for TCF 2.0 Consent");
            // A later call replaces any earlier parked request; retryPendingRequest replays it
            // when the executor runs tagChangeListener.
            pendingRequest = new PendingRequest(requestId, adBreakInfo, extendPrevious);
            break;
        }
    }

    /**
     * Acts only on the view that ViewabilityTracker holds as visible, compared by identity; other
     * views are just logged. For the main view, the weak holder is updated first. The change then
     * goes to the current request if it serves the view's placement. Otherwise, if the view is at
     * least partly visible, a new request is made with the last options, and the change goes to
     * whatever request exists afterwards.
     */
    public final void onVisibilityChanged(AdView adView, float visibility) {
        if (adView != (AdView) ViewabilityTracker.getInstance().visibleViews.get()) {
            Logger.logDebug("FeedAdService", "visibility of non-main view changed " + visibility + " " + adView.getTag());
            return;
        }
        Logger.logDebug("FeedAdService", "visibility of main view changed " + visibility + " " + adView.getTag());
        viewHolder.holder.setValue(new WeakReference<>(adView));
        String placementId = adView.getPlacementId();
        if (currentRequest != null && currentRequest.isPlacementAllowed(placementId)) {
            currentRequest.onViewVisibilityChanged(adView);
        } else if (visibility > 0.0F) {
            Logger.logDebug("FeedAdService", "view entered display -> requesting ad: " + placementId);
            requestAd(placementId, requestOptions);
            // requestAd can fail its checks or park the request, so the delegate is called only if
            // one exists.
            if (currentRequest != null) {
                currentRequest.onViewVisibilityChanged(adView);
            }
        }
    }

    /**
     * Acts only when there is a current request. A follow-up request in the same cycle starts only
     * if that request has a VAST response for this placement and its tag config sets autoreload;
     * it gets an AdBreakInfo built from the tag id, true and the skip flag. Otherwise the request
     * is cancelled and the placement reported complete.
     */
    public final void onPlaybackComplete(String requestId, boolean skipped) {
        Logger.logDebug("FeedAdService", "playback complete");
        RequestDelegate request = currentRequest;
        if (request != null) {
            NativeAdContext context;
            if (request.getVastResponse() != null && request.isPlacementAllowed(requestId)) {
                context = request.vastResponse;
            } else {
                context = null;
            }
            if (context != null && context.getResponse().getTag().getConfig().getAutoreload()) {
                cancelCurrentRequest();
                startAdRequest(requestId, new AdBreakInfo(context.getResponse().getTag().getId(), true, skipped), true);
                return;
            }
            cancelCurrentRequest();
            FeedAdLifecycleManager.getInstance().errorHandler.onPlacementComplete(requestId);
        }
    }

    /**
     * Sets the asset on the main view while it is still held; once the view is gone, nothing
     * happens.
     */
    public final void setAssetOnView(AdTagInfo adTagInfo) {
        AdView adView = viewHolder.get();
        Checks.acceptIfPresent(adViewInstance -> adViewInstance.setAsset(adTagInfo), adView);
    }

    /**
     * Runs only while the executor's pending count is 1. It calls ConsentRequest.checkVersion with
     * a VersionPreferenceAccessor for this service, and uses createConsentRequest to build the
     * events.
     */
    public final void processPendingRequest() {
        if (FeedAdLifecycleManager.getInstance().delegateExecutor.getPendingCount() == 1) {
            new ConsentRequest(
                adEventSink,
                tagHolder,
                new VersionPreferenceAccessor(this),
                (Mapper<InstallNativeEvent.InstallKind, InstallNativeEvent>) FeedAdService::createConsentRequest
            ).checkVersion();
        }
    }

    /**
     * Event factory for the consent check; each event carries the install kind and the current
     * queue state.
     */
    public static InstallNativeEvent createConsentRequest(InstallNativeEvent.InstallKind installKind) {
        return new InstallNativeEvent(installKind, FeedAdLifecycleManager.getInstance().delegateExecutor.getQueue());
    }

    /**
     * Dropped while the pending count is 1. Otherwise the event carries the current request's
     * placement and, if that request has a VAST response, its native tag; with no current request
     * both are null.
     */
    public final void sendCustomEvent(CustomEvent eventType) {
        if (FeedAdLifecycleManager.getInstance().delegateExecutor.getPendingCount() == 1) {
            return;
        }

        CustomEventData customEventData;

        if (currentRequest == null) {
          customEventData = new CustomEventData(
              eventType,
              null,
              null,
              FeedAdLifecycleManager.getInstance().delegateExecutor.getQueue()
          );
        } else {
            NativeAdContext context = currentRequest.vastResponse;
            Tags$GetNativeTagResponse nativeTag = context == null ? null : context.getResponse();
            customEventData = new CustomEventData(
                eventType,
                currentRequest.placementId.get(),
                nativeTag,
                FeedAdLifecycleManager.getInstance().delegateExecutor.getQueue()
            );
        }
        adEventSink.accept(customEventData, null);
    }

    /**
     * Immutable copy of the startAdRequest arguments, kept while consent is awaited.
     */
    public static final class PendingRequest {
        @NonNull
        public final String placementId;
        @Nullable
        public final AdBreakInfo adBreakInfo;
        public final boolean extendPrevious;

        public PendingRequest(@NonNull String requestId, @Nullable AdBreakInfo adInfo, boolean extendPrevious) {
            placementId = requestId;
            adBreakInfo = adInfo;
            this.extendPrevious = extendPrevious;
        }
    }

    /**
     * Ends the keep-alive once no standalone ad is playing any more.
     */
    public final void onHandlerRemoved() {
        // The lifecycle manager's collection of active handlers decides; stop does nothing unless
        // start ran first.
        if (FeedAdLifecycleManager.getInstance().activeHandlers.isEmpty()) {
            keepAlive.stop();
        }
    }

    /**
     * Keeps the service started, so that it outlives its bindings, while a standalone ad plays.
     */
    public final class KeepAlive {
        /**
         * Guards both methods: start issues one startService per stop, and stop calls stopSelf
         * only after a start.
         */
        public boolean started;

        public final void start() {
            if (!started) {
                started = true;
                // An explicit intent for this class makes the service started, so unbinding alone
                // does not destroy it.
                startService(new Intent(FeedAdService.this, FeedAdService.class));
            }
        }

        public final void stop() {
            if (started) {
                started = false;
                // Ends the started state; the service is then destroyed once no clients remain
                // bound.
                stopSelf();
            }
        }
    }

    /**
     * Binder returned by onBind; bound clients in the same process read service to call this
     * instance directly.
     */
    public final class ServiceBinder extends Binder {
        public final FeedAdService service = FeedAdService.this;
    }
}
