/*
 * Decides when an ad view counts as seen and how long it stayed viewable. After start(), a draw
 * listener calls updateVisibility on every frame, and isViewableNow appends a ViewSnapshot only
 * when the measurements change, building a timeline of viewable and non-viewable periods. While
 * the view is viewable, a background thread counts toward the settings period. If the view stops
 * being viewable, the thread is interrupted and its time is banked in elapsedMillis, so the count
 * resumes later. Reaching the period fires the impression once, and startImpressionTimer or
 * release turns the timeline into a total view time handed to the ad response.
 */
package com.soltebex.sdk.perf.viewability.MAdvertiseViewability;

import android.os.Handler;
import android.view.View;
import android.view.ViewTreeObserver;

import com.soltebex.sdk.perf.request.MNGRequestAdResponse;

import java.util.ArrayList;

public class ViewabilityTracker {

    /**
     * Timeline of distinct measurements in time order; each viewable entry lasts until the next
     * entry's timestamp.
     */
    private ArrayList<ViewSnapshot> snapshots = new ArrayList<>();

    private ImpressionListener listener;
    private View view;
    private MNGRequestAdResponse adResponse;
    private boolean reported;
    private boolean impressionSent;
    private Handler handler;
    private Runnable pollingTask;
    private ViewTreeObserver.OnDrawListener drawListener;
    private View.OnAttachStateChangeListener attachListener;
    private Thread pollingThread;
    /**
     * Viewable time banked by earlier, interrupted polling threads, so a 2000 ms period met as
     * 1200 ms and then 800 ms still triggers.
     */
    private long elapsedMillis;

    public ViewabilityTracker(View v, MNGRequestAdResponse adResponse, ImpressionListener listener) {
        this.view = v;
        view.setWillNotDraw(false); //enforce onDraw() calling
        this.adResponse = adResponse;
        this.listener = listener;
    }

    private Runnable createPollingTask(final long startTimeMs, final int millisToView) {
        return new Runnable() {
            @Override
            public void run() {
                try {
                    // Waits until this run's time plus the banked time reaches the period. With no
                    // settings the period is 0, so the impression fires at once on the first
                    // viewable frame.
                    while (System.currentTimeMillis() - startTimeMs + elapsedMillis < millisToView) {
                        checkInterrupted();
                    }
                    // Runs on the polling thread, so the listener hears of the impression off the
                    // main thread.
                    recordImpression();
                } catch (InterruptedException e) {
                    elapsedMillis += System.currentTimeMillis() - startTimeMs;
                }
            }

            private void checkInterrupted() throws InterruptedException {
                if (Thread.interrupted()) {
                    throw new InterruptedException();
                }
            }
        };
    }

    private void updateVisibility() {
        if (view == null) return;

        boolean isViewableNow = isViewableNow();

        // Once the impression has been sent, nothing is started or stopped, but isViewableNow
        // above still records snapshots for view-time reporting.
        if (!impressionSent) {
            // The null check keeps a single polling thread while the view stays viewable across
            // frames.
            if (isViewableNow && pollingThread == null) {
                int periodMillis = 0;
                MAdvertiseViewabilitySettings settings = null;
                if (adResponse != null) {
                    settings = adResponse.getViewabilitySettings();
                }
                if (settings != null) {
                    periodMillis = settings.getPeriodMillis();
                }
                pollingThread = new Thread(createPollingTask(System.currentTimeMillis(), periodMillis));
                pollingThread.start();
            }

            if (!isViewableNow && pollingThread != null) {
                pollingThread.interrupt();
                pollingThread = null;
            }
        }
    }

    private boolean isViewableNow() {
        // Sizeless or hidden views count as not viewable; a non-viewable snapshot ends a viewable
        // period in the timeline.
        if (view.getWidth() == 0 || view.getHeight() == 0 || !view.isShown()) {
            // Only the first hidden frame after a viewable entry is recorded; further hidden
            // frames add nothing.
            if (snapshots.size() > 0 && snapshots.get(snapshots.size() - 1).isViewable()) {
                snapshots.add(new ViewSnapshot(view));
            }
            return false;
        }

        ViewSnapshot snapshot = new ViewSnapshot(view);
        if (snapshots.size() > 0) {
            ViewSnapshot last = snapshots.get(snapshots.size() - 1);
            // An unchanged measurement reuses the stored verdict and adds no entry, so the list
            // holds changes only.
            if (last.isSameAs(snapshot)) {
                return last.isViewable();
            }
        }

        snapshots.add(snapshot);

        if (adResponse != null && adResponse.getViewabilitySettings() != null) {
            return snapshot.matchesSettings(adResponse.getViewabilitySettings());
        }
        // Without settings, every snapshot with a non-negative percent and alpha counts as
        // viewable.
        return snapshot.checkThresholds(0, 0);
    }

    private void notifyImpressionRequested() {
        if (listener == null) return;
        listener.onImpressionRequested(view);
    }

    private void reportViewTime() {
        // One-shot: whichever of the timer or release runs first reports, and the other does
        // nothing.
        if (reported) return;
        reported = true;

        if (adResponse != null) {
            long currentTime = System.currentTimeMillis();
            int viewTimeMillis = 0;
            // Example: viewable at 0 ms, hidden at 2000, viewable again at 5000 and now 6000 gives
            // 2000 + 1000 = 3000 ms, reported as 3.0 s of view time against 6.0 s elapsed.
            for (int i = 0; i < snapshots.size(); i++) {
                ViewSnapshot snap = snapshots.get(i);
                if (snap.isViewable()) {
                    long timeSpent = 0;
                    if (i + 1 < snapshots.size()) {
                        timeSpent = snapshots.get(i + 1).getTimestamp() - snap.getTimestamp();
                    } else {
                        timeSpent = currentTime - snap.getTimestamp();
                    }
                    viewTimeMillis += timeSpent;
                }
            }

            float viewTime = viewTimeMillis / 1000f;
            float elapsedTime = (snapshots.size() == 0) ? 0 : currentTime - snapshots.get(0).getTimestamp();
            elapsedTime /= 1000f;
            adResponse.setViewabilityTimes(viewTime, elapsedTime);
        }
        snapshots.clear();

        if (handler != null) {
            handler.removeCallbacks(pollingTask);
            handler = null;
            pollingTask = null;
        }
    }

    private void registerAttachListener() {
        if (attachListener == null) {
            attachListener = new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                    registerListeners();
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                    stopPolling();
                }
            };
        }

        if (view != null) {
            // Removing before adding keeps a single registration when registerListeners runs again
            // on reattach.
            view.removeOnAttachStateChangeListener(attachListener);
            view.addOnAttachStateChangeListener(attachListener);
        }
    }

    private void registerDrawListener() {
        if (drawListener == null) {
            drawListener = new ViewTreeObserver.OnDrawListener() {
                @Override
                public void onDraw() {
                    updateVisibility();
                }
            };
        }

        if (view != null) {
            // The same remove-then-add step keeps repeated calls from doubling the per-frame
            // callback.
            view.getViewTreeObserver().removeOnDrawListener(drawListener);
            view.getViewTreeObserver().addOnDrawListener(drawListener);
        }
    }

    private void registerListeners() {
        registerDrawListener();
        registerAttachListener();
    }

    private void recordImpression() {
        if (!impressionSent) {
            impressionSent = true;
            notifyImpressionRequested();
            stopPolling();
        }
    }

    private void stopPolling() {
        if (pollingThread != null) {
            pollingThread.interrupt();
            pollingThread = null;
        }
    }

    public void startImpressionTimer(int seconds) {
        // A value of 0 sets no timer, leaving release as the only point where view time is
        // reported.
        if (seconds == 0 || view == null) return;
        handler = new Handler(view.getContext().getMainLooper());
        pollingTask = new Runnable() {
            @Override
            public void run() {
                reportViewTime();
            }
        };
        // Seconds become milliseconds: 5 posts the report 5000 ms later on the main looper.
        if (handler != null) handler.postDelayed(pollingTask, seconds * 1000);
    }

    /**
     * Polling is stopped and view time reported before the view, listener and ad response are
     * cleared, because reporting needs the ad response.
     */
    public void release() {
        stopPolling();
        reportViewTime();
        if (drawListener != null && view != null) {
            view.getViewTreeObserver().removeOnDrawListener(drawListener);
            drawListener = null;
        }
        if (attachListener != null && view != null) {
            view.removeOnAttachStateChangeListener(attachListener);
            attachListener = null;
        }
        view = null;
        listener = null;
        adResponse = null;
    }

    public void start() {
        registerListeners();
        updateVisibility();
    }

    public interface ImpressionListener {
        void onImpressionRequested(View v);
    }
}
