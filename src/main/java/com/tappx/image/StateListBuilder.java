/*
 * Collects up to four drawables through chained setters; build can be called again and makes a new
 * drawable from the current fields each time.
 */
package com.tappx.image;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;

/**
 * Builds a StateListDrawable; states are matched in the order pressed, focused, disabled, then the
 * normal drawable for everything else.
 */
public class StateListBuilder {
    private Drawable pressed;
    private Drawable focused;
    private Drawable disabled;
    private Drawable normal;

    public StateListBuilder pressed(Drawable drawable) {
        pressed = drawable;
        return this;
    }

    public StateListBuilder focused(Drawable drawable) {
        focused = drawable;
        return this;
    }

    public StateListBuilder disabled(Drawable drawable) {
        disabled = drawable;
        return this;
    }

    public StateListBuilder normal(Drawable drawable) {
        normal = drawable;
        return this;
    }

    public StateListDrawable build() {
        StateListDrawable list = new StateListDrawable();
        if (pressed != null) {
            // StateListDrawable uses the first added entry that matches, so a view both pressed
            // and focused shows the pressed drawable.
            list.addState(new int[]{android.R.attr.state_pressed}, pressed);
        }
        if (focused != null) {
            list.addState(new int[]{android.R.attr.state_focused}, focused);
        }
        if (disabled != null) {
            // A negative attribute matches when that state is absent, here when the view is not
            // enabled.
            list.addState(new int[]{-android.R.attr.state_enabled}, disabled);
        }
        if (normal != null) {
            // An empty state set matches every state, so it has to be added last or it would hide
            // the entries after it; a setter never called leaves its state out.
            list.addState(new int[0], normal);
        }
        return list;
    }
}
