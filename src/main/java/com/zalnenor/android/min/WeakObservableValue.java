/*
 * Observable that holds its value only through a WeakReference inside a WeakRefHolder, so the
 * value can be collected while observed. Listeners receive dereferenced values through adapters,
 * which are kept in a map keyed by the original consumer so that removeListener can unregister the
 * matching adapter. map builds a derived observable that recomputes each time this one notifies.
 */
package com.zalnenor.android.min;

import java.lang.ref.WeakReference;
import java.util.HashMap;

public final class WeakObservableValue<T> implements Observable<T> {

    public final WeakRefHolder holder;
    public final HashMap<Consumer<T>, Consumer<WeakReference<T>>> listeners;

    public WeakObservableValue(T value) {
        this.holder = new WeakRefHolder(new WeakReference<>(value));
        this.listeners = new HashMap<>();
    }

    @Override
    public final T get() {
        return References.deref(holder.value.get());
    }

    @Override
    public final void addListener(Consumer<T> c) {
        final Consumer<WeakReference<T>> adapter = (weak) -> c.accept(References.deref(weak));
        listeners.put(c, adapter);
        holder.addListener(adapter);
    }

    public final WeakObservableValue map(Mapper mapper) {
        // The derived observable starts from the mapping of the current value, and the listener
        // added next keeps it updated; its value is also held only weakly.
        final WeakObservableValue observable = new WeakObservableValue(mapper.apply(this.get()));
        this.addListener((value) -> applyMapping(observable, mapper, value));
        return observable;
    }

    public static void applyMapping(WeakObservableValue observable, Mapper mapper, Object value) {
        final Object t = mapper.apply(value);
        // A null mapping result is stored as a null reference rather than as a WeakReference to
        // null.
        final WeakReference<Object> weak = t != null ? new WeakReference(t) : null;
        observable.holder.setValue(weak);
    }

    @Override
    public T getAndSet(T value) {
        return Observable.super.getAndSet(value);
    }

    @Override
    public final void removeListener(Consumer<T> c) {
        final Consumer<WeakReference<T>> adapter = listeners.remove(c);
        // The map entry is dropped on removal; adding the same consumer again creates a new one.
        if (adapter != null) {
            holder.removeListener(adapter);
        }
    }
}
