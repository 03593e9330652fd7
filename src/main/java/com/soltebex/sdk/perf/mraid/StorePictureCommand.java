/*
 * MRAID command that asks the controller to save the image at the creative's uri, allowed in every
 * placement.
 */
package com.soltebex.sdk.perf.mraid;

import com.soltebex.sdk.perf.util.PlacementType;

import java.util.Map;

class StorePictureCommand extends MraidCommand {

    public StorePictureCommand(Map<String, String> params, MraidView bridge) {
        super(params, bridge);
    }

    @Override
    void execute() {
        String storePicture = getString("uri");
        // An empty or absent uri is reported as a "storePicture" error and the controller is not
        // called.
        if (storePicture == null || storePicture.equals("")) {
            final String actionName = MraidCommandFactory.CommandName.STORE_PICTURE.getName();
            bridge.getMraidBridge().notifyError(actionName, "Image can't be stored with null or empty URL");
            return;
        }
        bridge.getController().storePicture(storePicture);
    }

    @Override
    protected boolean isSupportedPlacement (PlacementType type) {
        return true;
    }
}
