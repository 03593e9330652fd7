/*
 * Test helpers: a statistics listener that records only counted clicks, by network in order, and a
 * tap that sends a touch down and up to a view.
 */
package com.taltator.addapptr;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * The networks whose clicks AATKit counted for a placement.
 */
public class Clicks implements AATKit.StatisticsListener {
    /**
     * Public, so tests read it directly. Duplicates are kept: one entry per counted click.
     */
    public final List<AdNetwork> networks = new ArrayList<>();

    @Override public void countedAdSpace() {}

    @Override public void countedRequest(AdNetwork network) {}

    @Override public void countedResponse(AdNetwork network) {}

    @Override public void countedImpression(AdNetwork network) {}

    /**
     * Only clicks are recorded. The other statistics callbacks are ignored.
     */
    @Override public void countedClick(AdNetwork network) { networks.add(network); }

    /**
     * The user's tap on the view: a touch down and up at one spot.
     */
    public static void tap(View view) {
        long now = SystemClock.uptimeMillis();
        // Down and up share one time and the point (10,10) in the view's coordinates, so the view
        // sees a tap with no movement or delay.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 10, 10, 0));
    }
}
