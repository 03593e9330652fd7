/*
 * Holds the context, a foreground tracker and the pipeline, all final and set once by the
 * constructor. It exposes none of them and does no work of its own.
 */
package com.tappx.image;

import android.content.Context;

/**
 * Storage of the loaded ads, kept while the app is in the foreground and fed by the ad pipeline.
 */
public class AdStorage {
    private final Context context;
    private final ForegroundTracker foregroundTracker;
    private final AdPipeline pipeline;

    public AdStorage(Context context, ForegroundTracker foregroundTracker, AdPipeline pipeline) {
        this.context = context;
        this.foregroundTracker = foregroundTracker;
        this.pipeline = pipeline;
    }
}
