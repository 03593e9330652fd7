/*
 * Base of the server rules: holds the priority and percentage fixed at construction, plus a
 * last-try time that callers set as the rule is tried.
 */
package com.taltator.addapptr.internal.config;

/**
 * A server rule a placement can pick: its priority (lower goes first), its share of impressions in
 * percent, and when it was last tried.
 */
public abstract class AbstractAdConfig {
    private final int priority;
    private final int percentage;
    /**
     * Zero until setLastTryTimestamp is first called.
     */
    private long lastTryTimestamp;

    protected AbstractAdConfig(int priority, int percentage) {
        this.priority = priority;
        this.percentage = percentage;
    }

    public int getPriority() {
        return priority;
    }

    public int getPercentage() {
        return percentage;
    }

    public long getLastTryTimestamp() {
        return lastTryTimestamp;
    }

    public void setLastTryTimestamp(long lastTryTimestamp) {
        this.lastTryTimestamp = lastTryTimestamp;
    }
}
