package com.tappx.image;

import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * The controls of a shown video ad. The first view added is the ad's container; each control added
 * after it is placed in the container and, once added, the measurement listener is told of it as a
 * friendly obstruction. The session hands the step's elapsed time to its countdowns and knows the
 * step and entry on show.
 */
public class AdSession {
    private ViewGroup container;
    private final List controls = new ArrayList();
    private AdEventListener eventListener;
    private AdStep step;
    private AdCache.Entry entry;

    public void add(View view) {
        if (container == null && view instanceof ViewGroup) {
            container = (ViewGroup) view;
            return;
        }
        controls.add(view);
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
        this.step = step;
        this.entry = entry;
    }

    /**
     * Returns false once no countdown has time left to show.
     */
    public boolean advance(long elapsed) {
        boolean running = false;
        for (Object control : controls) {
            if (control instanceof CountdownView && ((CountdownView) control).advance(elapsed)) {
                running = true;
            }
        }
        return running;
    }
}
