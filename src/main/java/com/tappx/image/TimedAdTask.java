package com.tappx.image;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.VisibleForTesting;

/**
 * Ad task whose run is delayed per its AdLoadConfig.
 */
public class TimedAdTask extends AdViewConfig {

    private OrientationAdLauncher adManager;

    public static class Factory implements AdViewConfig.AdapterFactory {
        @NonNull
        private final TrackingRequestSender dependencies;

        public Factory(@NonNull TrackingRequestSender dependencies) {
            this.dependencies = dependencies;
        }

        @Override
        public AdViewConfig create() {
            return new TimedAdTask(dependencies);
        }

        @Override
        public boolean supports(@NonNull AdData task) {
            // Only AdLoadConfig is supported, so the casts in getTimeout and startLoad hold when
            // this factory is used.
            return task instanceof AdLoadConfig;
        }
    }

    @Override
    protected long getTimeout(AdData task) {
        return getDelayMillis((AdLoadConfig) task);
    }

    @Override
    protected void destroyAd() {
        if (adManager != null) {
            adManager.release();
        }
    }

    @Override
    public void destroy() {
        if (adManager != null) {
            adManager.stop();
        }
    }

    protected void startAd(@NonNull Context context,
                           @NonNull AdViewConfig.AdListener adStatusCallback, @NonNull AdLoadConfig options) {
        getTracker().configure(options.getTrackingConfig());

        adManager = new OrientationAdLauncher(context);
        adManager.start(options, adStatusCallback, this);
    }

    protected long getDelayMillis(@NonNull AdLoadConfig options) {
        int seconds = options.getDelay();

        // Zero or negative delays fall back to the default. The configured value is in seconds
        // and is converted to milliseconds.
        return seconds > 0 ? seconds * 1000L : super.getTimeout(options);
    }

    @VisibleForTesting
    TimedAdTask(@NonNull TrackingRequestSender dependencies) {
        super(dependencies);
    }

    @Override
    protected void startLoad(Context context, AdViewConfig.AdListener adStatusCallback, AdData task) {
        startAd(context, adStatusCallback, (AdLoadConfig) task);
    }
}
