/*
 * MRAID command that forwards the creative's orientation properties to the controller and is
 * allowed in every placement.
 */
package com.soltebex.sdk.perf.mraid;

import com.soltebex.sdk.perf.util.PlacementType;

import java.util.Map;

class SetOrientationCommand extends MraidCommand {

    SetOrientationCommand(Map<String, String> params, MraidView bridge) {
        super(params, bridge);
    }

    private ForceOrientation getForceOrientation(String key) {
        return ForceOrientation.fromString(getString(key));
    }

    @Override
    void execute() {
        // False unless the creative sent the exact string "true"; forceOrientation is decoded by
        // ForceOrientation.fromString.
        boolean allowOrientationChange = getBoolean("allowOrientationChange");
        ForceOrientation forceOrientation = getForceOrientation("forceOrientation");
        bridge.getController().setOrientation(allowOrientationChange, forceOrientation);

    }

    @Override
    protected boolean isSupportedPlacement (PlacementType type) {
        return true;
    }
}
