/*
 * Picks the first adapter factory that supports an ad's data, creates its loader and starts it,
 * then routes that loader's callbacks to one Listener. Two slots are kept: the current loader,
 * which is still loading, and the pending loader, which has loaded and been handed out. Each slot
 * has its own callback holder. Callbacks compare themselves with these holders, so events from a
 * loader that has since been released or replaced are dropped.
 */
package com.tappx.image;

import android.content.Context;

import java.util.List;

public class AdapterAdLoader extends BaseAdLoader implements RewardedAdListenerSource {

    private final List loaders;
    private AdViewConfig currentLoader;
    private AdViewConfig pendingLoader;
    private LoaderCallback currentHolder;
    private LoaderCallback pendingHolder;
    private Listener listener;

    public AdapterAdLoader(List loaders) {
        this.loaders = loaders;
    }

    @Override
    protected void releaseCurrent() {
        if (currentLoader != null) {
            currentLoader.destroy();
            currentLoader = null;
            currentHolder = null;
        }
    }

    @Override
    protected void releasePending() {
        if (pendingLoader != null) {
            pendingLoader.destroy();
            pendingLoader = null;
            pendingHolder = null;
        }
    }

    @Override
    public void setListener(Listener listener) {
        this.listener = listener;
    }

    @Override
    protected boolean tryLoad(Context context, AdData data) {

        // List order decides: the first factory whose supports returns true wins, and an empty
        // list or no match returns false.
        for (AdViewConfig.AdapterFactory factory : (List<AdViewConfig.AdapterFactory>) loaders) {
            if (factory.supports(data)) {
                currentLoader = factory.create();
                // The holder is stored before load is called, so even an immediate onLoaded or
                // onLoadFailed passes the isCancelled check.
                currentHolder = createHolder(currentLoader);
                currentLoader.load(context, currentHolder, data);
                return true;
            }
        }

        return false;
    }

    private LoaderCallback createHolder(AdViewConfig loader) {
        return new LoaderCallback(loader);
    }

    @Override
    protected void onError(AdErrorType error) {
        Listener l = listener;
        if (l != null)
            l.onAdError(error);
    }

    private final class LoaderCallback implements AdViewConfig.AdListener {

        private final AdViewConfig loader;

        public LoaderCallback(AdViewConfig loader) {
            this.loader = loader;
        }

        @Override
        public void onLoaded(AdViewConfig loader) {
            if (isCancelled())
                return;

            handleLoadSuccess();

            // The loaded loader moves from the current slot to the pending slot, and the previous
            // pending one is destroyed first. Clearing the current slot keeps a later
            // releaseCurrent from destroying the loader just handed out, and makes any repeat load
            // result from this holder count as cancelled.
            currentLoader = null;
            currentHolder = null;
            releasePending();
            pendingHolder = this;
            pendingLoader = getLoader();

            listener.onRewarded(getRequest(), getLoader());
        }

        @Override
        public void onImpression() {
            // Impressions count only for the loader in the pending slot, while load results count
            // only for the current one.
            if (isStale())
                return;

            listener.onAdShown(getRequest());
        }

        @Override
        public void onLoadFailed(AdErrorType error) {
            if (isCancelled())
                return;

            handleLoadFailure();
        }

        @Override
        public void onClosed() {
            listener.onAdClosed(getRequest());
        }

        @Override
        public void onStarted() {
        }

        @Override
        public void onClicked() {
            listener.onAdClicked(getRequest());
        }

        private boolean isStale() {
            return this != pendingHolder;
        }

        private boolean isCancelled() {
            return this != currentHolder;
        }

        public AdData getRequest() {
            return loader.getAdData();
        }

        public AdViewConfig getLoader() {
            return loader;
        }
    }
}
