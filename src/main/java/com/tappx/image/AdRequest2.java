package com.tappx.image;

/**
 * A request to the ad server; a background request yields to the others, and the tag travels with
 * it unchanged.
 */
public class AdRequest2 {
    public enum Priority {
        NORMAL, BACKGROUND
    }

    private Priority priority = Priority.NORMAL;
    private String tag;

    public Priority getPriority() {
        return priority;
    }

    public void setPriority(Priority priority) {
        this.priority = priority;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }
}
