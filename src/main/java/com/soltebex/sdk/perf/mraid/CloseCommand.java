/*
 * MRAID command that forwards a close request to the view's controller and reads no parameters.
 */
package com.soltebex.sdk.perf.mraid;

import java.util.Map;

class CloseCommand extends MraidCommand {

    CloseCommand(Map<String, String> params, MraidView bridge) {
        super(params, bridge);
    }

    @Override
    void execute() {
        bridge.getController().close();
    }
}
