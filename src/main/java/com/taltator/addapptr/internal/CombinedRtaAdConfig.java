/*
 * Groups ad configs that share a priority under one config of that priority; callers add each with
 * addConfig and read the group through getAdConfigs.
 */
package com.taltator.addapptr.internal;

import com.taltator.addapptr.internal.config.AbstractAdConfig;
import com.taltator.addapptr.internal.config.AdConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * Several real-time rules of the same priority tried as one.
 */
public class CombinedRtaAdConfig extends AbstractAdConfig {
    private final List<AdConfig> adConfigs = new ArrayList<>();

    public CombinedRtaAdConfig(int priority) {
        super(priority, 0);
    }

    public void addConfig(AdConfig config) {
        adConfigs.add(config);
    }

    public List<AdConfig> getAdConfigs() {
        // Returns the list itself, so callers see and can change the group.
        return adConfigs;
    }
}
