package com.zalnenor.android.min;

import androidx.annotation.NonNull;

import com.zalnenor.android.CustomParameters;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicReference;

public final class CustomParameterStore implements CustomParameters {
    public final AtomicReference<Map<String, String>> globalParameters;
    public final ConcurrentHashMap<String, Map<String, String>> placementParameters;

    public CustomParameterStore() {
        this.globalParameters = new AtomicReference<>(null);
        this.placementParameters = new ConcurrentHashMap<>();
    }

    @Override
    public final void setForPlacement(
            String placementId, Map<String, String> parameters) {
        // A null map is stored as empty. Any other map is copied, so later changes by the caller
        // are not seen.
        Checks.requireNonNull(placementId, "placement ID must not be null");
        placementParameters.put(
                placementId,
                parameters == null ? new HashMap<>() : new HashMap<>(parameters));
    }

    @Override
    public final void setGlobal( Map<String, String> parameters) {
        // Copies the map. A null map clears the global parameters.
        globalParameters.set(parameters == null ? null : new HashMap<>(parameters));
    }

    /**
     * Merges stored global and placement-specific custom targeting parameter maps for use during loading & rendering.
     * During merging, placement-specific parameters will override global parameters.
     *
     * @param placementId Placement ID
     * @return Merged map of the provided placement ID and global custom targeting parameters
     */
    @NonNull
    public final Map<String, String> mergeParameters( String placementId) {
        // The global values go in first, so placement values override them for the same key. A
        // missing entry is skipped, and the result is always a fresh map.
        Map<String, String> mergedParameters = new HashMap<>();

        Map<String, String> globalParameters = this.globalParameters.get();
        Checks.acceptIfPresent(mergedParameters::putAll, globalParameters);

        Map<String, String> placementParameters = this.placementParameters.get(placementId);
        Checks.acceptIfPresent(mergedParameters::putAll, placementParameters);

        return mergedParameters;
    }
}
