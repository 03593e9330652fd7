package com.zalnenor.android;

import android.content.Context;
import android.util.Log;

import com.zalnenor.android.core.FeedAdLifecycleManager;
import com.zalnenor.android.core.FeedAdService;
import com.zalnenor.android.min.AdRequestException;
import com.zalnenor.android.min.Checks;
import com.zalnenor.android.min.ConsentStorage;
import com.zalnenor.android.min.DefaultPrefsFactory;
import com.zalnenor.android.min.EncodedClientToken;
import com.zalnenor.android.min.EnumUtil;
import com.zalnenor.android.min.ErrorResult;
import com.zalnenor.android.min.UserGender;
import com.zalnenor.android.min.InvalidArgumentError;
import com.zalnenor.android.min.Logger;
import com.zalnenor.android.min.PlaybackState;
import com.zalnenor.android.min.RequestDelegate;
import com.zalnenor.android.min.SessionProvider;
import com.zalnenor.android.min.UserInfo;

import java.util.HashSet;
import java.util.regex.Pattern;

public final class FeedAd {
    public static final String VERSION = "1.6.0";
    public static final String TAG = "FeedAd";
    /**
     * One or more groups of lowercase letters and digits, each group optionally followed by one
     * '-' or '_'. For example "home-feed_1" matches, while "Home" and "a--b" do not.
     */
    private static final Pattern PLACEMENT_ID_PATTERN = Pattern.compile("^[a-z0-9]+([-_][a-z0-9]+)*[-_]?$");

    private FeedAd() {
    }

    /**
     * Registers a {@link FeedAdListener} which reacts to this SDK's lifecycle events
     *
     * @param listener the FeedAdListener
     */
    public static synchronized void addListener(FeedAdListener listener) {
        // Synchronized together with removeListener so that adding and removing listeners do not
        // interleave.
        FeedAdLifecycleManager.getInstance().errorHandler.listeners.add(listener);
    }

    /**
     * Returns whether a new ad can be requested for the given placement.
     *
     * @param placementId the placement, whose ad is of interest
     * @return whether an ad can be requested
     */
    public static boolean canRequestAd(String placementId) {
        FeedAdLifecycleManager instance = FeedAdLifecycleManager.getInstance();
        // True unless a request for this placement is already loading.
        return !instance.requestFactory.isPlacementReady(placementId);
    }

    /**
     * Provides access to custom parameters passed with ad requests.
     *
     * @return interface for adding custom parameters to ad requests
     * @see CustomParameters
     */
    public static CustomParameters customParameters() {
        return FeedAdLifecycleManager.getInstance().eventQueue;
    }

    /**
     * Initializes the FeedAd SDK.
     *
     * @param applicationContext the application-scoped context
     * @param clientToken the publisher's client token
     * @deprecated This API was superseded by {@link #init(Context, String, FeedAdSdkOptions)}
     */
    @Deprecated
    public static void init(Context applicationContext, String clientToken) {
        init(applicationContext, clientToken, null);
    }

    /**
     * Checks whether the given placement is currently active, aka. an ad is already loaded
     * and currently being in {@link com.zalnenor.android.min.PlaybackState}::WAITING or
     * {@link com.zalnenor.android.min.PlaybackState}::PLAYING.
     *
     * @param placementId the placement id
     * @return true if the placement is active
     */
    public static boolean isActive(String placementId) {
        FeedAdLifecycleManager instance = FeedAdLifecycleManager.getInstance();

        FeedAdService service = instance.service;
        // The placement is only active when the service exists and is running.
        if (service == null || !service.running) {
            return false;
        }

        RequestDelegate request = service.currentRequest;
        if (request == null || !request.isPlacementAllowed(placementId)) {
            return false;
        }

        // The state must be WAITING or PLAYING; any other state, or no current value at all, means
        // the placement is not active.
        if (service.tagRequestFactory.value.get() == null ||
                !EnumUtil.containsValue(service.tagRequestFactory.value.get().getConfig(),
                        new PlaybackState[]{PlaybackState.WAITING, PlaybackState.PLAYING})) {
            return false;
        }

        return true;
    }

    public static boolean isRequesting(String placementId) {
        FeedAdLifecycleManager instance = FeedAdLifecycleManager.getInstance();
        return instance.isLoadingPlacement(placementId);
    }

    public static boolean isSupported() {
        return true;
    }

    /**
     * Removes a {@link FeedAdListener} added with {@link #addListener(FeedAdListener)}
     *
     * @param listener the FeedAdListener
     */
    public static synchronized void removeListener(FeedAdListener listener) {
        FeedAdLifecycleManager.getInstance().errorHandler.listeners.remove(listener);
    }

    /**
     * Requests an ad for the given placement without {@link RequestOptions}.
     *
     * @param placementId of the ad
     */
    public static void requestAd(String placementId) {
        requestAd(placementId, null);
    }

    /**
     * Requests an ad for the given placement.
     * <p>
     * If the SDK is initialized but the service is not ready yet, the request is kept
     * until it can be performed.
     * </p>
     *
     * @param placementId of the ad
     * @param requestOptions the {@link RequestOptions} to be used for this request
     */
    public static void requestAd(String placementId, RequestOptions requestOptions) {
        Logger.logDebug(FeedAd.TAG, "manual ad request: " + placementId);

        FeedAdLifecycleManager instance = FeedAdLifecycleManager.getInstance();
        // Before init, the request is dropped after a warning and is not queued.
        if (!instance.initialized) {
            Logger.logWarning("FeedAdALC",
                    "Not initialized! Call FeedAd.init(...) to initialize the SDK");
        }

        if (!instance.initialized) {
            return;
        }

        // The most recently started activity is the last one in the list; its FeedAdOptions decide
        // whether playback is blocked.
        FeedAdLifecycleManager.StartedActivity startedActivity = instance.startedActivities.isEmpty()
                ? null
                : instance.startedActivities.get(instance.startedActivities.size() - 1);

        FeedAdOptions options = startedActivity == null ? null : startedActivity.options;

        FeedAdService service = instance.service;
        // When the service is not usable or the activity prevents playback, the request either
        // fails at once or is deferred.
        if (service == null || !service.running || (options != null && options.preventPlayback())) {
            // A failed bind means the service will never come up, so the request is reported as an
            // error instead of being kept.
            if (instance.bindFailed) {
                AdRequestException exception =
                        new AdRequestException("could not bind FeedAd service", null, placementId, "");
                instance.errorHandler.onError(placementId, new ErrorResult(exception));
            } else {
                // Only one request is kept pending, so a newer call replaces an older one that has
                // not been sent.
                instance.pendingRequest.set(
                        new FeedAdLifecycleManager.PendingRequest(placementId, requestOptions));
            }
            return;
        }

        instance.service.requestAd(placementId, requestOptions);
    }

    public static InterstitialAd requestInterstitialAd(Context context, String placementId,
                                                       InterstitialAdRequestListener adListener) {
        return requestInterstitialAd(context, placementId, adListener, null);
    }

    /**
     * Requests an interstitial ad for the given placement.
     *
     * @param context           the context of your activity
     * @param placementId       of the interstitial ad
     * @param adRequestListener the listener to attach to any events triggered by requesting
     *                          the interstitial ad
     * @param requestOptions    extra options to apply at the ad request
     * @return an interstitial ad object carrying this placement's information
     */
    public static InterstitialAd requestInterstitialAd(final Context context, final String placementId,
                                                       final InterstitialAdRequestListener adRequestListener,
                                                       final RequestOptions requestOptions) {
        return FeedAdLifecycleManager.getInstance()
                .requestInterstitialAd(context, placementId, adRequestListener, requestOptions);
    }

    public static StandaloneAd requestStandaloneAd(Context context, String placementId,
                                                   StandaloneAdRequestListener adListener) {
        return requestStandaloneAd(context, placementId, adListener, null);
    }

    /**
     * Requests a standalone ad for the given placement.
     *
     * @param context         the context of your activity
     * @param placementId     of the standalone ad
     * @param requestListener the listener to attach to any events triggered by requesting the
     *                        standalone ad
     * @param requestOptions extra options to apply at the ad request
     * @return an StandaloneAd object carrying this placement's information
     */
    public static StandaloneAd requestStandaloneAd(final Context context, final String placementId,
                                                   final StandaloneAdRequestListener requestListener,
                                                   RequestOptions requestOptions) {
        return FeedAdLifecycleManager.getInstance()
                .requestStandaloneAd(context, placementId, requestListener, requestOptions);
    }

    /**
     * Send an custom event as part of the stats collection.
     * <p>
     * Events sent before the service runs are kept until it can take them.
     * </p>
     *
     * @param event the custom event
     */
    public static void sendCustomEvent(CustomEvent event) {
        FeedAdLifecycleManager instance = FeedAdLifecycleManager.getInstance();
        // Fails fast on null before the event is queued or sent.
        CustomEvent validEvent = Checks.requireNonNull(event, "argument is null");
        FeedAdService service = instance.service;
        if (service == null || !service.running) {
            // Events are queued without limit until the service is running.
            instance.pendingEvents.add(validEvent);
        } else {
            service.sendCustomEvent(validEvent);
        }
    }

    /**
     * Set an {@link FeedAdConfig} to set additional user info.
     * <p>
     * Pass null to reset to the default configuration.
     * </p>
     *
     * @param config the configuration to use
     */
    public static void setConfig(FeedAdConfig config) {
        FeedAdLifecycleManager lifecycleManager = FeedAdLifecycleManager.getInstance();

        // Null resets the config to the builder defaults: no user ID, age 0 and gender Unknown.
        if (config == null) {
            config = FeedAdConfig.newBuilder().build();
        }
        lifecycleManager.config = config;
        UserInfo userInfo;
        // UserInfo is shared with init, which creates it in the same way under the same lock, so
        // only one instance is ever made.
        synchronized (UserInfo.class) {
            if (UserInfo.instance == null) {
                UserInfo.instance = new UserInfo();
            }
            userInfo = UserInfo.instance;
        }
        userInfo.id.set(lifecycleManager.config.getUserId());
        userInfo.age.set(lifecycleManager.config.getUserAge());
        switch(lifecycleManager.config.getUserGender()) {
            case Female:
                userInfo.gender.set(UserGender.UserGenderFemale);
                break;
            case Male:
                userInfo.gender.set(UserGender.UserGenderMale);
                break;
            case Unknown:
                userInfo.gender.set(UserGender.UserGenderUnknown);
        }

        FeedAdService service = lifecycleManager.service;
        if (service == null || !service.running) {
            return;
        }
        // Once the user info has changed, the stored sessions are cleared so that later requests
        // pick up the new values. This happens only while the service is running.
        SessionProvider sessionProvider = FeedAdLifecycleManager.getInstance().sessionSupplier.sessionHolder;
        if (sessionProvider == null) {
            return;
        }
        sessionProvider.sessionStore.clear();
    }

    /**
     * Stops playing the ad for the currently active placement.
     */
    public static void stop() {
        final FeedAdLifecycleManager instance = FeedAdLifecycleManager.getInstance();
        final FeedAdService service = instance.service;
        // Does nothing when no service is running.
        if (service == null || !service.running) {
            return;
        }
        service.cancelCurrentRequest();
    }

    public static boolean validatePlacementId(String id) {
        // A valid ID is non-null, 1 to 256 characters long and matches PLACEMENT_ID_PATTERN.
        return id != null && !id.isEmpty() && id.length() <= 256 && PLACEMENT_ID_PATTERN.matcher(id)
                .matches();
    }

    /**
     * Initializes the FeedAd SDK.
     *
     * @param applicationContext the application-scoped context
     * @param clientToken the publisher's client token
     * @param enableLogging whether to print log messages
     * @deprecated This API was superseded by {@link #init(Context, String, FeedAdSdkOptions)}
     */
    @SuppressWarnings("WeakerAccess")
    @Deprecated
    public static void init(Context applicationContext, String clientToken, boolean enableLogging) {
        init(applicationContext, clientToken,
                FeedAdSdkOptions.newBuilder().setEnableLogging(enableLogging).build());
    }

    /**
     * Initializes the FeedAd SDK.
     *
     * @param applicationContext the application-scoped context
     * @param clientToken the publisher's client token
     * @param enableLogging whether to print log messages
     * @param waitForConsent whether to wait for consent
     * @deprecated This API was superseded by {@link #init(Context, String, FeedAdSdkOptions)}
     */
    @SuppressWarnings("WeakerAccess")
    @Deprecated
    public static void init(Context applicationContext, String clientToken, boolean enableLogging, boolean waitForConsent) {
        init(applicationContext, clientToken,
                FeedAdSdkOptions.newBuilder()
                        .setEnableLogging(enableLogging)
                        .setWaitForConsent(waitForConsent)
                        .build());
    }

    /**
     * Initializes the FeedAd SDK. Calls after a successful initialization have no effect.
     *
     * @param applicationContext a context; its application context is used
     * @param encodedToken       string encoded client token
     * @param sdkOptions         SDK initialization options, or null for the defaults
     */
    @SuppressWarnings("WeakerAccess")
    public static void init(Context applicationContext, String encodedToken, FeedAdSdkOptions sdkOptions) {
        FeedAdLifecycleManager lifecycleManager = FeedAdLifecycleManager.getInstance();
        // Only the application context is kept, so no activity is held by the SDK. A null argument
        // throws here.
        applicationContext = applicationContext.getApplicationContext();
        if (sdkOptions == null) {
            sdkOptions = FeedAdSdkOptions.newBuilder().build();
        }
        synchronized (lifecycleManager) {
            // The registration flag must already be set before init; if it is not, init logs a
            // warning and returns without initializing.
            if (!lifecycleManager.registered) {
                Log.w(
                        "FeedAdALC",
                        "Illegal State: FeedAd provider was not registered before "
                                + "initialization. Did you remove the Content Provider?");
                return;
            }

            // Calls after a successful init are ignored, including their options.
            if (lifecycleManager.initialized) {
                return;
            }

            Logger.enabled = sdkOptions.enableLogging;
            if (!isSupported()) {
                Logger.logWarning("FeedAdALC",
                        "FeedAd can only play ads on Android API level 18+");
            }

            boolean proceed;
            // An invalid token is reported to the listeners and leaves the SDK uninitialized, so
            // init can be called again.
            try {
                lifecycleManager.controller = new EncodedClientToken(encodedToken);
                proceed = true;
            } catch (InvalidArgumentError e) {
                lifecycleManager.errorHandler
                        .onError(null, new ErrorResult(e));
                proceed = false;
            }

            if (proceed) {
                lifecycleManager.sdkOptions = sdkOptions;
                UserInfo userInfo;
                synchronized (UserInfo.class) {
                    if (UserInfo.instance == null) {
                        UserInfo.instance = new UserInfo();
                    }
                    userInfo = UserInfo.instance;
                }
                lifecycleManager.sessionSupplier.sessionHolder = new SessionProvider(applicationContext, lifecycleManager.bindingHelper, lifecycleManager.controller, userInfo);
                FeedAdLifecycleManager.DelayedExecutor delayedExecutor = lifecycleManager.delegateExecutor;
                ConsentStorage consentStorage = DefaultPrefsFactory
                        .create(applicationContext, sdkOptions.waitForConsent);
                // Tasks queued before init are handed to the consent storage and then cleared, so
                // each queued task runs once through the new delegate.
                delayedExecutor.delegate = consentStorage;
                // hand the queued tasks over to the new delegate
                for (Runnable runnable : (HashSet<Runnable>) delayedExecutor.pendingRunnables) {
                    consentStorage.enqueue(runnable);
                }
                delayedExecutor.pendingRunnables.clear();
                // This is set last, so requestAd sees initialized only after the session and
                // executor are in place.
                lifecycleManager.initialized = true;
                Logger.logDebug(TAG, "FeedAd " + VERSION + " initialized");
            }
        }
    }
}
