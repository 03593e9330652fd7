/*
 * Callback for a new device volume, which VolumeObserver reports as a 0–1 fraction.
 */
package com.iab.omid.library.yoc.devicevolume;

public interface VolumeListener {
    void onVolumeChanged(float volume);
}
