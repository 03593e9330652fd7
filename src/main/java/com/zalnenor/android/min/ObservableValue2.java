package com.zalnenor.android.min;

/**
 * Value holder whose listeners are told about changes.
 */
public interface ObservableValue2<T> {
    T get();

    T getAndSet(T value);

    void addListener(Consumer<T> c);

    void removeListener(Consumer<T> c);
}
