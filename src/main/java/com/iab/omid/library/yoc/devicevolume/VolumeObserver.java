/*
 * On each content change notification, this observer reads the current and maximum music stream
 * volume from AudioManager. It turns them into a fraction from 0 to 1 and hands it to the
 * VolumeController listener, but only when it differs from the last value sent.
 */
package com.iab.omid.library.yoc.devicevolume;

import android.content.Context;
import android.database.ContentObserver;
import android.media.AudioManager;
import android.os.Handler;

import com.iab.omid.library.yoc.internal.VolumeController;

public final class VolumeObserver extends ContentObserver {

    public final Context context;
    public final AudioManager audioManager;
    public final VolumeHolder owner;
    public final VolumeListener listener;
    public float currentVolume;

    public VolumeObserver(Handler handler, Context context, VolumeHolder volumeHolder, VolumeController volumeController) {
        super(handler);
        this.context = context;
        this.audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        this.owner = volumeHolder;
        this.listener = volumeController;
    }

    @Override
    public final void onChange(boolean b) {
        super.onChange(b);

        int streamCurrent = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        int streamMax = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        // Volume as a fraction of the maximum, clamped to [0, 1].
        float volume = 1.0F;
        // Example: current 7 and max 15 give about 0.467. A zero current or max gives 0, and a
        // ratio above 1 keeps 1.
        if (streamMax > 0 && streamCurrent > 0) {
            float ratio = (float) streamCurrent / streamMax;
            if (!(ratio > 1.0F)) {
                volume = ratio;
            }
        } else {
            volume = 0.0F;
        }

        // currentVolume starts at 0, so a first reading of 0 sends no callback.
        if (volume != currentVolume) {
            currentVolume = volume;
            listener.onVolumeChanged(currentVolume);
        }
    }

}
