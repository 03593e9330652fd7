/*
 * Fires VAST tracking URLs through one shared instance. Each tracker object is fired at most once:
 * it is marked under a lock, its URL gets the macros filled in, and the collected URLs go to the
 * response's tracker caller in one batch.
 */
package com.soltebex.sdk.perf.vast;

import android.content.Context;
import android.net.Uri;

import com.soltebex.sdk.perf.request.MNGRequestAdResponse;
import com.soltebex.sdk.perf.vast.util.MNGTracker;
import com.soltebex.sdk.perf.vast.util.VastErrorCode;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Calls VAST trackers, each once, on a background thread, with the macros [ERRORCODE],
 * [CONTENTPLAYHEAD] (HH:MM:SS.mmm), [ASSETURI] and [CACHEBUSTING] filled in.
 */
public class VastEventTracker {

    private static final VastEventTracker INSTANCE = new VastEventTracker();

    public static VastEventTracker getInstance() {
        return INSTANCE;
    }

    /**
     * @param position playback position in milliseconds, or null
     * @param context  unused by the calls, kept for the callers
     * @param extra    a further macro value: replaces [REASON] when given
     */
    public void track(List<MNGTracker> trackers, VastErrorCode errorCode, Integer position, String assetUri, Context context, String extra) {
        if (trackers == null || trackers.isEmpty()) {
            return;
        }
        final List<String> urls = new ArrayList<>();
        // The check and the mark are one step under the lock, so two threads tracking the same
        // event cannot both fire a tracker.
        synchronized (this) {
            for (MNGTracker tracker : trackers) {
                if (tracker.isTracked()) {
                    continue;
                }
                tracker.setTracked();
                urls.add(fillMacros(tracker.getUrl(), errorCode, position, assetUri, extra));
            }
        }
        // Runs even when every tracker was already fired, with an empty list.
        MNGRequestAdResponse.callTrackers(urls);
    }

    private static String fillMacros(String url, VastErrorCode errorCode, Integer position, String assetUri, String extra) {
        // Math.random()*90000000 is below 90000000, so adding 10000000 always gives an eight-digit
        // number from 10000000 to 99999999.
        String filled = url.replace("[CACHEBUSTING]", String.valueOf((int) (Math.random() * 90000000) + 10000000));
        if (errorCode != null) {
            filled = filled.replace("[ERRORCODE]", errorCode.getCode());
        }
        if (position != null) {
            // The position is split into hours, minutes, seconds and milliseconds: 3723456 ms
            // gives 01:02:03.456, which Uri.encode turns into 01%3A02%3A03.456. A null position
            // leaves the macro in place, as do null error codes, asset URIs and extras.
            int ms = position;
            filled = filled.replace("[CONTENTPLAYHEAD]", Uri.encode(String.format(Locale.US, "%02d:%02d:%02d.%03d",
                    ms / 3600000, ms / 60000 % 60, ms / 1000 % 60, ms % 1000)));
        }
        if (assetUri != null) {
            filled = filled.replace("[ASSETURI]", Uri.encode(assetUri));
        }
        if (extra != null) {
            filled = filled.replace("[REASON]", Uri.encode(extra));
        }
        return filled;
    }
}
