/*
 * MRAID command that hands its whole parameter map to the controller's createCalendarEvent, which
 * is left to parse the event fields.
 */
package com.soltebex.sdk.perf.mraid;

import com.soltebex.sdk.perf.util.PlacementType;

import java.util.Map;

/**
 * Handles the MRAID command {@code createCalendarEvent}.
 */
class CreateCalendarEventCommand extends MraidCommand {

    CreateCalendarEventCommand(Map<String, String> params, MraidView bridge) {
        super(params, bridge);
    }

    @Override
	void execute() {
		bridge.getController().createCalendarEvent(params);
	}

    /**
     * Allowed in every placement type.
     */
    @Override
    protected boolean isSupportedPlacement (PlacementType type) {
        return true;
    }
}
