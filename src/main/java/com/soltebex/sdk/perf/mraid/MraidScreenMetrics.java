/*
 * Holds an ad's screen geometry as four pixel rectangles, each with a dp copy that its setter
 * recomputes through AdUtils.pxToDp. Setters take an origin plus a width and height, and store
 * right and bottom as origin plus size. Getters return the stored Rect objects themselves, so a
 * caller that changes one alters the metrics and leaves the paired copy unchanged. Only the
 * application context is kept.
 */
package com.soltebex.sdk.perf.mraid;

import android.content.Context;
import android.graphics.Rect;

import com.soltebex.sdk.perf.util.AdUtils;

public class MraidScreenMetrics {
    private final Context context;
    private final Rect screenSize;
    private final Rect maxSize;
    private final Rect defaultPosition;
    private final Rect currentPosition;
    private final Rect screenSizeDp;
    private final Rect maxSizeDp;
    private final Rect defaultPositionDp;
    private final Rect currentPositionDp;

    /**
     * All rects start empty, at zero, until their setters are called.
     */
    public MraidScreenMetrics(Context context) {
        this.context = context.getApplicationContext();
        this.screenSize = new Rect();
        this.screenSizeDp = new Rect();
        this.currentPosition = new Rect();
        this.currentPositionDp = new Rect();
        this.maxSize = new Rect();
        this.maxSizeDp = new Rect();
        this.defaultPosition = new Rect();
        this.defaultPositionDp = new Rect();
    }

    /**
     * Converts each edge on its own and casts it to int, dropping the fraction per edge.
     */
    private void convertToDp(Rect rect, Rect result) {
        result.set( (int) AdUtils.pxToDp(rect.left, this.context),
                    (int) AdUtils.pxToDp(rect.top, this.context),
                    (int) AdUtils.pxToDp(rect.right, this.context),
                    (int) AdUtils.pxToDp(rect.bottom, this.context));
    }

    public void setScreenSize(int width, int height) {
        this.screenSize.set(0, 0, width, height);
        this.convertToDp(this.screenSize, this.screenSizeDp);
    }

    /**
     * maxY is used as left and maxX as top: setMaxSize(10, 20, 100, 200) stores 10,20 to 110,220.
     */
    public void setMaxSize(int maxY, int maxX, int width, int height) {
        this.maxSize.set(maxY, maxX, width+maxY, height+maxX);
        this.convertToDp(this.maxSize, this.maxSizeDp);
    }

    public void setDefaultPosition(int offsetX, int offsetY, int width, int height) {
        this.defaultPosition.set(offsetX, offsetY, width + offsetX, height + offsetY);
        this.convertToDp(this.defaultPosition, this.defaultPositionDp);
    }

    public void setCurrentPosition(int offsetX, int offsetY, int width, int height) {
        this.currentPosition.set(offsetX, offsetY, width + offsetX, height + offsetY);
        this.convertToDp(this.currentPosition, this.currentPositionDp);
    }

    /**
     * MraidAdView.resize reads this rect as the bound for on-screen resizing and for placing the
     * close button.
     */
    public Rect getCurrentPosition() {
        return this.currentPosition;
    }

    public Rect getCurrentPositionDp() {
        return this.currentPositionDp;
    }

    public Rect getMaxSize() {
        return this.maxSize;
    }

    public Rect getScreenSizeDp() {
        return this.screenSizeDp;
    }

    public Rect getMaxSizeDp() {
        return this.maxSizeDp;
    }

    public Rect getDefaultPositionDp() {
        return this.defaultPositionDp;
    }
}
