/*
 * MRAID command that decodes the resize geometry, close-button position and offscreen flag and
 * forwards them to the controller. It keeps the base placement check, which refuses every type.
 */
package com.soltebex.sdk.perf.mraid;

import com.soltebex.sdk.perf.util.ClosePosition;

import java.util.Map;

/**
 * Handles the MRAID command {@code resize}.
 */
class ResizeCommand extends MraidCommand {

    ResizeCommand(Map<String, String> params, MraidView bridge) {
        super(params, bridge);
    }

    private ClosePosition getClosePosition(String key) {
        String position = getString(key);
        return ClosePosition.fromString(position);
    }

    @Override
    void execute() {
        // Absent or non-numeric values arrive as -1; a creative that omits offsetY triggers a
        // resize with offsetY -1.
        int width = getInt("width");
        int height = getInt("height");
        int offsetX = getInt("offsetX");
        int offsetY = getInt("offsetY");
        ClosePosition position = getClosePosition("customClosePosition");
        boolean allowOffscreen = getBoolean("allowOffscreen");
        bridge.getController().resize(width, height, offsetX, offsetY, position, allowOffscreen);
    }
}
