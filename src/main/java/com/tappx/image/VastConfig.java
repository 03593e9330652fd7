/*
 * Holds one parsed VAST ad plus playback state: the downloaded file path, which progress trackers
 * were already handed out and how many completions were tracked. The player reads media and layout
 * choices from it, asks takeProgressUrls for trackers as the position advances, and calls the
 * track methods on player events. Every URL sent goes through AdRenderer.track with the position
 * and video id, and an event with no trackers sends nothing.
 */
package com.tappx.image;

import android.content.Context;
import android.content.pm.ActivityInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * A rewarded video as its VAST document gives it (see {@link VastParser}): the media file, and
 * once downloaded its path on disk, the click-through page, the trackers of each playback event,
 * the companions shown beside or after the video, and the skip offset. It travels to the video
 * activity in the launch intent.
 */
public class VastConfig implements Serializable {
    /**
     * Progress events in playback order; each is due once the position reaches its share of the
     * duration in PROGRESS_SHARES at the same index.
     */
    private static final String[] PROGRESS_EVENTS = {"start", "firstQuartile", "midpoint", "thirdQuartile"};
    private static final float[] PROGRESS_SHARES = {0f, 0.25f, 0.5f, 0.75f};

    private final String videoId;
    private final String title;
    private final String mediaUrl;
    private final int mediaWidth;
    private final int mediaHeight;
    private final String clickThrough;
    private final String skipOffset;
    private final ArrayList impressions;
    private final ArrayList errorUrls;
    private final ArrayList clickTrackers;
    private final HashMap trackers;
    private final ArrayList companions;
    private final HashMap extras = new HashMap();
    private final ArrayList steps = new ArrayList();
    /**
     * Names of progress events already returned, so each is handed out only once per instance.
     */
    private final HashSet sentProgress = new HashSet();
    private String videoPath;
    /**
     * Counts trackComplete calls; the complete trackers are sent on every call.
     */
    private int completionCount;

    VastConfig(String videoId, String title, String mediaUrl, int mediaWidth, int mediaHeight, String clickThrough,
               String skipOffset, ArrayList impressions, ArrayList errorUrls, ArrayList clickTrackers,
               HashMap trackers, ArrayList companions) {
        this.videoId = videoId;
        this.title = title;
        this.mediaUrl = mediaUrl;
        this.mediaWidth = mediaWidth;
        this.mediaHeight = mediaHeight;
        this.clickThrough = clickThrough;
        this.skipOffset = skipOffset;
        this.impressions = impressions;
        this.errorUrls = errorUrls;
        this.clickTrackers = clickTrackers;
        this.trackers = trackers;
        this.companions = companions;
    }

    public String getVideoId() {
        return videoId;
    }

    public String getTitle() {
        return title;
    }

    /**
     * The media file's URL.
     */
    public String getUrl() {
        return mediaUrl;
    }

    public String getVideoPath() {
        return videoPath;
    }

    public void setVideoPath(String videoPath) {
        this.videoPath = videoPath;
    }

    /**
     * The steps after the video; a plain VAST answer has none, so the video ends on its companions
     * (endcard mode).
     */
    public List getSteps() {
        return steps;
    }

    public Map getExtras() {
        return extras;
    }

    /**
     * A VAST answer carries no web overlay: null.
     */
    public WebOverlayConfig getWebOverlay() {
        return null;
    }

    /**
     * The activity orientation the video asks for: landscape for a wide media file, portrait for a
     * tall one.
     */
    public int getOrientation() {
        // Example: 1280x720 gives landscape and 720x1280 portrait; equal sizes, including 0x0 when
        // the attributes were missing, give unspecified.
        if (mediaWidth > mediaHeight) {
            return ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE;
        }
        if (mediaHeight > mediaWidth) {
            return ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT;
        }
        return ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;
    }

    /**
     * The companion for an orientation (Configuration.ORIENTATION_LANDSCAPE or _PORTRAIT): the first
     * one shaped for it, else the first one; null without companions.
     */
    public CompanionAd getCompanion(int orientation) {
        for (Object c : companions) {
            CompanionAd companion = (CompanionAd) c;
            // A square companion counts as wide, so 300x300 matches landscape.
            boolean wide = companion.getWidth() >= companion.getHeight();
            // 2 is Configuration.ORIENTATION_LANDSCAPE; any other value asks for a tall companion.
            if (wide == (orientation == 2)) {
                return companion;
            }
        }
        return companions.isEmpty() ? null : (CompanionAd) companions.get(0);
    }

    /**
     * No maximum close delay comes with a VAST answer: 0, the default.
     */
    public int getMaxCloseDelay() {
        return 0;
    }

    /**
     * The Linear's skipoffset in ms, for a duration: "HH:MM:SS[.mmm]" or a share "n%"; null without
     * one or when it can't be read.
     */
    public Integer getSkipOffset(int duration) {
        if (skipOffset == null) {
            return null;
        }
        try {
            if (skipOffset.endsWith("%")) {
                // Example: "25%" with a 20000 ms duration gives 20000 * 25 / 100 = 5000; the int
                // cast cuts any fraction toward zero.
                return (int) (duration * Float.parseFloat(skipOffset.substring(0, skipOffset.length() - 1).trim()) / 100f);
            }
            // A clock value ignores the duration: "00:00:05.500" gives 5500, and a value without
            // exactly three colon-separated parts throws and so reads as null.
            return VastParser.parseTime(skipOffset);
        } catch (NumberFormatException e) {
            return null;
        }
    }

    public boolean isClickThrough() {
        return clickThrough != null;
    }

    public boolean isOpenable() {
        return clickThrough != null;
    }

    /**
     * Sends the click trackers and opens the click-through page.
     */
    public void openClickThrough(Context context, int position) {
        // The click trackers go out before the page opens, even when there is no click-through
        // URL.
        send(clickTrackers, position, context);
        if (clickThrough != null) {
            new IntentLauncher().openUrl(context, clickThrough);
        }
    }

    /**
     * The trackers due at this position that were not yet sent: the impressions and "start" once
     * playing, then each quartile.
     */
    public List takeProgressUrls(int position, int duration) {
        List urls = new ArrayList();
        // A zero or negative duration marks nothing as sent, so every event is still due once a
        // real duration arrives.
        if (duration <= 0) {
            return urls;
        }
        for (int i = 0; i < PROGRESS_EVENTS.length; i++) {
            String event = PROGRESS_EVENTS[i];
            // The add both checks and records, so each event is returned once. Example: with
            // duration 10000, a first call at 2600 returns impressions, start and firstQuartile,
            // and a later call at 5100 returns midpoint only.
            if (position >= duration * PROGRESS_SHARES[i] && sentProgress.add(event)) {
                if (i == 0) {
                    // Impressions ride on the first event, so they go out together with start.
                    urls.addAll(impressions);
                }
                urls.addAll(trackersOf(event));
            }
        }
        return urls;
    }

    public int getCompletionCount() {
        return completionCount;
    }

    public void trackComplete(Context context, int position) {
        // Counted before sending, so the count rises even when there are no complete trackers.
        completionCount++;
        track("complete", context, position);
    }

    public void trackClose(Context context, int position) {
        track("close", context, position);
        // Both VAST close event names are sent, close first.
        track("closeLinear", context, position);
    }

    public void trackPause(Context context, int position) {
        track("pause", context, position);
    }

    public void trackMute(Context context, int position) {
        track("mute", context, position);
    }

    public void trackUnmute(Context context, int position) {
        track("unmute", context, position);
    }

    public void trackSkip(Context context, int position) {
        track("skip", context, position);
    }

    public void trackSeek(Context context, int position) {
        // Seeks are reported under the VAST rewind event.
        track("rewind", context, position);
    }

    public void trackError(Context context, ErrorCode errorCode, int position) {
        for (Object url : errorUrls) {
            // Each error URL gets the numeric code as its error value, where the other trackers
            // pass null.
            AdRenderer.track((String) url, String.valueOf(errorCode.getCode()), position, videoId, context);
        }
    }

    private void track(String event, Context context, int position) {
        send(trackersOf(event), position, context);
    }

    private void send(List urls, int position, Context context) {
        for (Object url : urls) {
            AdRenderer.track((String) url, null, position, videoId, context);
        }
    }

    private List trackersOf(String event) {
        List urls = (List) trackers.get(event);
        // An unknown event gives a new empty list; a known one gives the list stored in the map
        // itself.
        return urls != null ? urls : new ArrayList();
    }
}
