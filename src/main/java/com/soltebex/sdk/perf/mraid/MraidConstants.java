/*
 * Empty final class in the MRAID package; it declares no members.
 */
package com.soltebex.sdk.perf.mraid;

public final class MraidConstants {}
