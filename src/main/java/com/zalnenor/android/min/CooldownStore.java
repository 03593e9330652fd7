package com.zalnenor.android.min;

/**
 * Marker type for cooldown persistence; it declares no methods.
 */
public interface CooldownStore {
}
