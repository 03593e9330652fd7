/*
 * Serializable description of a web overlay, plus its click and first-view behaviour. onClick
 * opens a URL through IntentLauncher. onProgress sends the view tracker through AdRenderer.track,
 * but only the first time it runs.
 */
package com.tappx.image;

import android.content.Context;

import java.io.Serializable;

/**
 * A web overlay shown over the video from a start time for a duration (null: to the end): its
 * markup and box (dp), the tracker sent on a click, the page a click opens and the tracker sent
 * once when it is first shown.
 */
public class WebOverlayConfig implements Serializable {
    private final String markup;
    private final int width;
    private final int height;
    private final int startTime;
    private final Integer duration;
    private final String trackingUrl;
    private final String clickUrl;
    private final String viewTrackingUrl;
    /**
     * The only mutable field. It flips once to true and, being non-transient, is carried along
     * when the config is serialized, so a restored config does not send its view tracker again.
     */
    private boolean viewTracked;

    public WebOverlayConfig(String markup, int width, int height, int startTime, Integer duration,
                            String trackingUrl, String clickUrl, String viewTrackingUrl) {
        this.markup = markup;
        this.width = width;
        this.height = height;
        this.startTime = startTime;
        this.duration = duration;
        this.trackingUrl = trackingUrl;
        this.clickUrl = clickUrl;
        this.viewTrackingUrl = viewTrackingUrl;
    }

    public String getMarkup() {
        return markup;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public int getStartTime() {
        return startTime;
    }

    public Integer getDuration() {
        return duration;
    }

    public String getTrackingUrl() {
        return trackingUrl;
    }

    /**
     * Opens the link the overlay followed, or its click page for a tap.
     */
    public void onClick(Context context, String url) {
        // A link passed in by the overlay takes precedence over clickUrl. For example, url null
        // with clickUrl set opens clickUrl; with both null nothing opens.
        String target = url != null ? url : clickUrl;
        if (target != null) {
            new IntentLauncher().openUrl(context, target);
        }
    }

    /**
     * position and videoId are handed straight to the tracker call; the flag is set before that
     * call, so a call that throws still counts as tracked.
     */
    public void onProgress(Context context, int position, String videoId) {
        if (!viewTracked) {
            viewTracked = true;
            AdRenderer.track(viewTrackingUrl, null, position, videoId, context);
        }
    }
}
