/*
 * Pairs a step type with its rules, both final and set by the constructor. The other getters
 * return fixed field values that are the same for every instance.
 */
package com.tappx.image;

/**
 * One step of an ad's flow (video, endcard, store link, display) with the rules that may block
 * leaving it.
 */
public class AdStep {
    /**
     * VIDEO is the only type that AdCache and AdSession treat apart: its entry carries the config,
     * and the sound control shows only during it.
     */
    public enum Type {
        VIDEO, ENDCARD, STORE_LINK, DISPLAY
    }

    private final Type type;
    private final StepRules rules;
    // What the step shows and sends; a step made from its type and rules alone sends no events,
    // plays with sound, shows no countdown, counts as watched at the video's end, opens no link of
    // its own and takes taps.
    private final EventBatch events = null;
    private final boolean audioEnabled = true;
    private final PlaybackConfig playback = null;
    /**
     * 1f is the whole duration: a 30 s video counts as watched at 30 s, whereas 0.5f would mean 15
     * s.
     */
    private final float progress = 1f;
    private final String url = null;
    private final String storeUrl = null;
    private final boolean clickable = true;

    public AdStep(Type type, StepRules rules) {
        this.type = type;
        this.rules = rules;
    }

    public Type getType() {
        return type;
    }

    public StepRules getRules() {
        return rules;
    }

    public EventBatch getEvents() {
        return events;
    }

    public boolean isAudioEnabled() {
        return audioEnabled;
    }

    public PlaybackConfig getPlayback() {
        return playback;
    }

    /**
     * The share of the video's duration after which the step counts as watched.
     */
    public float getProgress() {
        return progress;
    }

    public String getUrl() {
        return url;
    }

    public String getStoreUrl() {
        return storeUrl;
    }

    public boolean isClickable() {
        return clickable;
    }
}
