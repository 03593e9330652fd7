/*
 * MRAID command that reads the expand parameters and forwards them to the controller; it is
 * allowed only for inline placements.
 */
package com.soltebex.sdk.perf.mraid;

import com.soltebex.sdk.perf.util.PlacementType;

import java.util.Map;

/**
 * Handles the MRAID command {@code expand}.
 */
class ExpandCommand extends MraidCommand{

    ExpandCommand(Map<String,String> params, MraidView bridge){
        super(params, bridge);
    }

    @Override
    void execute() {
        // Null when the creative sends no url; it is passed on as is.
        String url = getString("url");
        boolean useCustomClose = getBoolean("shouldUseCustomClose");
        boolean lockOrientation = getBoolean("lockOrientation");
        bridge.getController().expand(url, useCustomClose, lockOrientation);
    }

    @Override
    protected boolean isSupportedPlacement (PlacementType type) {
        // Inline placements accept expand, interstitials refuse it, and any other type falls back
        // to the base class, which returns false.
        switch (type) {
            case INLINE:
                return true;
            case INTERSTITIAL:
                return false;
            default:
                return super.isSupportedPlacement(type);
        }
    }
}
