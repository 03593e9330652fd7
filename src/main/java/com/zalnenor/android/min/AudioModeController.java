/*
 * Observable holder of the current audio state, starting UNINITIALIZED and updated from the audio
 * mode in an ad response's config.
 */
package com.zalnenor.android.min;

public class AudioModeController extends ObservableValue {
    public enum AudioState {
        UNINITIALIZED,
        AUDIBLE,
        MUTED;

        public final boolean isAudible() {
            return this == AUDIBLE;
        }
    }

    /**
     * Audible and Muted modes always set their state, while the Retain variants apply only while
     * the state is still UNINITIALIZED, so a state set earlier is kept. Any other mode leaves the
     * state unchanged.
     */
    public final synchronized void updateAudioState(final NativeAdContext state) {
        final AudioMode mode = state.getResponse().getTag().getConfig().getAudioMode();
        final boolean uninitialized = value.get() == AudioState.UNINITIALIZED;
        if (mode == AudioMode.AudioModeAudible
                || (mode == AudioMode.AudioModeRetainAudible && uninitialized)) {
            super.setValue(AudioState.AUDIBLE);
        } else if (mode == AudioMode.AudioModeMuted
                || (mode == AudioMode.AudioModeRetainMuted && uninitialized)) {
            super.setValue(AudioState.MUTED);
        }
    }

    @Override
    public final void setValue(Object audioState) {
        // The cast makes a value that is not an AudioState fail with ClassCastException instead of
        // being stored.
        super.setValue((AudioState) audioState);
    }

    public final void setAudioState(AudioState audioState) {
        super.setValue(audioState);
    }

    public AudioModeController() {
        super(AudioState.UNINITIALIZED);
    }
}
