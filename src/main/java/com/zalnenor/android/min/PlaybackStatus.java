/*
 * Immutable pair of a playback state and a muted flag exposed through RenderableAd: getConfig
 * returns the state, and isReady returns the muted flag. The nested builder starts at IDLE and
 * unmuted and snapshots its public fields on build.
 */
package com.zalnenor.android.min;

public final class PlaybackStatus implements RenderableAd {
    public final PlaybackState state;
    public final boolean muted;

    public PlaybackStatus(PlaybackState state, boolean muted) {
        this.state = state;
        this.muted = muted;
    }

    @Override
    public final PlaybackState getConfig() {
        return state;
    }

    @Override
    public final boolean isReady() {
        return muted;
    }

    public static final class Builder {
        public PlaybackState state = PlaybackState.IDLE;
        public boolean muted = false;

        public Builder() {
            this(0);
        }

        public final PlaybackStatus build() {
            return new PlaybackStatus(state, muted);
        }

        /**
         * Only the state goes back to IDLE; the muted flag keeps its last value.
         */
        public final  Builder reset() {
            this.state = PlaybackState.IDLE;
            return this;
        }

        public Builder(int i) {
        }
    }
}
