/*
 * setProgress stores the duration, and update divides the position by it; for example, 1500 of
 * 6000 gives 0.25. A duration of zero or less skips the update, so no division by zero happens.
 */
package com.tappx.image;

/**
 * Shows the playback position on a progress view as the share of the video's duration.
 */
public class ProgressRenderer {
    private final ProgressView view;
    private int duration;

    public ProgressRenderer(ProgressView view) {
        this.view = view;
    }

    public void setProgress(int duration) {
        this.duration = duration;
    }

    public void update(int position) {
        if (duration > 0) {
            view.setProgress(position / (float) duration);
        }
    }
}
