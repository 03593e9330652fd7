package com.soltebex.sdk.perf.vast.util;

import com.soltebex.sdk.perf.vast.VastEventTracker;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * What the player needs of a VAST ad: the media file, duration, click-through, companions and
 * the trackers of the ad and of the wrappers around it, sorted by event; it also keeps the
 * playback position and tracks the quartiles it passes.
 */
public class MNGVastConfiguration implements Serializable {

    private MNGMediaFile mediaFile;
    private Integer duration;
    private String clickThroughUrl;
    private int currentPosition;
    private MNGCompanionAdConfiguration portraitCompanion;
    private MNGCompanionAdConfiguration landscapeCompanion;
    private MAdvertiseVerification verification;
    private final List<MNGTracker> impressionTrackers = new ArrayList<>();
    private final List<MNGTracker> errorTrackers = new ArrayList<>();
    private final List<MNGTracker> clickTrackers = new ArrayList<>();
    private final List<MNGTracker> eventTrackers = new ArrayList<>();

    public void setLinear(VastLinear linear) {
        addWrapperLinears(java.util.Collections.singletonList(linear));
    }

    /**
     * Adds the click and event trackers of the linears.
     */
    public void addWrapperLinears(List<VastLinear> linears) {
        for (VastLinear linear : linears) {
            clickTrackers.addAll(linear.getClickTrackers());
            eventTrackers.addAll(linear.getTrackingEvents());
        }
    }

    public void addTrackingEvents(List<MNGTracker> trackers) {
        eventTrackers.addAll(trackers);
    }

    public void addImpressionTrackers(List<MNGTracker> trackers) {
        impressionTrackers.addAll(trackers);
    }

    public void addErrorTrackers(List<MNGTracker> trackers) {
        if (trackers != null) {
            errorTrackers.addAll(trackers);
        }
    }

    private List<MNGTracker> getTrackers(String... events) {
        List<MNGTracker> trackers = new ArrayList<>();
        for (MNGTracker tracker : eventTrackers) {
            for (String event : events) {
                if (event.equals(tracker.getEvent())) {
                    trackers.add(tracker);
                }
            }
        }
        return trackers;
    }

    /**
     * Tracks the quartiles the current position has passed, each once.
     */
    public void updateProgress() {
        if (duration == null || duration <= 0) {
            return;
        }
        List<MNGTracker> passed = new ArrayList<>();
        float progress = currentPosition / (float) duration;
        if (progress >= 0.25f) {
            passed.addAll(getTrackers("firstQuartile"));
        }
        if (progress >= 0.5f) {
            passed.addAll(getTrackers("midpoint"));
        }
        if (progress >= 0.75f) {
            passed.addAll(getTrackers("thirdQuartile"));
        }
        VastEventTracker.getInstance().track(passed, null, currentPosition, mediaFile != null ? mediaFile.getMediaUrl() : null, null, null);
    }

    public MNGMediaFile getMediaFile() {
        return mediaFile;
    }

    public void setMediaFile(MNGMediaFile mediaFile) {
        this.mediaFile = mediaFile;
    }

    /**
     * Milliseconds, or null when neither the document nor the player told it.
     */
    public Integer getDuration() {
        return duration;
    }

    public void setDuration(Integer duration) {
        this.duration = duration;
    }

    public String getClickThroughUrl() {
        return clickThroughUrl;
    }

    public void setClickThroughUrl(String clickThroughUrl) {
        this.clickThroughUrl = clickThroughUrl;
    }

    /**
     * Playback position in milliseconds.
     */
    public int getCurrentPosition() {
        return currentPosition;
    }

    public void setCurrentPosition(int currentPosition) {
        this.currentPosition = currentPosition;
    }

    public MNGCompanionAdConfiguration getPortraitCompanion() {
        return portraitCompanion;
    }

    public void setPortraitCompanion(MNGCompanionAdConfiguration portraitCompanion) {
        this.portraitCompanion = portraitCompanion;
    }

    public MNGCompanionAdConfiguration getLandscapeCompanion() {
        return landscapeCompanion;
    }

    public void setLandscapeCompanion(MNGCompanionAdConfiguration landscapeCompanion) {
        this.landscapeCompanion = landscapeCompanion;
    }

    public boolean hasCompanions() {
        return portraitCompanion != null || landscapeCompanion != null;
    }

    /**
     * The Open Measurement verification of the inline ad, or null.
     */
    public MAdvertiseVerification getVerification() {
        return verification;
    }

    public void setVerification(MAdvertiseVerification verification) {
        this.verification = verification;
    }

    public List<MNGTracker> getImpressionTrackers() {
        return impressionTrackers;
    }

    public List<MNGTracker> getErrorTrackers() {
        return errorTrackers;
    }

    public List<MNGTracker> getClickTrackers() {
        return clickTrackers;
    }

    public List<MNGTracker> getStartTrackers() {
        return getTrackers("start", "creativeView");
    }

    public List<MNGTracker> getCompleteTrackers() {
        return getTrackers("complete");
    }

    public List<MNGTracker> getPauseTrackers() {
        return getTrackers("pause");
    }

    public List<MNGTracker> getResumeTrackers() {
        return getTrackers("resume");
    }

    public List<MNGTracker> getMuteTrackers() {
        return getTrackers("mute");
    }

    public List<MNGTracker> getUnmuteTrackers() {
        return getTrackers("unmute");
    }

    public List<MNGTracker> getCloseTrackers() {
        return getTrackers("close", "closeLinear", "skip");
    }
}
