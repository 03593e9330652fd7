package com.soltebex.sdk.perf.vast.util;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The companion chosen for one orientation, with the trackers of the wrappers around it.
 */
public class MNGCompanionAdConfiguration implements Serializable {

    private final int width;
    private final int height;
    private final MNGResource resource;
    private final String clickThroughUrl;
    private final List<MNGTracker> creativeViewTrackers = new ArrayList<>();
    private final List<MNGTracker> clickTrackers = new ArrayList<>();

    public MNGCompanionAdConfiguration(VastCompanion companion) {
        width = companion.getWidth();
        height = companion.getHeight();
        resource = companion.getResource();
        clickThroughUrl = companion.getClickThroughUrl();
        creativeViewTrackers.addAll(companion.getCreativeViewTrackers());
        clickTrackers.addAll(companion.getClickTrackers());
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public MNGResource getResource() {
        return resource;
    }

    public String getClickThroughUrl() {
        return clickThroughUrl;
    }

    public List<MNGTracker> getCreativeViewTrackers() {
        return creativeViewTrackers;
    }

    public List<MNGTracker> getClickTrackers() {
        return clickTrackers;
    }

    public void addCreativeViewTrackers(List<MNGTracker> trackers) {
        creativeViewTrackers.addAll(trackers);
    }

    public void addClickTrackers(List<MNGTracker> trackers) {
        clickTrackers.addAll(trackers);
    }
}
