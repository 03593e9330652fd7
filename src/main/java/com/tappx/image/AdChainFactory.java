/*
 * Gives one shared instance per process, created on the first getInstance through double-checked
 * locking on a volatile field. From that instance, each createChain builds a new loader over four
 * factories. The factories take their tracking sender and request manager from the ServiceLocator
 * that was resolved with the first context.
 */
package com.tappx.image;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * Process-wide holder that builds listener source chains from the shared ServiceLocator.
 */
public class AdChainFactory {
    private final ServiceLocator registry;
    /**
     * volatile ensures other threads see a fully built instance when they pass the unsynchronized
     * first check.
     */
    private static volatile AdChainFactory instance;

    public AdChainFactory(Context context) {
        // The locator is resolved once, here, with the first caller's context.
        this.registry = ServiceLocator.getInstance(context);
    }

    private AdRequestHandler getSessionStore() {
        return this.registry.getRequestManager();
    }

    private TrackingRequestSender getNetworkStore() {
        return this.registry.getAdapter();
    }

    /**
     * The registry is asked again for each factory, so each one gets whatever the registry returns
     * at that moment.
     */
    private List buildProviders() {
        // The chain receives these factories in exactly this order.
        List providers = new ArrayList();
        providers.add(new TimedAdTask.Factory(getNetworkStore()));
        providers.add(new TrackedAdTask.Factory(getNetworkStore(), getSessionStore()));
        providers.add(new InterstitialAdapter.InterstitialFactory(getNetworkStore(), new ProviderFactory()));
        providers.add(new SimpleAdTask.Factory(getNetworkStore()));
        return providers;
    }

    public static AdChainFactory getInstance(Context context) {
        if (instance == null) {
            synchronized (AdChainFactory.class) {
                if (instance == null) {
                    // The first caller's context is passed on; contexts from later calls are
                    // ignored.
                    instance = new AdChainFactory(context);
                }
            }
        }
        return instance;
    }

    public RewardedAdListenerSource createChain() {
        // Each call builds a new chain with new factories.
        return new AdapterAdLoader(buildProviders());
    }
}
