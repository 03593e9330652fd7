/*
 * MRAID command that passes the creative's uri parameter to the controller for playback, allowed
 * only in inline placements.
 */
package com.soltebex.sdk.perf.mraid;

import com.soltebex.sdk.perf.util.PlacementType;

import java.util.Map;

class PlayVideoCommand extends MraidCommand {

    public PlayVideoCommand(Map<String, String> params, MraidView bridge) {
        super(params, bridge);
    }

    @Override
    void execute() {
        String playVideo = getString("uri");
        // A null or empty uri is reported to the creative as a "playVideo" error and the
        // controller is not called.
        if (playVideo == null || playVideo.equals("")) {
            final String actionName = MraidCommandFactory.CommandName.PLAY_VIDEO.getName();
            bridge.getMraidBridge().notifyError(actionName, "Video can't be played with null or empty URL");
            return;
        }
        bridge.getController().playVideo(playVideo);
    }

    @Override
    protected boolean isSupportedPlacement (PlacementType type) {
        // Inline allows it, interstitial refuses it, and other types get the base class's false.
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
