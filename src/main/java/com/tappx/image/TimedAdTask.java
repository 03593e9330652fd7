package com.tappx.image;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.VisibleForTesting;

/**
 * Ad task whose run is delayed per its TimedAdConfig.
 */
public class TimedAdTask extends AdTask {

    private TimedAdController adManager;

    public static class Factory implements AdTask.Factory {
        @NonNull
        private final TrackingSender dependencies;

        public Factory(@NonNull TrackingSender dependencies) {
            this.dependencies = dependencies;
        }

        @Override
        public AdTask create() {
            return new TimedAdTask(dependencies);
        }

        @Override
        public boolean supports(@NonNull AdRequestConfig task) {
            // Only TimedAdConfig is supported, so the casts in computeDelay and execute hold when
            // this factory is used.
            return task instanceof TimedAdConfig;
        }
    }

    @Override
    protected long computeDelay(AdRequestConfig task) {
        return getDelayMillis((TimedAdConfig) task);
    }

    @Override
    protected void onRelease() {
        if (adManager != null) {
            adManager.release();
        }
    }

    @Override
    public void destroy() {
        if (adManager != null) {
            adManager.destroy();
        }
    }

    protected void startAd(@NonNull Context context,
                           @NonNull AdTask.Callback adStatusCallback, @NonNull TimedAdConfig options) {
        getTracker().configure(options.getTrackingConfig());

        adManager = new TimedAdController(context);
        adManager.start(options, adStatusCallback, this);
    }

    protected long getDelayMillis(@NonNull TimedAdConfig options) {
        int seconds = options.getDelay();

        // Zero or negative delays fall back to the default. The configured value is named seconds
        // but is returned unchanged as the delay in milliseconds.
        return seconds > 0 ? seconds : AdDefaults.DEFAULT_DELAY;
    }

    @VisibleForTesting
    TimedAdTask(@NonNull TrackingSender dependencies) {
        super(dependencies);
    }

    @Override
    protected void execute(Context context, AdTask.Callback adStatusCallback, AdRequestConfig task) {
        startAd(context, adStatusCallback, (TimedAdConfig) task);
    }
}
