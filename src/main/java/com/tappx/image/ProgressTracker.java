/*
 * On each tick of the PeriodicTask, reads the presenter's position, passes the progress URLs that
 * the config returns for it to the renderer, then moves the web overlay.
 */
package com.tappx.image;

import android.os.Handler;

/**
 * While the video plays, sends the VAST progress trackers as their positions are reached and moves
 * the web overlay along with the video.
 */
public class ProgressTracker extends PeriodicTask {
    private final VastVideoAd presenter;
    private final VastConfig config;
    private final AdRenderer renderer;

    public ProgressTracker(VastVideoAd presenter, VastConfig config, Handler handler, AdRenderer renderer) {
        super(handler);
        this.presenter = presenter;
        this.config = config;
        this.renderer = renderer;
    }

    @Override
    protected void onTick() {
        // The position is read once per tick, so tracking and the overlay use the same value.
        int position = presenter.getPosition();
        renderer.trackAll(config.takeProgressUrls(position, presenter.getDuration()), position,
                presenter.getVideoId(), presenter.getContext());
        presenter.updateWebOverlay(position);
    }
}
