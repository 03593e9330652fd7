/*
 * Drives one load request's ads in order through the subclass's tryLoad, keeping the context, the
 * iterator of ads left and the loading flag between calls. Subclasses report each asynchronous
 * outcome through handleLoadSuccess or handleLoadFailure, which stop the walk or resume it where
 * it paused. cancel and destroy clear that state, so a late failure report cannot restart loading.
 */
package com.tappx.image;

import android.content.Context;

import java.util.Iterator;

/**
 * Walks a LoadRequest's waterfall: each ad is offered to tryLoad until one is taken; a failed load
 * moves on to the next ad, and when none is left the load ends with NO_FILL.
 */
public abstract class BaseAdLoader implements AdLoader {
    private Context context;
    private Iterator<AdData> remaining;
    private boolean loading;

    /** Releases the ad being loaded. */
    protected abstract void releaseCurrent();

    /** Releases the loaded ad that waits to be shown. */
    protected abstract void releasePending();

    /** Starts loading the ad; false when no adapter takes it. */
    protected abstract boolean tryLoad(Context context, AdData data);

    /**
     * Receives NO_FILL once every ad has been refused or has failed; cancel never calls it.
     */
    protected abstract void onError(AdErrorType error);

    @Override
    public void load(Context context, LoadRequest request) {
        // An ad still loading from an earlier request is released before the new iterator replaces
        // the old one.
        releaseCurrent();
        this.context = context;
        this.remaining = request.getAds().iterator();
        loading = true;
        loadNext();
    }

    private void loadNext() {
        // A false from tryLoad moves straight on. With ads A, B and C where only B is taken, the
        // loop returns at B, and C is tried only if B later fails.
        while (remaining != null && remaining.hasNext()) {
            if (tryLoad(context, remaining.next())) {
                return;
            }
        }
        loading = false;
        remaining = null;
        onError(AdErrorType.NO_FILL);
    }

    /** The current ad loaded: the waterfall stops here. */
    protected void handleLoadSuccess() {
        loading = false;
        remaining = null;
    }

    /** The current ad failed: it is released and the next one is tried. */
    protected void handleLoadFailure() {
        releaseCurrent();
        // After a success or a cancel the flag is false, so a late failure only releases the ad
        // and does not resume the walk.
        if (loading) {
            loadNext();
        }
    }

    public boolean isLoading() {
        return loading;
    }

    @Override
    public void cancel() {
        loading = false;
        remaining = null;
        releaseCurrent();
    }

    @Override
    public void destroy() {
        cancel();
        releasePending();
        context = null;
    }
}
