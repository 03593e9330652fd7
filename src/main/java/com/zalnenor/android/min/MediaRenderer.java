/*
 * Abstract base for the renderers: the constructor only stores the context, ad, tag, id sources
 * and callbacks, and subclasses supply loading, drawing and timing. A caller runs prepare and
 * waits for onPrepared, then attachTo and play, and release at the end; position and duration come
 * from the subclass. All fields are final, so one instance serves one ad.
 */
package com.zalnenor.android.min;

import android.content.Context;

/**
 * Base of the media renderers (video, image, HTML): holds the ad being rendered, the ids reported
 * with its events and the callbacks for errors, completion and the first rendered frame, and is
 * driven by FeedAdMediaPlayer through prepare, play, pause and release.
 */
public abstract class MediaRenderer {

    public final Context context;
    public final NativeAdContext nativeAdContext;
    public final AdTagInfo tagInfo;
    /**
     * Supplies the request id sent along with reported events.
     */
    public final ValueProvider<String> requestIdSupplier;
    public final String adId;
    /**
     * The three callbacks are raw Consumers; each renderer decides what value it passes to them.
     */
    public final Consumer errorCallback;
    public final Consumer completionCallback;
    public final Consumer renderStartCallback;

    public MediaRenderer(Context context, NativeAdContext nativeAdContext, AdTagInfo tagInfo,
                     ValueProvider<String> requestIdSupplier, String adId, Consumer errorCallback,
                     Consumer completionCallback, Consumer renderStartCallback) {
        this.context = context;
        this.nativeAdContext = nativeAdContext;
        this.tagInfo = tagInfo;
        this.requestIdSupplier = requestIdSupplier;
        this.adId = adId;
        this.errorCallback = errorCallback;
        this.completionCallback = completionCallback;
        this.renderStartCallback = renderStartCallback;
    }

    /** Loads the media; onPrepared runs once it can play, errors go to errorSink. */
    public abstract void prepare(RequestTokenSource.RequestToken token, Runnable onPrepared, Consumer errorSink);

    public abstract void attachTo(BaseAdView view);

    public abstract void play();

    public abstract void pause();

    /** Stops and resets the renderer's own player; renderers without one have nothing to reset. */
    public void resetPlayer() {
    }

    public abstract void release();

    public abstract int getPosition();

    public abstract int getDuration();

    /**
     * ImageRenderer leaves this and applyVolume empty.
     */
    public abstract void setSurface(SurfaceInfo surfaceInfo);

    public abstract void applyVolume(AudioModeController.AudioState state);
}
