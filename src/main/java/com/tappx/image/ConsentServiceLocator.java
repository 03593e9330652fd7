/*
 * Lazily creates one instance per process, bound to the application context, and wires consent
 * objects from the SDK-wide ServiceLocator. The ConsentStorage and PausableRunQueue are made once
 * and shared by every ConsentManager it builds. The UserStore, ConsentRequester and EventTracker
 * are built anew on each call, and the request handler is fetched from the ServiceLocator each
 * time. Each privacy manager wraps a new ConsentManager.
 */
package com.tappx.image;

import android.content.Context;

import com.tappx.sdk.android.TappxPrivacyManager;

/**
 * A process-wide singleton holding the application context and one shared run queue. It builds
 * consent and privacy managers.
 */
public final class ConsentServiceLocator {

    private static volatile ConsentServiceLocator instance;

    private final Context context;
    private final PausableRunQueue holder = new PausableRunQueue();
    /**
     * Built once in the constructor from the ServiceLocator's preferences, so every manager works
     * on this same storage object.
     */
    private ConsentStorage settingsStore;

    private ConsentServiceLocator(Context context) {
        this.context = context;
        this.settingsStore = new ConsentStorage(appDataStore().getPreferences());
    }

    public static ConsentServiceLocator getInstance(Context context) {
        ConsentServiceLocator instance = ConsentServiceLocator.instance;
        // Double-checked locking on the volatile field, so only one instance is ever constructed.
        if (instance == null) {
            synchronized (ConsentServiceLocator.class) {
                instance = ConsentServiceLocator.instance;
                if (instance == null) {
                    // Stores the application context so that an Activity passed in is not
                    // retained.
                    ConsentServiceLocator.instance = instance = new ConsentServiceLocator(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    /**
     * The ServiceLocator is looked up on every call with the stored application context, not
     * cached here.
     */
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

    /**
     * Package-private, so only classes in this package reach the shared run queue.
     */
    PausableRunQueue getHolder() {
        return holder;
    }

    /**
     * Every call returns a new ConsentManager, but all of them share the same settings and run
     * queue.
     */
    public ConsentManager createRequestManager() {
        // The argument order matters: storage, requester, run queue, then event tracker, each
        // built per call except the shared first and third.
        return new ConsentManager(getSettings(), new ConsentRequester(consentStore(),
                userStore()), getHolder(), eventTracker());
    }

}
