/*
 * Builds a 5 dp tall bar pinned to the bottom edge of an anchor view and fills it in proportion to
 * a progress value. The constructor gives the supplied ProgressView a generated id, a
 * ProgressDrawable background and RelativeLayout rules. setProgress passes the value to the
 * drawable, which then redraws itself.
 */
package com.tappx.image;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

public class ProgressBarView {

    @NonNull
    private final ProgressView view;
    @NonNull
    private final ProgressDrawable drawable;

    public ProgressBarView(@NonNull Context context, @NonNull ProgressView view, int anchorId) {
        this.view = view;

        view.setId((int) ViewIds.generateId());
        this.drawable = new ProgressDrawable();
        view.setBackground(drawable);

        int height = AndroidChecks.dipsToPixels(5f, context);

        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                height);
        // Aligning bottom, left and right to the anchor makes the bar span the anchor's width
        // along its bottom edge.
        layoutParams.addRule(RelativeLayout.ALIGN_BOTTOM, anchorId);
        layoutParams.addRule(RelativeLayout.ALIGN_RIGHT, anchorId);
        layoutParams.addRule(RelativeLayout.ALIGN_LEFT, anchorId);
        view.setLayoutParams(layoutParams);
    }

    public void setProgress(float percent) {
        drawable.setProgress(percent);
    }

    private static final class ProgressDrawable extends BaseDrawable {

        private static final int ACCENT_COLOR = Color.parseColor("#42ADF5");

        private final Paint backgroundPaint = new Paint();
        private final Paint progressPaint;

        /**
         * A fraction where 1 fills the bar; draw scales the right edge by it.
         */
        private float progress;

        public ProgressDrawable() {
            backgroundPaint.setColor(Color.WHITE);
            // Alpha 128 of 255 gives a half-transparent white track.
            backgroundPaint.setAlpha(128);
            backgroundPaint.setStyle(Paint.Style.FILL);
            backgroundPaint.setAntiAlias(true);

            progressPaint = new Paint();
            progressPaint.setColor(ACCENT_COLOR);
            progressPaint.setStyle(Paint.Style.FILL);
            progressPaint.setAntiAlias(true);
        }

        public void setProgress(float progress) {
            this.progress = progress;

            invalidateSelf();
        }

        @Override
        public void draw(@NonNull Canvas canvas) {
            canvas.drawRect(getBounds(), backgroundPaint);
            // Fills from the left edge to right times progress; for example, right 400 with
            // progress 0.25 fills up to x 100.
            canvas.drawRect(getBounds().left, getBounds().top, getBounds().right * progress,
                    getBounds().bottom, progressPaint);
        }
    }
}
