/*
 * MRAID command that opens the creative's url through the controller, allowed in every placement.
 */
package com.soltebex.sdk.perf.mraid;

import com.soltebex.sdk.perf.util.PlacementType;

import java.util.Map;

/**
 * Handles the MRAID command {@code open}.
 */
class OpenCommand extends MraidCommand {

    OpenCommand(Map<String, String> params, MraidView bridge) {
        super(params, bridge);
    }

    @Override
    void execute() {
        String url = getString("url");
        // A null url is reported back to the creative as an "open" error instead of reaching the
        // controller; an empty string still goes through.
        if (url == null) {
            final String actionName = MraidCommandFactory.CommandName.OPEN.getName();
            bridge.getMraidBridge().notifyError(actionName, "Url can not be null.");
        } else {
            bridge.getController().open(url);
        }
    }

    @Override
    protected boolean isSupportedPlacement (PlacementType type) {
        return true;
    }
}
