/*
 * Holds one value in an atomic reference and tells registered listeners when a set changes it.
 * Listeners run on the calling thread while the list is locked, so add and remove wait until a
 * notification round finishes.
 */
package com.zalnenor.android.min;

import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicReference;

public class ObservableValue<T> implements Observable<T> {
    public final AtomicReference<T> value;
    public final CopyOnWriteArrayList<Consumer<T>> listeners;

    public ObservableValue(T initial) {
        this.value = new AtomicReference<>(initial);
        this.listeners = new CopyOnWriteArrayList<>();
    }

    public boolean valuesEqual(final T before, final T after) {
        return after == null ? before == null : after.equals(before);
    }

    /**
     * Drops the previous value that getAndSet returns.
     */
    public void setValue(final T value) {
        getAndSet(value);
    }

    @Override
    public T getAndSet(final T value) {
        T before = this.value.getAndSet(value);

        // Null-safe equals check: setting "a" over "a" notifies nobody, while setting null over
        // "a" calls each listener with null.
        if (!valuesEqual(value, before)) {
            synchronized (listeners) {
                for (final Consumer<T> listener : listeners) {
                    listener.accept(value);
                }
            }
        }
        return before;
    }

    @Override
    public T get() {
        return value.get();
    }

    @Override
    public final void addListener(final Consumer<T> l) {
        synchronized (listeners) {
            listeners.add(l);
        }
    }

    @Override
    public final void removeListener(final Consumer<T> l) {
        synchronized (listeners) {
            listeners.remove(l);
        }
    }
}
