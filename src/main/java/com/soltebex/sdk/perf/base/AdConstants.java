/*
 * Declares a final class with no members, so nothing can extend it.
 */
package com.soltebex.sdk.perf.base;

public final class AdConstants {
}
