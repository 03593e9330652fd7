/*
 * Declares an empty final class with no fields or methods.
 */
package com.soltebex.sdk.perf.mraid;

public final class MraidUtils {
}
