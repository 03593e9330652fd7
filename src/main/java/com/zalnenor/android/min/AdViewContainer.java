package com.zalnenor.android.min;

import android.content.res.Resources;

public final class AdViewContainer<T extends BaseAdView2> {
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
}
