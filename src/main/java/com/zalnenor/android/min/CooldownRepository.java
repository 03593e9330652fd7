/*
 * Source of stored cooldowns looked up by placement id, so callers must handle a null result.
 */
package com.zalnenor.android.min;

/**
 * Reads the stored cooldown of a placement: its timestamp, impression counts and mode, or null
 * when none is stored.
 */
public interface CooldownRepository {
    CompositeKey loadCooldown(String placementId);
}
