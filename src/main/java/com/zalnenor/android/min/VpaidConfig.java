/*
 * Reads one state object from the VPAID bridge into final fields, using a default for each key
 * that is absent or unusable, so a partial state still builds.
 */
package com.zalnenor.android.min;

import org.json.JSONObject;

/**
 * The state the VPAID bridge page reports for its player: the state's type ("ready" once the
 * creative can play), position and duration in ms (-1 while unknown), whether the ad ended or
 * finished, whether it was skipped, an error message, and its volume and muting.
 */
public final class VpaidConfig {
    public final String type;
    public final int duration;
    public final int position;
    public final boolean ended;
    public final boolean finished;
    public final boolean fired;
    public final String message;
    public final int volume;
    public final boolean muted;

    public VpaidConfig(JSONObject state) {
        this.type = state.optString("type", null);
        // Duration falls back to -1 when absent, but position falls back to 0.
        this.duration = state.optInt("duration", -1);
        this.position = state.optInt("position", 0);
        this.ended = state.optBoolean("ended", false);
        this.finished = state.optBoolean("finished", false);
        // fired holds the value of the "skipped" key.
        this.fired = state.optBoolean("skipped", false);
        this.message = state.optString("message", null);
        this.volume = state.optInt("volume", 0);
        this.muted = state.optBoolean("muted", false);
    }
}
