/*
 * Holds the fields that ads share: a display window set by start and end time, a label, a
 * priority, an optional ratio, a SlideDirection payload, and four HttpRequestSpec trackers for
 * view, error, click and close events. Subclasses add data for their own format. This class only
 * stores and returns values and checks none of them.
 */
package com.tappx.image;

public abstract class AdData {
    private long startTime;
    private long endTime;
    /**
     * Starts empty rather than null, so getLabel returns a string when setLabel was never called,
     * unless null is set explicitly.
     */
    private String label = "";
    private HttpRequestSpec viewTracker;
    private HttpRequestSpec errorTracker;
    private HttpRequestSpec clickTracker;
    private HttpRequestSpec closeTracker;
    private SlideDirection payload;
    /**
     * Boxed so that null can mean no ratio was given; callers must check for null before unboxing.
     */
    private Float ratio = null;
    private int priority;

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void setClickTracker(HttpRequestSpec clickTracker) {
        this.clickTracker = clickTracker;
    }

    public int getPriority() {
        return priority;
    }

    public SlideDirection getPayload() {
        return payload;
    }

    public String getLabel() {
        return label;
    }

    public Float getRatio() {
        return ratio;
    }

    public void setCloseTracker(HttpRequestSpec closeTracker) {
        this.closeTracker = closeTracker;
    }

    public void setPayload(SlideDirection payload) {
        this.payload = payload;
    }

    public void setErrorTracker(HttpRequestSpec errorTracker) {
        this.errorTracker = errorTracker;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public void setViewTracker(HttpRequestSpec viewTracker) {
        this.viewTracker = viewTracker;
    }

    public void setRatio(Float ratio) {
        this.ratio = ratio;
    }

    public HttpRequestSpec getViewTracker() {
        return viewTracker;
    }

    public HttpRequestSpec getErrorTracker() {
        return errorTracker;
    }

    public HttpRequestSpec getClickTracker() {
        return clickTracker;
    }

    public HttpRequestSpec getCloseTracker() {
        return closeTracker;
    }

    public long getEndTime() {
        return endTime;
    }
}
