/*
 * Immutable holder of whether a step blocks leaving, how many attempts it blocks and the rule for
 * reporting them; it returns only what it was given.
 */
package com.tappx.image;

/**
 * Rules of a step: when enabled, the first maxAttempts tries to leave it are blocked, and the
 * tracking rule says which of them are reported.
 */
public class StepRules {
    private final boolean enabled;
    private final int maxAttempts;
    private final TrackingRule trackingRule;

    public StepRules(boolean enabled, int maxAttempts, TrackingRule trackingRule) {
        this.enabled = enabled;
        this.maxAttempts = maxAttempts;
        this.trackingRule = trackingRule;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public int getMaxAttempts() {
        return maxAttempts;
    }

    public TrackingRule getTrackingRule() {
        return trackingRule;
    }
}
