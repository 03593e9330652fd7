/*
 * A process-wide holder that builds and wires the ad components from the application context.
 * Long-lived services sit in LazyValue fields built from providers and read through typed getters,
 * while create methods and several get methods return a new object on each call. Providers call
 * one another's getters: building the request handler also reaches the config store, and building
 * ad storage reaches the retry policy, the request handler and the adapter registry. The
 * constructor ends by running a startup task and loading preferences.
 */
package com.tappx.image;

import android.content.Context;
import android.content.SharedPreferences;

public class ServiceLocator {
    /**
     * volatile makes the double-checked locking in getInstance publish a fully built instance to
     * other threads.
     */
    private static volatile ServiceLocator instance;

    private final Context appContext;
    /**
     * memoryCache and timer are built eagerly and shared; the timer goes to the single request
     * handler.
     */
    private final MemoryCache memoryCache = new MemoryCache();
    private final RequestTimer timer = new RequestTimer();
    private final LazyValue adapterFactory;
    private final LazyValue networkClient;
    private final LazyValue requestManager;
    private final LazyValue adRunnerFactory;
    private final LazyValue cacheManager;
    private final LazyValue preferenceHolder;
    private final LazyValue adStorage;
    private final LazyValue fileStore;
    private final LazyValue configStore;

    public CacheManager getCacheManager() {
        return (CacheManager) cacheManager.get();
    }

    public Scheduler newScheduler() {
        // Not cached: each call, including those from the retry policy and the session factory,
        // gets its own Scheduler.
        return new Scheduler();
    }

    public static ServiceLocator getInstance(Context context) {
        ServiceLocator instance = ServiceLocator.instance;
        if (instance == null) {
            synchronized (ServiceLocator.class) {
                instance = ServiceLocator.instance;
                if (instance == null) {
                    // Only the application context is kept, so an activity passed in is not held
                    // for the life of the process.
                    instance = new ServiceLocator(context.getApplicationContext());
                    ServiceLocator.instance = instance;
                }
            }
        }

        return instance;
    }

    public ServiceLocator(Context appContext) {
        super();
        this.appContext = appContext;

        this.configStore = new LazyValue(new LazyValue.Provider() {
            @Override
            public StoredAdConfig create() {
                return new AdConfigStore(appContext);
            }
        });

        this.adapterFactory = new LazyValue(new LazyValue.Provider() {
            @Override
            public TrackingRequestSender create() {
                return new AdapterRegistry(getConfigStore());
            }
        });

        this.requestManager = new LazyValue(new LazyValue.Provider() {
            @Override
            public AdRequestHandler create() {
                // Each create call below makes its own object, so the tracker, session manager,
                // settings listener and preloader each get a separate SignalHolder over the one
                // shared PreferenceHolder.
                return new DefaultAdRequestHandler(
                        getConfigStore(),
                        createAdTracker(),
                        createSessionManager(),
                        createSettingsListener(),
                        createEventFactory(),
                        createPreloader(),
                        timer
                );
            }
        });

        this.networkClient = new LazyValue(new LazyValue.Provider() {
            @Override
            public TrackingAdapter create() {
                // Combines the shared AdRunner with a new consent request manager.
                return new TrackingAdapter(getAdRunner(), createSettings());
            }
        });

        this.adRunnerFactory = new LazyValue(new LazyValue.Provider() {
            @Override
            public AdRunner create() {
                return createAdRunner();
            }
        });

        this.cacheManager = new LazyValue(new LazyValue.Provider() {
            @Override
            public CacheManager create() {
                // Each provider's return type must match the cast in its getter, for example
                // CacheManager here and in getCacheManager, or that getter throws
                // ClassCastException.
                return new CacheManager(createClock());
            }
        });

        this.preferenceHolder = new LazyValue(new LazyValue.Provider() {
            @Override
            public PreferenceHolder create() {
                return new PreferenceHolder(appContext);
            }
        });

        this.adStorage = new LazyValue(new LazyValue.Provider() {
            @Override
            public AdStorage create() {
                return new AdStorage(
                        appContext.getApplicationContext(),
                        createDownloader(),
                        createAdPipeline()
                );
            }
        });

        this.fileStore = new LazyValue(new LazyValue.Provider() {
            @Override
            public HttpLoader create() {
                return new HttpLoader(appContext);
            }
        });

        // initialize runs last because it reads preferenceHolder, which must already be assigned;
        // calling it earlier would hit a null final field.
        initialize();
    }

    private void initialize() {
        new StartupTask(appContext).run();
        // The PreferenceHolder is resolved here at construction rather than on first use, and load
        // is called once for each locator.
        getPreferenceHolder().load();
    }

    private ConsentManager createSettings() {
        return ConsentServiceLocator.getInstance(getContext()).createRequestManager();
    }

    public EventTracker.Factory createEventFactory() {
        PlayerStateProvider.PlayerState timeProvider = createTimeProvider();
        // EventPreferences reads the same fixed SharedPreferences file that getPreferences hands
        // to other components.
        EventPreferences tracker = new EventPreferences(getPreferences());
        PrivacyProvider.PrivacyState waiter = createWaiter();
        DeviceInfoProvider.DeviceInfo infoProvider = getNetworkInfoProvider();

        return new EventTracker.Factory(timeProvider, tracker, waiter, infoProvider);
    }

    public Context getContext() {
        return appContext;
    }

    public DeviceInfoProvider.DeviceInfo getNetworkInfoProvider() {
        // Despite the get prefix, this calls DeviceInfo.create every time.
        return DeviceInfoProvider.DeviceInfo.create(appContext);
    }

    public StorageInfoProvider.StorageInfo getStorageProvider() {
        return StorageInfoProvider.StorageInfo.create(appContext);
    }

    public AppStateProvider.AppState getRequestFactory() {
        return AppStateProvider.AppState.getInstance(appContext);
    }

    public TrackingRequestSender getAdapter() {
        return (TrackingRequestSender) adapterFactory.get();
    }

    public MemoryCache getMemoryCache() {
        return memoryCache;
    }

    private AdRunner createAdRunner() {
        return new DefaultAdRunner(
                appContext,
                new AdRunnerOptions(),
                new StoredSettings(appContext, getPreferences()),
                getPreferences(),
                new RunnerSession(appContext, createTimeProvider(), new SessionIdSource()),
                new ResponseHandler(),
                createClock(),
                new ResponseChecker()
        );
    }

    private RetryPolicy createRetryPolicy() {
        // Building a retry policy resolves the request handler, so ad storage depends on it.
        return new RetryPolicy(getRequestManager(), newScheduler());
    }

    private ForegroundTracker createDownloader() {
        return new ForegroundTracker(appContext, new ScreenStateMonitor(appContext));
    }

    private AdPipeline createAdPipeline() {
        // getAdapter returns the shared adapter registry, so the pipeline reports through the same
        // TrackingRequestSender as other users.
        return new AdPipeline(createRetryPolicy(), createEventMapper(), getAdapter());
    }

    private EventMapper createEventMapper() {
        return new EventMapper();
    }

    private TrackingAdapter getTrackingAdapter() {
        return (TrackingAdapter) networkClient.get();
    }

    private Settings.Listener createSettingsListener() {
        return new Settings.Listener(createSignalHolder());
    }

    private SessionManager createSessionManager() {
        return new SessionManager(createSignalHolder());
    }

    private SignalHolder createSignalHolder() {
        // Every SignalHolder is new, but each wraps the one lazily held PreferenceHolder.
        return new SignalHolder(getPreferenceHolder());
    }

    private Clock createClock() {
        return new Clock();
    }

    public AdRunner getAdRunner() {
        return (AdRunner) adRunnerFactory.get();
    }

    public PreferenceHolder getPreferenceHolder() {
        return (PreferenceHolder) preferenceHolder.get();
    }

    public AdTracker.Factory createAdTracker() {
        return new AdTracker.Factory(
                createSignalHolder(),
                getRequestFactory(),
                createTimeProvider(),
                getNetworkInfoProvider(),
                createPermissionChecker(),
                createSystemFactory(),
                createWaiter(),
                getStorageProvider()
        );
    }

    public SessionFactory createSessionFactory() {
        // Combines the shared request handler, ad storage and tracking adapter with a fresh
        // Scheduler.
        return new DefaultSessionFactory(getRequestManager(), getAdStorage(), newScheduler(), getTrackingAdapter());
    }

    public HttpLoader getHttpLoader() {
        return (HttpLoader) fileStore.get();
    }

    public AdStorage getAdStorage() {
        return (AdStorage) adStorage.get();
    }

    public LocationInfo.LocationProvider createSystemFactory() {
        return LocationInfo.LocationProvider.getInstance(appContext);
    }

    public LpmPreferences createPolicy() {
        return new LpmPreferences(getPreferences());
    }

    public DataStore createStore() {
        return new DataStore(appContext);
    }

    public NetworkDetails.NetworkInfoProvider createPermissionChecker() {
        return NetworkDetails.NetworkInfoProvider.getInstance(appContext);
    }

    public StoredAdConfig getConfigStore() {
        return (StoredAdConfig) configStore.get();
    }

    public Preloader createPreloader() {
        return new Preloader(createSignalHolder());
    }

    public PrivacyProvider.PrivacyState createWaiter() {
        return PrivacyProvider.PrivacyState.create(appContext);
    }

    public SharedPreferences getPreferences() {
        // Uses a fixed file name in private mode. StoredSettings, EventPreferences, LpmPreferences
        // and LocationConsent all read this one file.
        return appContext.getSharedPreferences("tappx", Context.MODE_PRIVATE);
    }

    public LocationConsent getLocationConsent() {
        return new LocationConsent(getPreferences());
    }

    public PlayerStateProvider.PlayerState createTimeProvider() {
        return PlayerStateProvider.PlayerState.create(appContext);
    }

    public AdRequestHandler getRequestManager() {
        return (AdRequestHandler) requestManager.get();
    }
}
