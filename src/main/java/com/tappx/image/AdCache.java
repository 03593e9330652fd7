/*
 * Keeps a config, its step list and a current index, all set together by prepare. prepare must run
 * before any other call because the step list is read without a null check. Lookups past either
 * end of the list return null instead of throwing. Each entry is built fresh from the config: a
 * VIDEO step gets the config alone, and any other step gets the config's landscape and portrait
 * companions with no VastConfig.
 */
package com.tappx.image;

import java.util.List;

/**
 * Walks the steps a video ad shows after its video (see {@link VastConfig#getSteps()}), from a
 * saved index. Each step's entry is what it shows: the video's own config for a VIDEO step, the
 * companions for the others. Without steps the ad is in endcard mode: the video, then its default
 * companions.
 */
public class AdCache {
    /**
     * What a step shows: a video to click through, or a companion per orientation.
     */
    public static class Entry {
        public final VastConfig vast;
        public final CompanionAd landscape;
        public final CompanionAd portrait;

        public Entry(VastConfig vast, CompanionAd landscape, CompanionAd portrait) {
            this.vast = vast;
            this.landscape = landscape;
            this.portrait = portrait;
        }
    }

    private VastConfig config;
    private List steps;
    private int index;

    /**
     * The index is used as given, so a saved position resumes the walk. An index outside the list
     * makes currentStep return null.
     */
    public void prepare(VastConfig config, int index) {
        this.config = config;
        this.steps = config.getSteps();
        this.index = index;
    }

    public boolean isEndcardMode() {
        return steps.isEmpty();
    }

    /**
     * True once the walk has left the video: the current step is not a VIDEO step.
     */
    public boolean isVideoSkipped() {
        AdStep step = currentStep();
        // A null step, whether past the end or because there are no steps, counts as not skipped.
        return step != null && step.getType() != AdStep.Type.VIDEO;
    }

    public int getIndex() {
        return index;
    }

    public void advance() {
        // There is no bound check: after the last step, currentStep, current and isVideoSkipped
        // see no step.
        index++;
    }

    public AdStep currentStep() {
        return stepAt(index);
    }

    public AdStep nextStep() {
        return stepAt(index + 1);
    }

    public Entry current() {
        return entryOf(currentStep());
    }

    public Entry nextEntry() {
        return entryOf(nextStep());
    }

    /**
     * The entry opened when a store link step has nothing of its own: the video's click-through.
     */
    public Entry fallbackEntry() {
        // Returns null when the config can't be opened, so callers must handle a missing fallback.
        return config.isOpenable() ? new Entry(config, null, null) : null;
    }

    private AdStep stepAt(int i) {
        // For example, with three steps, index 2 gives the last step, while index 3 or -1 gives
        // null.
        return i >= 0 && i < steps.size() ? (AdStep) steps.get(i) : null;
    }

    private Entry entryOf(AdStep step) {
        if (step == null) {
            return null;
        }
        if (step.getType() == AdStep.Type.VIDEO) {
            return new Entry(config, null, null);
        }
        return new Entry(null, config.getCompanion(2), config.getCompanion(1));
    }
}
