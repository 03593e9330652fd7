package com.tappx.image;

import android.content.Context;

import com.tappx.sdk.android.TappxPrivacyManager;

/**
 * A process-wide singleton holding the application context and one shared run queue. It builds
 * consent and privacy managers.
 */
public final class ServiceLocator2 {

    private static volatile ServiceLocator2 instance;

    private final Context context;
    private final PausableRunQueue holder = new PausableRunQueue();
    private ConsentStorage settingsStore;

    private ServiceLocator2(Context context) {
        this.context = context;
        this.settingsStore = new ConsentStorage(appDataStore().getPreferences());
    }

    public static ServiceLocator2 getInstance(Context context) {
        ServiceLocator2 instance = ServiceLocator2.instance;
        // Double-checked locking on the volatile field, so only one instance is ever constructed.
        if (instance == null) {
            synchronized (ServiceLocator2.class) {
                instance = ServiceLocator2.instance;
                if (instance == null) {
                    // Stores the application context so that an Activity passed in is not
                    // retained.
                    ServiceLocator2.instance = instance = new ServiceLocator2(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    private ServiceLocator appDataStore() {
        return ServiceLocator.getInstance(context);
    }

    /**
     * UserStore and EventTracker are rebuilt on each call, whereas settingsStore and the run queue
     * are shared.
     */
    private AdRequestHandler consentStore() {
        return appDataStore().getRequestManager();
    }

    private UserStore userStore() {
        return new UserStore(appDataStore().getPreferences());
    }

    private EventTracker eventTracker() {
        return new EventTracker(consentStore());
    }

    private ConsentStorage getSettings() {
        return settingsStore;
    }

    public TappxPrivacyManager createPrivacyManager() {
        return new PrivacyManagerImpl(createRequestManager());
    }

    PausableRunQueue getHolder() {
        return holder;
    }

    /**
     * Every call returns a new ConsentManager, but all of them share the same settings and run
     * queue.
     */
    public ConsentManager createRequestManager() {
        return new ConsentManager(getSettings(), new RequestFactory(consentStore(),
                userStore()), getHolder(), eventTracker());
    }

}
