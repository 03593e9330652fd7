package com.zalnenor.android.min;

/**
 * Supplies the id of the current app session.
 */
public interface SessionIdSupplier extends ValueProvider<String> {
}
