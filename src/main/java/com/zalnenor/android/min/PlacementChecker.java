/*
 * Decides whether a placement is ready from the cooldown record stored for it.
 */
package com.zalnenor.android.min;

public final class PlacementChecker {
    public final CooldownRepository store;

    public PlacementChecker(CooldownStore store) {
        this.store = store;
    }

    public final boolean isPlacementReady(String placementId) {
        Checks.requireNonNull(placementId, "placement ID must not be null");

        // Ready requires a record with density 1 and a timestamp still ahead: now+5000 passes, a
        // past time fails, and no record fails.
        final CompositeKey key = ((CooldownStore) store).loadCooldown(placementId);
        return key != null
                && key.density == 1
                && key.timestamp > System.currentTimeMillis();
    }
}
