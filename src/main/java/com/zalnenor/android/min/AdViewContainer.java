package com.zalnenor.android.min;

import android.content.res.Resources;
import android.view.ViewGroup;

public final class AdViewContainer<T extends BaseAdView> {
    public final T view;
    public final int[] position;
    public ViewSizeCalculator viewport;


    /**
     * The viewport starts as 1920x1080 with the system display size. The position starts at 0,0.
     */
    public AdViewContainer(T adView) {
        this.view = adView;
        this.position = new int[2];
        this.viewport = new ViewSizeCalculator(1920, 1080, true, true, Resources.getSystem().getDisplayMetrics().widthPixels, Resources.getSystem().getDisplayMetrics().heightPixels);
    }

    /**
     * Sizes against the whole system display for the given media file; the new size takes effect
     * with the next layout pass.
     */
    public final void setViewport(AdTagInfo info) {
        this.viewport = new ViewSizeCalculator(info.getWidth(), info.getHeight(), info.isScalable(), info.isMaintainAspectRatio(),
                Resources.getSystem().getDisplayMetrics().widthPixels,
                Resources.getSystem().getDisplayMetrics().heightPixels);
        view.invalidate();
        view.requestLayout();
    }

    /** Computes the renderer's size for the given measure specs. */
    public final void measure(int widthMeasureSpec, int heightMeasureSpec) {
        viewport.measure(widthMeasureSpec, heightMeasureSpec, position);
    }

    /** Gives the renderer container the computed size. */
    public final void layout(int widthMeasureSpec, int heightMeasureSpec) {
        ViewGroup.LayoutParams layoutParams = view.getRendererContainer().getLayoutParams();
        layoutParams.width = position[0];
        layoutParams.height = position[1];
        view.getRendererContainer().setLayoutParams(layoutParams);
    }
}
