package com.zalnenor.android.min;

import androidx.core.util.Pair;

import com.zalnenor.android.FeedAdSdkOptions;

import java.util.HashSet;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Queue for new incoming native events
 */
public final class AdRequestQueue implements Consumer<AdResponse>, PairConsumer<AdResponse, Consumer<Boolean>> {

    /**
     * True while a response is being sent. Only one is sent at a time, in FIFO order.
     */
    public final AtomicBoolean busy;
    public final ConcurrentLinkedQueue<Pair<AdResponse, Consumer<Boolean>>> pending;
    public final ThrowingSupplier<SessionState> dependencies;
    public final AdRequestParams sessionFactory;
    public final ThrowingBiFunction<String, AdResponse, HttpRequest> handlers;
    public final ValueProvider<FeedAdSdkOptions> sdkOptions;
    public final HashSet<Consumer<AdResponse>> listeners;

    public AdRequestQueue(ThrowingSupplier<SessionState> dependencies,
                   AdRequestParams sessionFactory,
                   ThrowingBiFunction<String, AdResponse, HttpRequest> handlers,
                   ValueProvider<FeedAdSdkOptions> sdkOptions) {
        // Dependencies are required, while the other arguments are stored without any check.
        this.dependencies = Checks.requireNonNull(dependencies);
        this.sessionFactory = sessionFactory;
        this.handlers = handlers;
        this.sdkOptions = sdkOptions;
        this.pending = new ConcurrentLinkedQueue<>();
        this.busy = new AtomicBoolean(false);
        this.listeners = new HashSet<>();
    }

    /**
     * Enqueue a non-null native event response
     *
     * @param response to be queued for sending
     */
    @Override
    public final void accept( AdResponse response) {
        accept(response, null);
    }

    /**
     * Enqueue a non-null native event response
     *
     * @param response to be queued for sending
     */
    public final void enqueue( AdResponse response) {
        accept(response, null);
    }

    /**
     * Enqueue a non-null native event response for call back once sent.
     * If there is already an event being sent, queues the request and sends
     * it once the active request is done.
     *
     * @param response to be queued for sending
     * @param sender   consumer of the operation that will run after the event is sent
     */
    @Override
    public final void accept( AdResponse response, Consumer<Boolean> sender) {
        // Listeners are told after the send has been tried, whether or not this response is the
        // one that went out.
        this.pending.add(new Pair<>(response, sender));
        send();
        // The listener set is a plain HashSet, so adding to it while this loop runs can throw.
        for (Consumer<AdResponse> listener : listeners) {
            listener.accept(response);
        }
    }

    /**
     * Start sending the response if there is not an active event being sent
     */
    private synchronized void send() {
        // Synchronization together with the busy flag makes sure at most one sender is active.
        // Anything polled here is sent right away.
        if (!busy.get()) {
            Pair<AdResponse, Consumer<Boolean>> pair = pending.poll();
            if (pair != null) {
                busy.set(true);
                Consumer<Boolean> wrapped = wrapCallback(pair.second);

                NativeEventSender obj = new NativeEventSender(
                        dependencies,
                        sessionFactory,
                        handlers,
                        wrapped,
                        this,
                        sdkOptions
                );

                obj.accept(pair.first);
            }
        }
    }

    /**
     * Wraps the given {@code sender} in a wrapped lambda that
     * ensures the next request event is sent after execution.
     *
     * @param sender to wrap around
     * @return wrapped sender
     */
    public final Consumer<Boolean> wrapCallback(Consumer<Boolean> sender) {
        // The wrapper clears busy and then moves on to the next response. It does this even when
        // the caller's callback is null.
        return success -> onRequestDone(sender, success);
    }

    /**
     * Performs the required cleanup of completed request and starts sending
     * the next request after executing the given {@code onSent} callback.
     *
     * @param onSent callback to be executed
     * @param status of the request
     */
    private void onRequestDone(Consumer<Boolean> onSent, Boolean status) {
        // Busy is cleared before the callback runs, so if the callback enqueues something, it can
        // start sending straight away.
        this.busy.set(false);
        if (onSent != null) {
            onSent.accept(status);
        }
        send();
    }
}
