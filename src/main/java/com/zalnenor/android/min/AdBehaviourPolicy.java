/*
 * Turns a view's playback state, the tag config's background, audio and audio-reset modes, its
 * viewability threshold and resume timeout into int flag bits that tell the view what to do. All
 * methods are static and share no state, and each reads the config through
 * response.getResponse().getTag(). resolveAllFlags is the combined entry point: for a playing ad
 * it may set bit 4 and ORs in resolveVisibilityFlags, which relies on isViewabilityMet.
 * resolvePlaybackFlags and resolveAppearanceFlags are separate decisions that return their own
 * flag sets.
 */
package com.zalnenor.android.min;

import androidx.annotation.Nullable;
import androidx.annotation.UiThread;

import com.zalnenor.proto.Models$TagConfig;

/**
 * Based on playback state, options and event callbacks
 * indicates the required action by a view as a set of flag bits
 */
@UiThread
public final class AdBehaviourPolicy {

    public static boolean isViewabilityMet( NativeAdContext response, BaseAdView container) {
        // With no response the threshold is 100, so only a fully visible container passes. With a
        // configured 50, a visible area of 49.9 fails and 50.0 passes.
        float minimumVisibilitySize = response == null
                ? 100.f : response.getResponse().getTag().getConfig().getViewabilityAreaPercentage();
        return container.getVisibleAreaPercentage() >= minimumVisibilitySize;
    }

    public static int resolvePlaybackFlags( RenderableAd base, AudioModeController audio, NativeAdContext response) {
        // Any non-playing or unresolved ad yields only 128. Every other return here also keeps the
        // 128 bit set.
        if (base == null || base.getConfig() != PlaybackState.PLAYING || response == null) {
            return 128;
        }

        BackgroundMode backgroundMode = response.getResponse().getTag().getConfig().getBackgroundMode();
        AudioModeController.AudioState state = (AudioModeController.AudioState) audio.get();

        // Flush is checked first, so it wins over every audio or readiness condition.
        if (backgroundMode == BackgroundMode.BackgroundModeFlush) {
            return 160;
        }
        // Pausing applies to the pause mode, to audible-only continuation while muted, and to
        // viewable-only continuation while the ad is not ready.
        if (backgroundMode == BackgroundMode.BackgroundModePause ||
                (backgroundMode == BackgroundMode.BackgroundModeContinueIfAudible && state == AudioModeController.AudioState.MUTED) ||
                (backgroundMode == BackgroundMode.BackgroundModeContinueIfViewable && !base.isReady())) {
            return 129;
        }

        // Continuing modes return 132 only when the audio reset mode is muted. Otherwise they fall
        // through to 128, as does a ready ContinueIfViewable.
        if (backgroundMode == BackgroundMode.BackgroundModeContinue ||
                backgroundMode == BackgroundMode.BackgroundModeContinueFlush ||
                (backgroundMode == BackgroundMode.BackgroundModeContinueIfAudible && state == AudioModeController.AudioState.AUDIBLE)) {

            if (response.getResponse().getTag().getConfig().getAudioResetMode() == AudioResetMode.AudioResetModeMuted) {
                return 132;
            }
        }
        return 128;
    }

    public static int resolveVisibilityFlags(AudioModeController audio, BaseAdView container, NativeAdContext response, long totalTime) {
        // A null container counts as not viewable, so only background continuation can lead to
        // resuming.
        boolean sufficientViewability = container != null && isViewabilityMet(response, container);
        boolean background = false;
        if (!sufficientViewability && response != null) {
            BackgroundMode backgroundMode = response.getResponse().getTag().getConfig().getBackgroundMode();
            AudioModeController.AudioState state = (AudioModeController.AudioState) audio.get();

            // Unlike resolvePlaybackFlags, ContinueFlush does not count as background continuation
            // here.
            background = backgroundMode == BackgroundMode.BackgroundModeContinue ||
                    (backgroundMode == BackgroundMode.BackgroundModeContinueIfAudible && state == AudioModeController.AudioState.AUDIBLE);
        }

        if (sufficientViewability || background) {
            if (response == null) {
                // Without a response there is no timeout to check, so 32 is returned directly.
                return 32;
            }

            // Only resume if the ad has been paused for less than the resume timeout
            boolean timeout = false;
            int resumeTimeout = response.getResponse().getTag().getResumeTimeout();
            // A totalTime of -1 skips the timeout check. Otherwise the pause has timed out when
            // totalTime plus resumeTimeout is already in the past: for example, 10000 + 5000 <
            // 16000 gives 1024.
            if (totalTime != -1) {
                timeout = resumeTimeout > 0 && (totalTime + resumeTimeout) < System.currentTimeMillis();
            }
            if (timeout) {
                return 1024;
            }
            return 2;
        }
        // 0 means the ad is neither viewable enough nor allowed to continue in the background.
        return 0;
    }

    public static int resolveAllFlags(int visibility, RenderableAd current, AudioModeController audio, BaseAdView container, NativeAdContext response, long totalTime) {
        int flags = 0;
        if (current != null && current.getConfig() == PlaybackState.PLAYING) {
            @Nullable Models$TagConfig config = response == null ? null : response.getResponse().getTag().getConfig();
            // Bit 4 is set only for visibility 1 with a config, and only when
            // EnumUtil.containsValue does not find the audio mode among the two audible modes.
            if (visibility == 1 && config != null) {
                if (!EnumUtil.containsValue(config.getAudioMode(), new AudioMode[]{AudioMode.AudioModeAudible, AudioMode.AudioModeRetainAudible})) {
                    flags = 4;
                }
            }
            // The visibility bits are ORed in, but only for a playing ad. Any other state returns
            // 0.
            flags |= resolveVisibilityFlags(audio, container, response, totalTime);
        }
        return flags;
    }

    public static int resolveAppearanceFlags(RenderableAd base, NativeAdContext response, long totalTime) {
        if (base == null) {
            return 256;
        }

        // 256 is kept on every path except the early 32 and 1024 returns, which drop it.
        int flags = 256;
        // The switch works on the ordinal of the playback state. Any ordinal other than 1, 2 or 3
        // returns just 256.
        switch (base.getConfig().ordinal()) {
            case 3: {
                Logger.logDebug("AdBehaviour", "view appeared in state 1");
                if (response != null) {
                    BackgroundMode backgroundMode = response.getResponse().getTag().getConfig().getBackgroundMode();
                    // ContinueFlush returns 32 at once, before the timeout check.
                    if (backgroundMode == BackgroundMode.BackgroundModeContinueFlush) {
                        return 32;
                    }

                    // Only resume if the ad has been paused for less than the resume timeout
                    boolean timeout = false;
                    int resumeTimeout = response.getResponse().getTag().getResumeTimeout();
                    if (totalTime != -1) {
                        timeout = resumeTimeout > 0 && (totalTime + resumeTimeout) < System.currentTimeMillis();
                    }
                    if (timeout) {
                        return 1024;
                    }

                    // Audio reset mode ordinal 1 adds 8, ordinal 2 adds 4, and any other ordinal
                    // adds nothing.
                    switch (response.getResponse().getTag().getConfig().getAudioResetMode().ordinal()) {
                        case 1:
                            flags |= 8;
                            break;
                        case 2:
                            flags |= 4;
                            break;
                    }
                }

                // Bit 2 is added even when there is no response.
                flags |= 2;
                break;
            }
            case 1: {
                Logger.logDebug("AdBehaviour", "view appeared in state 2");
                break;
            }
            case 2: {
                // Bit 16 requires a response. Without one, the ordinal-2 case returns plain 256.
                if (response != null) {
                    Logger.logDebug("AdBehaviour", "view appeared in state 3");
                    flags |= 16;
                }
                break;
            }
        }
        return flags;
    }

}
