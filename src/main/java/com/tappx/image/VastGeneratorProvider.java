/*
 * Lazily creates one process-wide provider bound to the application context and its
 * ServiceLocator, then assembles a fresh VastGenerator with its own URL builder on each call.
 */
package com.tappx.image;

import android.content.Context;

/**
 * Builds VAST URL generators from the SDK's shared services.
 */
public class VastGeneratorProvider {
    private static volatile VastGeneratorProvider instance;
    private final Context context;
    private final ServiceLocator locator;

    VastGeneratorProvider(Context context) {
        this.context = context;
        this.locator = ServiceLocator.getInstance(context);
    }

    /**
     * Only the first call's context is used, reduced to its application context.
     */
    public static VastGeneratorProvider getInstance(Context context) {
        // Double-checked locking: the volatile field lets this unlocked read see a fully built
        // instance, and the second check stops two racing threads from each creating one.
        if (instance == null) {
            synchronized (VastGeneratorProvider.class) {
                if (instance == null) {
                    instance = new VastGeneratorProvider(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    public VastGenerator createVastGenerator() {
        AdContext adContext = new AdContext(locator.getConfigStore(), (EventSink) locator.getAdapter());
        // Each generator gets a new TaskExecutor, and with it its own background thread.
        return new VastGenerator(adContext, new HostValidator(), new TaskExecutor(), createUrlBuilder());
    }

    private VastUrlBuilder createUrlBuilder() {
        return new VastUrlBuilder(locator.getRequestFactory(), locator.createTimeProvider(),
                locator.createPermissionChecker(), locator.getNetworkInfoProvider(),
                LocationInfo.LocationProvider.getInstance(context), locator.createWaiter());
    }
}
