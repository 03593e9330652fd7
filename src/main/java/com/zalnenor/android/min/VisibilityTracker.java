/*
 * Measures how much of a view is on screen and reports it to a listener as a percentage of its
 * measured size. startTracking registers one ObserverCallbacks instance for scroll, global layout
 * and draw callbacks, and stopTracking removes it. Each callback leads into checkVisibility, which
 * also runs once on start and once on stop, so stopping reports 0. lastVisible and lastAreaValue
 * keep the previous result between checks.
 */
package com.zalnenor.android.min;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

import com.zalnenor.android.core.FeedAdLifecycleManager;

import java.util.ArrayList;

/**
 * Callback helper class for view visibility changes.
 */
public final class VisibilityTracker {

  public final View view;

  public final Consumer<Float> listener;

  public final ObserverCallbacks observer;

  public final Rect drawRect;

  public final Rect globalRect;

  /**
   * Null until the first check; afterwards it tells whether the last visible area was above zero.
   */
  public Boolean lastVisible = null;

  public Long lastAreaValue = null;

  public boolean tracking = false;

  public float visiblePercent = 0.0f;

  public VisibilityTracker(final View view, final Consumer<Float> callback) {
    this.view = view;
    this.listener = callback;
    this.observer = new ObserverCallbacks();
    this.drawRect = new Rect();
    this.globalRect = new Rect();
  }

  /**
   * Start tracking user visibility.
   */
  public final void startTracking() {
    this.tracking = true;
    this.view.getViewTreeObserver().addOnScrollChangedListener(this.observer);
    this.view.getViewTreeObserver().addOnGlobalLayoutListener(this.observer);
    this.view.getViewTreeObserver().addOnDrawListener(this.observer);
    this.checkVisibility();
  }

  public final void stopTracking() {
    this.tracking = false;
    this.view.getViewTreeObserver().removeOnScrollChangedListener(this.observer);
    this.view.getViewTreeObserver().removeOnGlobalLayoutListener(this.observer);
    this.view.getViewTreeObserver().removeOnDrawListener(this.observer);
    this.checkVisibility();
  }

  public final void checkVisibility() {
    long areaValue;

    if (this.tracking && this.view.isShown()) {
      // check Activity lifecycle (there can be muliple Activities in the back stack!)
      final FeedAdLifecycleManager lifecycleManager = FeedAdLifecycleManager.getInstance();
      final FeedAdLifecycleManager.StartedActivity context;

      // The last entry of the started list counts as the foreground Activity; a view whose context
      // is an Activity is measured only when it matches that entry by hash, or when no entry
      // exists.
      if (lifecycleManager.startedActivities.isEmpty()) {
        context = null;
      } else {
        final ArrayList startedActivities = lifecycleManager.startedActivities;
        context = (FeedAdLifecycleManager.StartedActivity) startedActivities.get(startedActivities.size() - 1);
      }

      if (!(this.view.getContext() instanceof Activity) || context == null || this.view.getContext().hashCode() == context.activityHash) {
        this.view.getDrawingRect(this.drawRect);

        // Casting to long before multiplying keeps a large width times height from overflowing
        // int; an empty drawing rect skips the global check.
        final long drawRectArea = Math.abs((long) this.drawRect.width() * this.drawRect.height());

        // only check global visibility if initial area is bigger than zero
        if (drawRectArea != 0 && this.view.getGlobalVisibleRect(this.globalRect)) {
          areaValue = Math.abs((long) this.globalRect.width() * this.globalRect.height());
        } else {
          areaValue = 0;
        }
      } else {
        areaValue = 0;
      }
    } else {
      areaValue = 0;
    }

    final Boolean currentVisible = areaValue > 0;

    if (!currentVisible.equals(this.lastVisible)) {
      this.lastVisible = currentVisible;
    }

    this.lastAreaValue = areaValue;

    // Example: a view measured at 1000x500 with a 1000x250 visible rect gives 250000 / 500000 *
    // 100 = 50; an unmeasured view reports 0.
    final float viewportArea = this.view.getMeasuredWidth() * this.view.getMeasuredHeight();

    if (viewportArea > 0) {
      this.visiblePercent = areaValue / viewportArea * 100.0f;
    } else {
      this.visiblePercent = 0;
    }

    // The listener is called on every check, even when the percentage has not changed.
    this.listener.accept(this.visiblePercent);
  }

  public final class ObserverCallbacks implements
    ViewTreeObserver.OnScrollChangedListener,
    ViewTreeObserver.OnGlobalLayoutListener,
    ViewTreeObserver.OnDrawListener {

    @Override
    public final void onScrollChanged() {
      checkVisibility();
    }

    @Override
    public final void onGlobalLayout() {
      checkVisibility();

      final Long areaValue = lastAreaValue;
    }

    @Override
    public final void onDraw() {
      // we are only interested in onDraw if we are invisible
      if (!lastVisible) {
        checkVisibility();
      }
    }
  }
}
