/*
 * Tracks the app's activities through Application lifecycle callbacks, binds each created activity
 * to FeedAdService, and forwards activity starts, stops and per-activity FeedAdOptions to that
 * service once it is connected. Ad requests pass through checkRequest, which reports setup or
 * placement errors to the caller's listener before any ad object is built. Until the service
 * connects, starts, a single request, an ad view and custom events are held in fields and replayed
 * by FeedAdServiceConnection. register must run before requests, since it creates the placement
 * checker the ad objects receive, and SessionSupplier needs its provider set before sessions can
 * be fetched.
 */
package com.zalnenor.android.core;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.util.Log;

import com.zalnenor.android.AdRequestOptions;
import com.zalnenor.android.CustomEvent;
import com.zalnenor.android.FeedAd;
import com.zalnenor.android.FeedAdConfig;
import com.zalnenor.android.FeedAdError;
import com.zalnenor.android.FeedAdOptions;
import com.zalnenor.android.FeedAdSdkOptions;
import com.zalnenor.android.InterstitialAd;
import com.zalnenor.android.InterstitialAdRequestListener;
import com.zalnenor.android.RequestOptions;
import com.zalnenor.android.StandaloneAd;
import com.zalnenor.android.StandaloneAdRequestListener;
import com.zalnenor.android.min.AdRequestException;
import com.zalnenor.android.min.AdRequestState;
import com.zalnenor.android.min.AdView;
import com.zalnenor.android.min.AdServiceFactory;
import com.zalnenor.android.min.AppInfoProvider;
import com.zalnenor.android.min.Checks;
import com.zalnenor.android.min.CollectionMapper;
import com.zalnenor.android.min.Consumer;
import com.zalnenor.android.min.CooldownPrefs;
import com.zalnenor.android.min.CustomParameterStore;
import com.zalnenor.android.min.EncodedClientToken;
import com.zalnenor.android.min.ErrorResult;
import com.zalnenor.android.min.FeedAdMediaPlayer;
import com.zalnenor.android.min.HttpException;
import com.zalnenor.android.min.InterstitialAdImpl;
import com.zalnenor.android.min.InvalidArgumentError;
import com.zalnenor.android.min.Logger;
import com.zalnenor.android.min.PlacementChecker;
import com.zalnenor.android.min.PlaybackAdBehaviour;
import com.zalnenor.android.min.PlaybackState;
import com.zalnenor.android.min.ProtoMappingException;
import com.zalnenor.android.min.RenderableAd;
import com.zalnenor.android.min.RequestDelegate;
import com.zalnenor.android.min.RequestErrorHandler;
import com.zalnenor.android.min.SessionCreator;
import com.zalnenor.android.min.SessionProvider;
import com.zalnenor.android.min.SessionRequestBuilder;
import com.zalnenor.android.min.SessionState;
import com.zalnenor.android.min.SessionStore;
import com.zalnenor.android.min.TaskQueue;
import com.zalnenor.android.min.ThrowingSupplier;
import com.zalnenor.android.min.ValueProvider;
import com.zalnenor.proto.Sessions$CreateNativeSessionResponse;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicReference;

public final class FeedAdLifecycleManager implements Application.ActivityLifecycleCallbacks {

    private static final String TAG = "FeedAdALC";

    public static FeedAdLifecycleManager instance;

    /**
     * Creates the shared manager on the first call and returns that same object afterwards;
     * nothing in this class resets it.
     */
    public static FeedAdLifecycleManager getInstance() {
        if (instance == null) {
            instance = new FeedAdLifecycleManager();
        }
        return instance;
    }

    /**
     * Listeners told the started-activity count after each start and stop; addListener appends,
     * and nothing in this class removes them.
     */
    public final ArrayList<ActivityCountListener> activityListeners = new ArrayList<>();
    /** Ids of the feed requests whose ad was filled and not yet released; the feed player plays only while one is. */
    public final HashSet<String> loadedIds = new HashSet<>();
    /** Standalone ads currently playing; the service is kept running while there are any. */
    public final HashSet<StandaloneHandler> activeHandlers = new HashSet<>();
    public final CustomParameterStore eventQueue = new CustomParameterStore();
    public final RequestErrorHandler errorHandler = new RequestErrorHandler();
    public final FeedAdServiceConnection connection = new FeedAdServiceConnection();
    /**
     * Started activities in start order; the last entry is the one whose options
     * syncActivityOptions applies.
     */
    public final ArrayList<StartedActivity> startedActivities = new ArrayList<>();
    /**
     * Hash codes of activities bound in onActivityCreated, so onActivityDestroyed unbinds only
     * those.
     */
    private final HashSet<Integer> boundActivities = new HashSet<>();

    /**
     * Set when reading the service from the connected binder throws, and cleared again on a
     * successful connection.
     */
    public boolean bindFailed = false;
    /**
     * True when an activity started while the service was missing or not running; on connection,
     * one start per still-started activity is replayed.
     */
    public boolean pendingStart;
    public FeedAdService service;

    public final DelayedExecutor delegateExecutor = new DelayedExecutor();
    /**
     * Request held until the service connects; onServiceConnected sends it, or reports it to
     * errorHandler if reading the binder fails.
     */
    public final AtomicReference<PendingRequest> pendingRequest = new AtomicReference<>(null);
    /**
     * Custom events and a weakly held ad view waiting for the service; both are replayed and
     * cleared when the service connects.
     */
    public final ArrayList<CustomEvent> pendingEvents = new ArrayList<>();
    public WeakReference<AdView> pendingAdRef;

    public FeedAdSdkOptions sdkOptions = FeedAdSdkOptions.newBuilder().build();
    public FeedAdConfig config = FeedAdConfig.newBuilder().build();
    public volatile boolean initialized = false;
    public boolean registered = false;

    public EncodedClientToken controller;
    public PlacementChecker requestFactory;
    public AppInfoProvider bindingHelper;
    public final SessionSupplier sessionSupplier = new SessionSupplier();

    /**
     * Builds a StandaloneHandler through checkRequest. On any check failure the listener gets the
     * error and the caller receives an empty lambda whose only method does nothing.
     */
    public final StandaloneAd requestStandaloneAd(final Context context,
                                                  final String placementId,
                                                  final StandaloneAdRequestListener adListener,
                                                  final RequestOptions requestOptions) {
        Checks.requireNonNull(context, "parameter context must not be null");
        Checks.requireNonNull(placementId, "parameter placementId must not be null");
        Checks.requireNonNull(adListener, "parameter adListener must not be null");

        return checkRequest(placementId,
                error -> adListener.onError(error),
                () -> () -> {},
                () -> createStandaloneAd(context, placementId, adListener, requestOptions));
    }

    /**
     * Same flow as requestStandaloneAd, but it builds an InterstitialAdImpl and returns an empty
     * lambda on failure.
     */
    public final InterstitialAd requestInterstitialAd(final Context context,
                                                      final String placementId,
                                                      final InterstitialAdRequestListener adListener,
                                                      final RequestOptions requestOptions) {
        Checks.requireNonNull(context, "parameter context must not be null");
        Checks.requireNonNull(placementId, "parameter placementId must not be null");
        Checks.requireNonNull(adListener, "parameter adListener must not be null");

        return checkRequest(placementId,
                error -> adListener.onError(error),
                () -> () -> {},
                () -> createInterstitialAd(context, placementId, adListener, requestOptions));
    }

    /**
     * With a running service, a placement counts as loading only while the current ad is in
     * REQUESTING and the current request allows that placement. For example, a placement the
     * request does not allow returns false even mid-request.
     */
    public final boolean isLoadingPlacement(String placementId) {
        if (service == null || !service.running) {
            // without a running service only the request queued until binding can be loading
            final PendingRequest pendingRequest = this.pendingRequest.get();
            return pendingRequest != null && pendingRequest.placementId.equals(placementId);
        }
        return service.tagRequestFactory.value.get() != null && service.tagRequestFactory.value.get().getConfig() == PlaybackState.REQUESTING &&
                (service.currentRequest != null && service.currentRequest.isPlacementAllowed(placementId));
    }

    public final void addListener(PlaybackVisibilityListener listener) {
        activityListeners.add(listener);
    }

    private StandaloneAd createStandaloneAd(Context context, String str, StandaloneAdRequestListener standaloneAdRequestListener, RequestOptions requestOptions) {
        // A null requestOptions is replaced by default AdRequestOptions; requestFactory stays null
        // until register has run.
        return new StandaloneHandler(context, str, requestFactory, standaloneAdRequestListener, requestOptions == null ? new AdRequestOptions.Builder().create() : requestOptions, sdkOptions);
    }

    private InterstitialAd createInterstitialAd(Context context, String str, InterstitialAdRequestListener interstitialAdRequestListener, RequestOptions requestOptions) {
        return new InterstitialAdImpl(context, str, requestFactory, interstitialAdRequestListener, requestOptions == null ? new AdRequestOptions.Builder().create() : requestOptions, sdkOptions);
    }

    /**
     * Checks run in order: initialization, platform support, placement format. The first failure
     * goes to consumer and fallback supplies the return value. For example, an uninitialized SDK
     * with an invalid id reports only "SDK not initialized". valueProvider is called only when all
     * checks pass.
     */
    public final <T> T checkRequest(String str, Consumer<FeedAdError> consumer, ValueProvider<T> fallback, ValueProvider<T> valueProvider) {
        if (!initialized) {
            Logger.logWarning(TAG, "Not initialized! Call FeedAd.init(...) to initialize the SDK");
        }

        if (!initialized) {
            consumer.accept(new ErrorResult(new InvalidArgumentError("SDK not initialized", str)));
        } else if (!FeedAd.isSupported()) {
            consumer.accept(new ErrorResult(new InvalidArgumentError("Ads are not supported on Android APIs < 18", str)));
        } else if (!FeedAd.validatePlacementId(str)) {
            StringBuilder sb = new StringBuilder();
            sb.append("Invalid placement ID: ");
            sb.append(str);
            consumer.accept(new ErrorResult(new InvalidArgumentError(sb.toString(), str)));
        } else {
            return valueProvider.get();
        }

        return fallback.get();
    }

    /**
     * Runs once: it hooks the lifecycle callbacks and creates the service helper and the placement
     * checker. If the application context is not an Application, it only logs and leaves
     * registered false, so a later call tries again.
     */
    public final void register(Context context) {
        if (!registered) {
            Context applicationContext = context.getApplicationContext();
            if (applicationContext instanceof Application) {
                Application application = (Application) applicationContext;
                application.registerActivityLifecycleCallbacks(this);
                bindingHelper = AdServiceFactory.createService(application);
                requestFactory = new PlacementChecker(new CooldownPrefs(application));
                registered = true;
                return;
            }
            Log.w(TAG, "Invalid State: the application context is not an application. Unable to register FeedAd service.");
        }
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public final void onActivityCreated(Activity activity, Bundle bundle) {
        Objects.toString(activity);
        Objects.toString(bundle);
        // Flag 1 is Context.BIND_AUTO_CREATE, so binding creates the service if it is not already
        // running; every created activity holds its own binding on the shared connection.
        activity.bindService(new Intent(activity, FeedAdService.class), connection, 1);
        boundActivities.add(activity.hashCode());
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public final void onActivityStarted(Activity activity) {
        Objects.toString(activity);
        // Records the activity and its FeedAdOptions before the service check, so
        // syncActivityOptions already treats it as topmost.
        startedActivities.add(new StartedActivity(activity));

        FeedAdService feedAdService = service;
        if (feedAdService == null || !feedAdService.running) {
            // Deferred: onServiceConnected replays one start per activity still in
            // startedActivities.
            pendingStart = true;
        } else {
            service.startRequest();
            syncActivityOptions();
        }

        Iterator<ActivityCountListener> it = activityListeners.iterator();
        while (it.hasNext()) {
            it.next().onActivityCountIncreased(startedActivities.size());
        }
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public final void onActivityStopped(Activity activity) {
        Objects.toString(activity);
        // Removes every entry carrying this activity's hash code.
        Iterator<StartedActivity> it = startedActivities.iterator();
        while (it.hasNext()) {
            if (it.next().activityHash == activity.hashCode()) {
                it.remove();
            }
        }

        // Cleared only once no started activity remains, so a start seen before binding is kept
        // while any activity is still started.
        if (startedActivities.isEmpty()) {
            pendingStart = false;
        }
        FeedAdService feedAdService = service;
        if (feedAdService != null && feedAdService.running) {
            // startedCount drops on every stop while the service runs; starts seen before binding
            // are applied once per still-started activity when the service connects.
            feedAdService.requestCount--;
            // requestType is decremented once per stop. For example, with two started activities
            // it goes from 2 to 1 on the first stop and from 1 to 0 on the second, and only the
            // second can apply flag 1.
            RequestDelegate requestDelegate = service.currentRequest;
            if (requestDelegate != null && requestDelegate.lifecycle.isActive()) {
                Logger.logDebug("RequestDelegate", "stopping " + requestDelegate.requestType);
                int i = requestDelegate.requestType;
                requestDelegate.requestType = i - 1;
                RenderableAd currentAd = requestDelegate.adLoader.get();
                // 1 while the last stop leaves an ad playing, else 0
                requestDelegate.tracker.applyFlags(
                        requestDelegate.requestType == 0 && currentAd != null && currentAd.getConfig() == PlaybackState.PLAYING ? 1 : 0
                );
            }
            // Re-applies the options of the new topmost started activity, which can resume
            // playback that the stopped activity had paused.
            syncActivityOptions();
        }
        Iterator<ActivityCountListener> it2 = activityListeners.iterator();
        while (it2.hasNext()) {
            it2.next().onActivityCountDecreased(startedActivities.size());
        }
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public final void onActivityDestroyed(Activity activity) {
        Objects.toString(activity);
        // remove returns false for activities not bound in onActivityCreated, so unbindService is
        // called only for activities that bound the connection.
        if (boundActivities.remove(activity.hashCode())) {
            activity.unbindService(connection);
        }
    }

    public final EncodedClientToken getController() {
        return controller;
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public final void onActivityResumed(Activity activity) {
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public final void onActivityPaused(Activity activity) {
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public final void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
    }

    public final DelayedExecutor getExecutor() {
        return delegateExecutor;
    }

    public final FeedAdSdkOptions getSdkOptions() {
        return sdkOptions;
    }

    public final SessionSupplier getSessionSupplier() {
        return sessionSupplier;
    }

    // Pauses playback while the topmost started activity prevents it and resumes it once no options apply.
    public final void syncActivityOptions() {
        if (service != null && service.running) {
            // The last started activity counts as topmost. For example, A is unannotated and B,
            // started after it, prevents playback: B's options pause a playing player and set
            // pendingStart, and when B stops, A's null options resume it.
            StartedActivity firstActive = startedActivities.isEmpty() ? null :
                    startedActivities.get(startedActivities.size() - 1);
            FeedAdOptions options = firstActive == null ? null
                    : firstActive.options;
            PlaybackAdBehaviour adController = service.adController;
            adController.options = options;
            if (options != null && options.preventPlayback()
                    && adController.stateHolder.value.get() == FeedAdMediaPlayer.PlayerState.PLAYING) {
                adController.pause();
                adController.pendingStart = true;
            }
            // Resumes only when pendingStart is set, as the pause above does; a PAUSED player
            // without that flag stays paused.
            if (options == null && adController.stateHolder.value.get() == FeedAdMediaPlayer.PlayerState.PAUSED
                    && adController.pendingStart) {
                adController.start();
                adController.pendingStart = false;
            }
        }
    }

    /**
     * Placement and options of a request made before the service was bound.
     */
    public static final class PendingRequest {
        public final String placementId;
        public final RequestOptions requestOptions;

        public PendingRequest(String str, RequestOptions adRequestOptions) {
            this.placementId = str;
            this.requestOptions = adRequestOptions;
        }
    }

    public final AppInfoProvider getBindingHelper() {
        return bindingHelper;
    }

    /**
     * Snapshot of an activity taken at start: its FeedAdOptions class annotation (null if absent)
     * and the hash code used to match its stop.
     */
    public static final class StartedActivity {
        public final FeedAdOptions options;

        public final int activityHash;

        public StartedActivity(Activity activity) {
            this.options = activity.getClass().getAnnotation(FeedAdOptions.class);
            this.activityHash = activity.hashCode();
        }
    }

    /**
     * Receives the FeedAdService binding and flushes everything queued while no service was bound.
     */
    public final class FeedAdServiceConnection implements ServiceConnection {

        public FeedAdServiceConnection() {
        }

        @Override // android.content.ServiceConnection
        public final void onServiceConnected(ComponentName name, IBinder binder) {
            Logger.logDebug(TAG, "service connected to " + name);
            try {
                // If this throws, only the pending request is failed; pendingStart, the ad view
                // and the queued events stay as they are.
                FeedAdLifecycleManager.this.service = ((FeedAdService.ServiceBinder) binder).service;
            } catch (Exception e) {
                bindFailed = true;
                PendingRequest pendingRequest2 = FeedAdLifecycleManager.this.pendingRequest.getAndSet(null);
                if (pendingRequest2 != null) {
                    errorHandler.onError(pendingRequest2.placementId, new ErrorResult(new AdRequestException("could not bind FeedAd service", e, pendingRequest2.placementId, "")));
                }
                return;
            }
            final FeedAdService feedAdService = service;
            bindFailed = false;
            // Applies one start per activity started before binding, then syncs options and clears
            // the flag so they are not applied twice.
            if (pendingStart) {
                for (int i = 0; i < startedActivities.size(); i++) {
                    feedAdService.startRequest();
                }
            }
            syncActivityOptions();
            pendingStart = false;

            // Runs after starts and options have been applied; getAndSet takes the request so it
            // is sent once.
            if (pendingRequest.get() != null) {
                PendingRequest pendingRequest = FeedAdLifecycleManager.this.pendingRequest.getAndSet(null);
                service.requestAd(pendingRequest.placementId, pendingRequest.requestOptions);
            }

            // report the visibility of an ad view registered before the service was bound
            Consumer<AdView> visibilityUpdate = adView -> feedAdService.onVisibilityChanged(adView, adView.getVisibleAreaPercentage());
            // The view may already be collected; acceptIfPresent is handed null then and the
            // reference is cleared either way.
            WeakReference<AdView> adRef = pendingAdRef;
            Checks.acceptIfPresent(visibilityUpdate, adRef != null ? adRef.get() : null);
            pendingAdRef = null;

            Consumer<CustomEvent> sendEvent = feedAdService::sendCustomEvent;
            // Each queued event is sent to the service, then the list is cleared.
            for (Object event : CollectionMapper.of(pendingEvents).items) {
                sendEvent.accept((CustomEvent) event);
            }
            pendingEvents.clear();
        }

        @Override // android.content.ServiceConnection
        public final void onServiceDisconnected(ComponentName name) {
            Logger.logDebug(TAG, "service disconnected from " + name);
            // With service null, later starts set pendingStart again and isLoadingPlacement falls
            // back to the queued request.
            FeedAdLifecycleManager.this.service = null;
            pendingStart = false;
        }
    }

    /**
     * Forwards to delegate once it is set. Until then runnables are held in a set, so a runnable
     * added twice is held once, and cancel removes it from that set.
     */
    public static final class DelayedExecutor implements TaskQueue {
        public TaskQueue delegate;
        public final HashSet<Runnable> pendingRunnables = new HashSet<>();

        @Override
        public final AdRequestState getQueue() {
            TaskQueue delegate = this.delegate;
            return delegate == null ? null : delegate.getQueue();
        }

        @Override
        public final int getPendingCount() {
            TaskQueue delegate = this.delegate;
            return delegate == null ? 3 : delegate.getPendingCount();
        }

        @Override
        public final void enqueue(Runnable runnable) {
            TaskQueue delegate = this.delegate;
            if (delegate == null) {
                pendingRunnables.add(runnable);
            } else {
                delegate.enqueue(runnable);
            }
        }

        @Override
        public final void cancel(Runnable runnable) {
            TaskQueue delegate = this.delegate;
            if (delegate == null) {
                pendingRunnables.remove(runnable);
            } else {
                delegate.cancel(runnable);
            }
        }
    }

    public interface ActivityCountListener {
        void onActivityCountDecreased(int i);

        void onActivityCountIncreased(int i);
    }

    /**
     * Returns the current SessionState and creates a new session when the stored one has expired;
     * throws IllegalStateException while no provider is set.
     */
    public static final class SessionSupplier implements ThrowingSupplier {
        public SessionProvider sessionHolder;

        @Override // com.zalnenor.android.min.ThrowingSupplier
        public final Object get() throws ProtoMappingException, HttpException {
            if (sessionHolder != null) {
                SessionProvider sessionProvider = sessionHolder;
                SessionState sessionState = null;
                // Locking the provider means concurrent callers read, refresh and replace the
                // stored state one at a time.
                synchronized (sessionProvider) {
                    SessionState sessionState2 = sessionProvider.sessionStore.get();
                    SessionRequestBuilder sessionRequestBuilder = new SessionRequestBuilder(sessionProvider.sessionStore, sessionProvider.appInfo, sessionProvider.requestBuilder, sessionProvider.retryPolicy);
                    // Expired means expiresAt is at or before now in epoch milliseconds; for
                    // example, expiresAt 1000 with now 1000 triggers a refresh.
                    if (sessionState2.expiresAt <= System.currentTimeMillis()) {
                        Sessions$CreateNativeSessionResponse createNativeSessionResponse = new SessionCreator(sessionRequestBuilder).get();
                        SessionStore store = sessionProvider.sessionStore;
                        // The new state is built from the stored state and the server's session,
                        // then replaces it in the store.
                        SessionState sessionState4 = new SessionState(store.get(), createNativeSessionResponse.getSession());
                        store.accept(sessionState4);
                        sessionState = sessionState4;
                    } else {
                        sessionState = sessionState2;
                    }
                }
                return sessionState;
            }
            throw new IllegalStateException("please call FeedAd.init(...) before making the first ad request");
        }
    }
}
