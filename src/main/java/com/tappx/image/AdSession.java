/*
 * Collects views in arrival order. The first ViewGroup becomes the container and is not itself a
 * control. Every later view is kept, attached to the container if it has no parent, and reported
 * to the listener. Setting the listener replays every control already added, so views and listener
 * can arrive in either order.
 */
package com.tappx.image;

import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * The controls of a shown video ad. The first view added is the ad's container; each control added
 * after it is placed in the container and, once added, the measurement listener is told of it as a
 * friendly obstruction. The session hands the step's elapsed time to its countdowns, and shows the
 * sound control only while a video step is shown.
 */
public class AdSession {
    private ViewGroup container;
    private final List controls = new ArrayList();
    private AdEventListener eventListener;

    public void add(View view) {
        // A ViewGroup that arrives before any container becomes the container, so the container
        // must be added first.
        if (container == null && view instanceof ViewGroup) {
            container = (ViewGroup) view;
            return;
        }
        controls.add(view);
        // A view that already has a parent is kept as a control but left where it is, since
        // addView would throw for it.
        if (container != null && view.getParent() == null) {
            container.addView(view);
        }
        if (eventListener != null) {
            eventListener.onAdReady(view, ObstructionType.VIDEO_CONTROLS);
        }
    }

    public void add(AdEventListener listener) {
        eventListener = listener;
        for (Object control : controls) {
            listener.onAdReady((View) control, ObstructionType.VIDEO_CONTROLS);
        }
    }

    public void onStepShown(AdStep step, AdCache.Entry entry) {
        // Runs on every step change, so the sound control's visibility always matches the step now
        // shown.
        for (Object control : controls) {
            if (control instanceof MuteButtonView) {
                ((MuteButtonView) control).setVisible(step.getType() == AdStep.Type.VIDEO);
            }
        }
    }

    /**
     * Returns false once no countdown has time left to show.
     */
    public boolean advance(long elapsed) {
        // For example, with two countdowns, one finished and one still counting, this returns
        // true; with no countdowns it returns false.
        boolean running = false;
        for (Object control : controls) {
            if (control instanceof CountdownView && ((CountdownView) control).advance(elapsed)) {
                running = true;
            }
        }
        return running;
    }
}
