/*
 * Holds one process-wide switch, off until some code sets it, and an enum of named ad session and
 * playback events.
 */
package com.soltebex.sdk.perf.global;

public class SdkConfig {

    public enum VpaidEvent {
        ad_session_in_progress,
        ad_session_not_started,
        error,
        user_close,
        completed,
        cancelled,
        stopped,
        pause,
        video_start,
        resumed,
        skipped
    }


    public static boolean enabled = false;

}
