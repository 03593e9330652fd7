/*
 * MRAID command forwarding shouldUseCustomClose to the controller; only the exact string "true"
 * yields true.
 */
package com.soltebex.sdk.perf.mraid;

import java.util.Map;

class UseCustomCloseCommand extends MraidCommand {

    UseCustomCloseCommand(Map<String, String> params, MraidView bridge) {
        super(params, bridge);
    }

    @Override
    void execute() {
        boolean shouldUseCustomClose = getBoolean("shouldUseCustomClose");
        bridge.getController().useCustomClose(shouldUseCustomClose);
    }
}
