/*
 * Snapshot of a VPAID asset's state read from a JSON object. Each field is read through
 * valueOrDefault, which keeps a default when the read throws, such as for a missing key. The
 * constructor rejects any playback state outside five known values.
 */
package com.zalnenor.android.min;

import java.util.Arrays;

import org.json.JSONObject;

public final class VpaidAssetState {

	/**
	 * Runs the supplier and returns its value, or the given default if it throws anything; a
	 * supplier returning null yields null.
	 */
	public static <T> T valueOrDefault(T defaultValue, ThrowingSupplier<T> supplier) {
		try {
			defaultValue = supplier.get();
		} catch (Throwable e) {
			// keep the default value
		}
		return defaultValue;
	}

	public final String playbackState;
	public final int progress;
	public final int duration;
	public final boolean impression;
	public final boolean complete;
	public final boolean skipped;
	public final String error;
	public final boolean paused;
	public final int volume;
	public final boolean skippable;
	public final int width;
	public final int height;

	public VpaidAssetState(JSONObject state) {
		playbackState = valueOrDefault("stopped", () -> state.getString("playbackState"));
		// progress and duration fall back to -2 when their read fails.
		progress = valueOrDefault(-2, () -> state.getInt("progress"));
		duration = valueOrDefault(-2, () -> state.getInt("duration"));
		impression = valueOrDefault(false, () -> state.getBoolean("impression"));
		complete = valueOrDefault(false, () -> state.getBoolean("complete"));
		skipped = valueOrDefault(false, () -> state.getBoolean("skipped"));
		// An explicit JSON null is mapped to Java null rather than read as a string.
		error = valueOrDefault(null, () -> state.isNull("error") ? null : state.getString("error"));
		paused = valueOrDefault(false, () -> state.getBoolean("paused"));
		volume = valueOrDefault(0, () -> state.getInt("volume"));
		skippable = valueOrDefault(false, () -> state.getBoolean("skippable"));
		width = valueOrDefault(0, () -> state.getInt("width"));
		height = valueOrDefault(0, () -> state.getInt("height"));
		// A missing playbackState defaults to stopped and passes; any other value, for example
		// "paused", throws IllegalArgumentException from the constructor.
		if (!Arrays.asList("idle", "loading", "ready", "playing", "stopped").contains(playbackState)) {
			throw new IllegalArgumentException("invalid VPAID playback state " + playbackState);
		}
	}

	/**
	 * Lists every field for logging; error is quoted even when null, printing 'null'.
	 */
	@Override
	public final String toString() {
		return "VPaidAssetState{" +
		       "playbackState='" + playbackState + '\'' +
		       ", progress=" + progress +
		       ", duration=" + duration +
		       ", impression=" + impression +
		       ", complete=" + complete +
		       ", skipped=" + skipped +
		       ", error='" + error + '\'' +
		       ", paused=" + paused +
		       ", volume=" + volume +
		       ", skippable=" + skippable +
		       ", width=" + width +
		       ", height=" + height +
		       '}';
	}


}
