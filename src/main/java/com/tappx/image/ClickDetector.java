package com.tappx.image;

import android.view.MotionEvent;

// May notify to its ClickListener about a click detected in a touch event.
// ClickListener only will be notified about a click if ClickDetector has a ClickListener registered
class ClickDetector {
    /**
     * Must be implemented on objects that wants to listen clicks detected from a ClickDetector
     */
    public interface ClickListener {
        /**
         * Notifies the click to the ClickListener
         */
        public void onClick();
    }
    /**
     * Only one listener is kept; setting another replaces it.
     */
    private ClickListener listener; // listener to notify about a click in a touch event

    public ClickDetector() {}

    /**
     * Detects when a click occurs from a touch event
     * @param event Touch event to analyze
     */
    public void handleTouch(MotionEvent event) {
        // Each ACTION_UP counts as a click with no movement or duration check, so a drag that ends
        // on the view also counts.
        if (event.getAction() == MotionEvent.ACTION_UP) {
           // when user has released finger from the screen (equivalent to a click) we notify to
            // the listener (if exists) that a click occurred
            if (null != listener) {
                listener.onClick();
            } else {
                Logger.log("No listener, click ignored");
            }
        }
    }

    /**
     * Sets the ClickListener that will be notified about the clicks detected
     * @param listener listener to assign
     */
    public void setListener(ClickListener listener) {
        this.listener = listener;
    }
}
