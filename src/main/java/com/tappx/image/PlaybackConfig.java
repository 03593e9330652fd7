/*
 * Holds one flag fixed at construction; being Serializable, it can be stored or passed wherever
 * Java serialization is used.
 */
package com.tappx.image;

import java.io.Serializable;

/**
 * Whether a video step shows the reward countdown.
 */
public class PlaybackConfig implements Serializable {
    private final boolean enabled;

    public PlaybackConfig(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
