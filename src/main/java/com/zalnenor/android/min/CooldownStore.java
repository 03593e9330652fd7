package com.zalnenor.android.min;

/**
 * Marker type for cooldown persistence; it declares no methods of its own.
 */
public interface CooldownStore extends CooldownRepository {
}
