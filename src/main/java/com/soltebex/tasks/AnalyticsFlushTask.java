/*
 * Merges an incoming analytics event with the events already held in LocalStorage and saves the
 * result. It then either starts MNGAnalyticsService or asks the dispatcher to retry pending sends.
 * It runs on its own thread, and locking on the shared dispatcher keeps two flushes from reading
 * and rewriting the stored events at once.
 */
package com.soltebex.tasks;

import android.content.Context;
import android.content.Intent;

import com.soltebex.service.MNGAnalyticsService;
import com.soltebex.util.LocalStorage;
import com.soltebex.util.MNGUtils;
import com.soltebex.util.analytics.AnalyticsDispatcher;
import com.soltebex.util.analytics.AnalyticsEvent;
import com.soltebex.util.analytics.AnalyticsPayloadBuilder;

public final class AnalyticsFlushTask extends Thread {

    private final AnalyticsEvent events;
    private AnalyticsDispatcher dispatcher;
    private Context context;

    public AnalyticsFlushTask(AnalyticsDispatcher dispatcher, AnalyticsEvent events, Context context) {
        this.dispatcher = dispatcher;
        this.events = events;
        this.context = context;
    }

    @Override
    public void run() {
        super.run();
        synchronized (dispatcher) {
            LocalStorage homeStorage = new LocalStorage(context);
            long pendingCount = homeStorage.getAnalyticsEventCount();
            // With no stored events and no new one there is nothing to save.
            if (pendingCount == 0 && events == null) return;

            String pendingEvents = homeStorage.getAnalyticsEvents();
            String finalEvents = AnalyticsPayloadBuilder.build(pendingEvents, events);

            homeStorage.saveAnalyticsEvents(finalEvents);

            // pendingCount was read before the save, so it counts only earlier events. When some
            // exist and the service isn't running, the service is started; an
            // IllegalStateException from startService resets the service state instead.
            if (!MNGUtils.isMyServiceRunning() && pendingCount > 0) {
                try {
                    context.startService(new Intent(context, MNGAnalyticsService.class));
                } catch (IllegalStateException e) {
                    MNGAnalyticsService.resetState();
                }
            } else if (pendingCount <= 0 &&
                    MNGUtils.isOnline(context)) {
                dispatcher.retryPending(context);
            }
        }
    }
}
