package app.tortaza;

import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.source.ads.AdPlaybackState;

import com.google.android.exoplayer2.source.ForwardingTimeline;

import com.google.android.exoplayer2.util.Assertions;

/**
 * Wraps a timeline with exactly one period and one window and attaches an ad playback state to its period.
 */
public final class AdPlaybackTimeline extends ForwardingTimeline {
    private final AdPlaybackState playbackState;

    /**
     * Rejects timelines with more than one period or window, because a single ad playback state
     * can describe only one period.
     */
    public AdPlaybackTimeline(Timeline timeline, AdPlaybackState playbackState) {
        super(timeline);
        Assertions.checkState(timeline.getPeriodCount() == 1);
        Assertions.checkState(timeline.getWindowCount() == 1);
        this.playbackState = playbackState;
    }

    @Override
    public Timeline.Period getPeriod(int periodIndex, Timeline.Period period, boolean setIds) {
        // Fills the caller's period from the wrapped timeline first, so the fields read below are
        // current.
        timeline.getPeriod(periodIndex, period, setIds);
        // Replace the playback state; an unset duration falls back to the content duration.
        long durationUs = (period.durationUs == -9223372036854775807L) ? this.playbackState.contentDurationUs : period.durationUs;
        // Keeps id, uid, window index, position and placeholder flag; only duration and ad state
        // change.
        period.set(period.id, period.uid, period.windowIndex, durationUs, period.getPositionInWindowUs(), this.playbackState, period.isPlaceholder);
        return period;
    }
}
