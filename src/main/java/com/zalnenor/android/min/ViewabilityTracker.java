/*
 * Keeps AdViews in a set sorted by visible area percentage. Views reported by the set's listener
 * are told they became the main view. One shared instance is created on first use.
 */
package com.zalnenor.android.min;

import java.util.Objects;

public final class ViewabilityTracker {
    public static ViewabilityTracker instance;

    public final SortedObservableSet<Float, AdView> visibleViews;

    public ViewabilityTracker() {
        visibleViews = new SortedObservableSet<>(
                AdView::getVisibleAreaPercentage,
                (a, b) -> Float.compare(b, a)
        );

        visibleViews.addListener(adView -> {
            Objects.toString(adView == null ? "null" : adView.getTag());
            if (adView != null) {
                adView.onBecomeMainView();
            }
        });
    }

    public static ViewabilityTracker getInstance() {
        if (instance == null) {
            instance = new ViewabilityTracker();
        }
        return instance;
    }
}
