/*
 * Holds one companion's fixed data plus a flag that records whether its view trackers have fired.
 * open sends the user to the click-through page through IntentLauncher, while openForResult starts
 * an ACTION_VIEW activity for a result. trackView fires every view tracker at most once per
 * object. Being Serializable, the object carries its tracker list and flag with it.
 */
package com.tappx.image;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.io.Serializable;
import java.util.List;

/**
 * A VAST companion: the markup shown in its box (width x height dp), its click-through page, the
 * tracker sent on a click and the trackers sent when it is first seen.
 */
public class CompanionAd implements Serializable {
    private final int width;
    private final int height;
    private final String markup;
    private final String clickThrough;
    private final String clickTracking;
    private final List viewTrackers;
    /**
     * This is not final: it flips on the first trackView and, being non-transient, is serialized
     * with the rest of the object.
     */
    private boolean viewTracked;

    public CompanionAd(int width, int height, String markup, String clickThrough, String clickTracking, List viewTrackers) {
        this.width = width;
        this.height = height;
        this.markup = markup;
        this.clickThrough = clickThrough;
        this.clickTracking = clickTracking;
        this.viewTrackers = viewTrackers;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public String getMarkup() {
        return markup;
    }

    public String getTrackingUrl() {
        return clickTracking;
    }

    /**
     * Ready means only that a click-through page exists; the markup and size are not checked.
     */
    public boolean isReady() {
        return clickThrough != null;
    }

    public boolean open(Context context) {
        if (clickThrough == null) {
            return false;
        }
        new IntentLauncher().openUrl(context, clickThrough);
        return true;
    }

    /**
     * Opens the given link, or the click-through page without one, for a result to the activity.
     */
    public void openForResult(Context context, int requestCode, String url) {
        // An explicit url wins over clickThrough. If neither is set, or the context is not an
        // Activity, the call quietly does nothing.
        String target = url != null ? url : clickThrough;
        if (target == null || !(context instanceof Activity)) {
            return;
        }
        try {
            ((Activity) context).startActivityForResult(new Intent(Intent.ACTION_VIEW, Uri.parse(target)), requestCode);
        } catch (ActivityNotFoundException e) {
            Logger.warn("No activity to open the companion's page");
        }
    }

    /**
     * The flag is set before the loop, so any later call sends nothing. Each entry in viewTrackers
     * must be a String, or the cast throws.
     */
    public void trackView(Context context, int position) {
        if (viewTracked) {
            return;
        }
        viewTracked = true;
        for (Object url : viewTrackers) {
            AdRenderer.track((String) url, null, position, null, context);
        }
    }
}
