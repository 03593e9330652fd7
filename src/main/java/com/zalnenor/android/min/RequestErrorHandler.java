/*
 * Forwards each of the four callbacks to every registered listener in list order, on the calling
 * thread. Each loop iterates a snapshot of the CopyOnWriteArrayList, so a listener added or
 * removed during a callback only takes part from the next callback on. An exception from one
 * listener stops the loop and reaches the caller, so later listeners miss that callback.
 */
package com.zalnenor.android.min;

import com.zalnenor.android.FeedAdError;
import com.zalnenor.android.FeedAdListener;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The SDK's FeedAdListener: hands each lifecycle callback to every listener the app added with
 * FeedAd.addListener, in the order they were added.
 */
public final class RequestErrorHandler implements FeedAdListener {

    /** The state of the current request cycle's callbacks; a new request starts it over. */
    public enum ConsentState {
        Uninitialized
    }

    /**
     * Duplicates are kept, so a listener added twice hears each callback twice.
     */
    public final CopyOnWriteArrayList<FeedAdListener> listeners = new CopyOnWriteArrayList<>();
    /**
     * Volatile so a change made on one thread is seen by others.
     */
    public volatile ConsentState state = ConsentState.Uninitialized;

    @Override
    public final void onAdLoaded(String placementId) {
        for (FeedAdListener listener : listeners) {
            listener.onAdLoaded(placementId);
        }
    }

    @Override
    public final void onError(String placementId, FeedAdError error) {
        for (FeedAdListener listener : listeners) {
            listener.onError(placementId, error);
        }
    }

    @Override
    public final void onOpened(String placementId) {
        for (FeedAdListener listener : listeners) {
            listener.onOpened(placementId);
        }
    }

    @Override
    public final void onPlacementComplete(String placementId) {
        for (FeedAdListener listener : listeners) {
            listener.onPlacementComplete(placementId);
        }
    }
}
