package com.soltebex.sdk.perf.vast.util;

import android.content.Context;

import org.w3c.dom.Element;

import java.util.ArrayList;
import java.util.List;

/**
 * A linear (video) creative: duration, media files, click-through, click and event trackers.
 */
public class VastLinear {

    private final Element element;

    VastLinear(Element element) {
        this.element = element;
    }

    /**
     * Duration in milliseconds ("HH:MM:SS" or "HH:MM:SS.mmm"), or null when missing or unreadable.
     */
    public Integer getDuration() {
        String duration = VastParser.text(VastParser.child(element, "Duration"));
        if (duration == null) {
            return null;
        }
        try {
            String[] parts = duration.split(":");
            double seconds = Integer.parseInt(parts[0]) * 3600 + Integer.parseInt(parts[1]) * 60 + Double.parseDouble(parts[2]);
            return (int) Math.round(seconds * 1000);
        } catch (RuntimeException e) {
            return null;
        }
    }

    public String getClickThroughUrl() {
        return VastParser.text(VastParser.child(VastParser.child(element, "VideoClicks"), "ClickThrough"));
    }

    public List<MNGTracker> getClickTrackers() {
        return VastParser.trackers(VastParser.child(element, "VideoClicks"), "ClickTracking");
    }

    public List<MNGTracker> getTrackingEvents() {
        return VastParser.trackingEvents(element);
    }

    public List<MNGMediaFile> getMediaFiles() {
        List<MNGMediaFile> files = new ArrayList<>();
        for (Element file : VastParser.children(VastParser.child(element, "MediaFiles"), "MediaFile")) {
            String url = VastParser.text(file);
            if (url != null) {
                files.add(new MNGMediaFile(url, file.getAttribute("type"), VastParser.intAttribute(file, "width"),
                        VastParser.intAttribute(file, "height"), file.getAttribute("apiFramework")));
            }
        }
        return files;
    }

    /**
     * The media file whose size is closest to the requested one (dp), video files before VPAID
     * ones; null when there is none.
     */
    public MNGMediaFile getBestMediaFile(int width, int height, Context context) {
        MNGMediaFile best = null;
        long bestScore = Long.MAX_VALUE;
        for (MNGMediaFile file : getMediaFiles()) {
            long score = (long) Math.abs(file.getWidth() - width) + Math.abs(file.getHeight() - height);
            if (file.isVpaid()) {
                score += Integer.MAX_VALUE;
            }
            if (score < bestScore) {
                best = file;
                bestScore = score;
            }
        }
        return best;
    }
}
