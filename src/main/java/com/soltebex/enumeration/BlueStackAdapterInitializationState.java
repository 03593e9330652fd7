/*
 * Three states an adapter's initialization can report: ready, not ready, unknown.
 */
package com.soltebex.enumeration;

public enum BlueStackAdapterInitializationState {
    READY,
    NOT_READY,
    UNKNOWN
}
