/*
 * Drives one interstitial ad. It starts an InterstitialAdRequest with itself as the listener, and
 * on load wraps the delivered view factory in an InterstitialPresenter that it hands to the app's
 * listener. The presenter's dismiss callback leads back to cancelPresenter, which may cancel the
 * request and closes the ad activity. Errors reach the app through ThreadSafeRequestListener and
 * also close any open ad activity.
 */
package com.zalnenor.android.min;

import android.content.Context;
import android.view.View;

import com.zalnenor.android.AdViewConfig;
import com.zalnenor.android.FeedAdError;
import com.zalnenor.android.FeedAdSdkOptions;
import com.zalnenor.android.InterstitialAd;
import com.zalnenor.android.InterstitialAdPresenter;
import com.zalnenor.android.InterstitialAdRequestListener;
import com.zalnenor.android.RequestOptions;
import com.zalnenor.android.StandaloneAdRequestListener;
import com.zalnenor.android.StandaloneAdViewFactory;

public final class InterstitialAdImpl implements InterstitialAd, StandaloneAdRequestListener {
    public final ThreadSafeRequestListener listenerWrapper;
    public final InterstitialAdRequest request;
    /**
     * Null until onAdLoaded runs, and replaced on each load.
     */
    public InterstitialPresenter<?> presenter;

    public boolean destroyed;

    public InterstitialAdImpl(
            Context context,
            String placementId,
            PlacementChecker placementChecker,
            InterstitialAdRequestListener listener,
            RequestOptions requestOptions,
            FeedAdSdkOptions options) {
        this.listenerWrapper = new ThreadSafeRequestListener(listener);
        this.request =
                new InterstitialAdRequest(
                        context.getApplicationContext(),
                        placementId,
                        placementChecker,
                        this,
                        requestOptions,
                        options);
        this.destroyed = false;
        this.presenter = null;
    }

    /**
     * Receives the flag that the presenter passes to onResult. True also cancels the request;
     * either way the presenter goes to Checks.acceptIfPresent with finishActivity.
     */
    public final void cancelPresenter(boolean canceledRequest) {
        if (canceledRequest) cancel();

        Checks.acceptIfPresent(InterstitialPresenter::finishActivity, presenter);
    }

    @Override
    public final void cancel() {
        this.destroyed = true;
        request.shutdown();
    }

    @Override
    public final <T extends View & AdViewConfig> void onAdLoaded(StandaloneAdViewFactory<T> factory) {
        // Once cancel has run, a late load creates no presenter and the app hears nothing.
        if (this.destroyed) return;

        final InterstitialPresenter<T> p = new InterstitialPresenter<>(factory, this::cancelPresenter);
        this.presenter = p;
        // Calls the wrapped listener directly, bypassing the ConditionalRunner that onError goes
        // through.
        listenerWrapper.listener.onAdLoaded(p);
    }

    @Override
    public final void onError(FeedAdError error) {
        listenerWrapper.onError(error);
        if (presenter != null) {
            presenter.finishActivity();
        }
    }

    /**
     * Forwards load results unchanged and passes errors through a ConditionalRunner built with
     * oneShot, run under that runner's monitor.
     */
    public static final class ThreadSafeRequestListener implements InterstitialAdRequestListener {
        public final ConditionalRunner lock = ConditionalRunner.oneShot();
        public final InterstitialAdRequestListener listener;

        public ThreadSafeRequestListener(InterstitialAdRequestListener listener) {
            this.listener = listener;
        }

        @Override
        public final void onAdLoaded(InterstitialAdPresenter presenter) {
            this.listener.onAdLoaded(presenter);
        }

        @Override
        public final void onError(FeedAdError error) {
            final ConditionalRunner runner = this.lock;
            final Runnable runnable = () -> this.listener.onError(error);
            synchronized (runner) {
                // forward the error only while the runner's condition holds
                if (runner.condition.get()) {
                    runnable.run();
                }
            }
        }
    }
}
