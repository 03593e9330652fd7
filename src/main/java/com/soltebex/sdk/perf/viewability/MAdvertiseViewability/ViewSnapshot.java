/*
 * Captures one measurement of an ad view when it is constructed: the time, the on-screen visible
 * rectangle, the visible share of the view's area and its effective opacity. The viewable flag
 * stays false until checkThresholds or matchesSettings is called, and ViewabilityTracker calls
 * them only for snapshots it keeps. isSameAs lets the tracker skip snapshots that repeat the
 * previous one.
 */
package com.soltebex.sdk.perf.viewability.MAdvertiseViewability;

import android.graphics.Rect;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

public class ViewSnapshot {
    private long timestamp;
    private Pair<Integer, Integer> size;
    private int percent;
    private float ratio;
    private boolean viewable;
    private float alpha;

    ViewSnapshot(View view) {
        timestamp = System.currentTimeMillis();
        size = calculateSize(view);
        percent = calculatePercent(view, size);
        ratio = ((float) percent) / 100f;
        alpha = calculateAlpha(view);
    }

    private int calculatePercent(View view, Pair<Integer, Integer> visibleSize) {
        // The total area is 0 only for a zero-sized view, whose visible area is 0 too and returns
        // before the division.
        int totalArea = view.getWidth() * view.getHeight();
        int visibleArea = visibleSize.first * visibleSize.second;
        if (visibleArea == 0) return 0;
        float publicPercentAsFloat = ((float) visibleArea) / ((float) totalArea);
        // The result is truncated, not rounded: a 200x100 view showing 200x49 gives 9800/20000 =
        // 0.49, so 49.
        return (int) (publicPercentAsFloat * 100);
    }

    private Pair<Integer, Integer> calculateSize(View view) {
        Rect rect = new Rect();
        // Rect stays empty when the view is off screen or hidden, which makes the visible percent 0.
        if (view.isShown()) {
            view.getGlobalVisibleRect(rect);
        }
        return new Pair<>(rect.width(), rect.height());
    }

    /**
     * Only the direct parent's opacity is multiplied in: alpha 0.5 inside a parent at 0.5 gives
     * 0.25, and higher ancestors are ignored.
     */
    private float calculateAlpha(View view) {
        float alpha = view.getAlpha();
        if (view.getParent() != null && view.getParent() instanceof ViewGroup) {
            ViewGroup parent = (ViewGroup) view.getParent();
            alpha *= parent.getAlpha();
        }

        return alpha;
    }

    int getHeight() {
        return size.second;
    }

    int getWidth() {
        return size.first;
    }

    int getPercent() {
        return percent;
    }

    boolean isViewable() {
        return viewable;
    }

    /**
     * Used when no settings exist. It stores the result so that later isViewable calls and the
     * tracker's time totals see it.
     */
    boolean checkThresholds(int minimalPercent, float minimalAlpha) {
        viewable = getPercent() >= minimalPercent && getAlpha() >= minimalAlpha;
        return viewable;
    }

    boolean matchesSettings(@NonNull MAdvertiseViewabilitySettings settings) {
        // All three tests must pass. A settings size of 0x0, as left by a failed parse, accepts
        // any visible size.
        boolean sizeOk = getWidth() >= settings.getWidth() && getHeight() >= settings.getHeight();
        boolean percentOk = getPercent() >= settings.getPercent();
        boolean alphaOk = getAlpha() >= settings.getAlpha();
        viewable = sizeOk && percentOk && alphaOk;
        return viewable;
    }

    /**
     * Ignores the timestamp, so two snapshots taken at different times with identical measurements
     * count as the same.
     */
    public boolean isSameAs(ViewSnapshot other) {
        if (other == null) return false;
        return this.getWidth() == other.getWidth() &&
                this.getHeight() == other.getHeight() &&
                this.percent == other.getPercent() &&
                this.alpha == other.getAlpha();
    }

    public long getTimestamp() {
        return timestamp;
    }

    @NonNull
    @Override
    public String toString() {
        return "{" +
                "size=" + size +
                ", percent=" + percent +
                ", alpha=" + alpha +
                '}';
    }

    float getAlpha() {
        return alpha;
    }
}
