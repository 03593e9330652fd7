/*
 * Builds ad components (requester, renderer, cache, action handler, metrics reporter) from one
 * process-wide factory that wraps the ServiceLocator for a context. getInstance creates that
 * factory lazily, and every create method returns a new object. The tracking sender, memory cache
 * and config store those objects need come from the shared ServiceLocator.
 */
package com.tappx.image;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class ComponentFactory {

    /**
     * Volatile so the double-checked locking in getInstance hands other threads a fully
     * constructed factory.
     */
    private static volatile ComponentFactory instance;

    private final ServiceLocator appDataStore;

    /**
     * Unlike ConsentServiceLocator, this passes the given context through as is, not the application
     * context.
     */
    public ComponentFactory(Context context) {
        this.appDataStore = ServiceLocator.getInstance(context);
    }

    /**
     * The context of the first call builds the factory; later calls get that same factory and
     * their context is ignored.
     */
    public static ComponentFactory getInstance(Context context) {
        ComponentFactory instance = ComponentFactory.instance;
        if (instance == null) {
            synchronized (ComponentFactory.class) {
                instance = ComponentFactory.instance;
                if (instance == null) {
                    ComponentFactory.instance = instance = new ComponentFactory(context);
                }
            }
        }
        return instance;
    }

    /**
     * The requester gets two items, the adapter binding first and the loader binding with the
     * memory cache second, and each item gets its own createListener call.
     */
    private List createAdapters() {
        List adapters = new ArrayList();
        adapters.add(new AdapterBinding.AdapterItem(createListener()));
        adapters.add(new LoaderBinding.LoaderItem(createListener(), appDataStore.getMemoryCache()));
        return adapters;
    }

    public MetricsReporter createMetricsReporter() {
        return new MetricsReporter();
    }

    private TrackingRequestSender createListener() {
        return appDataStore.getAdapter();
    }

    public AdActionHandler createLoaderFactory() {
        return new AdActionHandler(createListener());
    }

    public AdRequester createAdRequester() {
        return new AdRequesterImpl(createAdapters());
    }

    public AdCache createAdCache() {
        return new AdCache();
    }

    public AdRenderer createRenderer() {
        return new AdRenderer(appDataStore.getConfigStore());
    }
}
