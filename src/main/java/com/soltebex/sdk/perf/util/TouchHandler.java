/*
 * Detects taps from raw touch events the caller forwards, using the system's touch slop so a drag
 * or scroll is not taken as a tap. A DOWN starts tracking, a MOVE past the slop on either axis
 * ends it, and an UP fires only if tracking is still on and inside the view. The caller must pass
 * every event of a gesture, in order.
 */
package com.soltebex.sdk.perf.util;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

/**
 * Tells a listener when a view is tapped: a touch that goes up within the touch slop of where it
 * went down and inside the attached view.
 */
public class TouchHandler {

    public interface TouchListener {
        void onTouched();
    }

    private final TouchListener listener;
    private final int touchSlop;
    private View view;
    private float downX;
    private float downY;
    private boolean tracking;

    public TouchHandler(Context context, TouchListener listener) {
        this.listener = listener;
        // The slop is in pixels for this device, from the context's ViewConfiguration.
        this.touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void attachView(View view) {
        this.view = view;
    }

    public void handleTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                // Tracking starts only on DOWN, so an UP without a DOWN before it never fires.
                tracking = true;
                break;
            case MotionEvent.ACTION_MOVE:
                // Each axis is checked alone. With a slop of 24 px, a down at (10,10) and a move
                // to (40,10) gives 30 > 24, so the tap is cancelled even if the finger returns.
                if (Math.abs(event.getX() - downX) > touchSlop || Math.abs(event.getY() - downY) > touchSlop) {
                    tracking = false;
                }
                break;
            case MotionEvent.ACTION_UP:
                if (tracking && isInsideView(event) && listener != null) {
                    listener.onTouched();
                }
                // Reset after every UP, so each tap needs a new DOWN.
                tracking = false;
                break;
            case MotionEvent.ACTION_CANCEL:
                tracking = false;
                break;
            default:
                break;
        }
    }

    private boolean isInsideView(MotionEvent event) {
        // Coordinates are those of the event as received, and are assumed to be relative to the
        // attached view. Without an attached view every release counts as inside.
        return view == null || (event.getX() >= 0 && event.getY() >= 0
                && event.getX() <= view.getWidth() && event.getY() <= view.getHeight());
    }
}
