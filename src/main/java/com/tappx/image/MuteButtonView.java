/*
 * toggle flips the state through setAudioEnabled, which sets the flag, colour and label together,
 * so the look always matches isOn.
 */
package com.tappx.image;

import android.content.Context;
import android.graphics.Color;
import android.widget.RelativeLayout;

/**
 * The sound control, top left: green with "Sound" while the sound is on, grey with "Muted" while muted.
 */
public class MuteButtonView extends ControlButtonView {
    /**
     * Starts true, matching the green Sound look the constructor sets.
     */
    private boolean on = true;

    public MuteButtonView(Context context) {
        super(context, "Sound", Color.GREEN, RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.ALIGN_PARENT_LEFT);
    }

    public void toggle() {
        setAudioEnabled(!on);
    }

    public boolean isOn() {
        return on;
    }

    /**
     * Changes only the flag and the look; whoever calls it must also change the player's sound.
     */
    public void setAudioEnabled(boolean on) {
        this.on = on;
        setColor(on ? Color.GREEN : Color.GRAY);
        setText(on ? "Sound" : "Muted");
    }
}
