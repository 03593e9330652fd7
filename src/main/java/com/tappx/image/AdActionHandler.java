/*
 * Decides what happens when an ad's close, follow-up or endcard step is requested, using the rules
 * and action lists of the current AdResponse. Each public show or close call first asks tryStep
 * whether the step's rules block this attempt. A blocked attempt calls onBlocked; otherwise the
 * step's actions run, possibly deferred through AdActions.runDeferred. Per-type attempt counters
 * live in counts and are cleared whenever a new response is set or onStep is called. setActions
 * must be called before any show or close call, since every path reports through the AdActions
 * callbacks.
 */
package com.tappx.image;

import android.util.SparseArray;
import android.util.SparseIntArray;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.List;

public class AdActionHandler {

    private AdActions actions;
    private AdResponse adResponse;
    private final SparseArray pendingItems = new SparseArray();
    /**
     * Attempts made so far per step type (1 close, 2 follow-up, 3 endcard); a key that is missing
     * reads as 0.
     */
    private final SparseIntArray counts = new SparseIntArray();
    private final TrackingSender eventSink;

    public interface AdActions {
        boolean runDeferred(@NonNull Runnable runnable);
        boolean canShowLastFrame();
        boolean canShowEndcard();
        boolean canShowStore();
        void onFinish();
        void onClose();
        void onBlocked();
    }

    public AdActionHandler(@NonNull TrackingSender eventSink) {
        this.eventSink = eventSink;
    }

    private void runPrimaryAction() {
        if (adResponse == null) {
            actions.onFinish();
            return;
        }

        FollowUpStep sequence = adResponse.getFollowUpStep();
        if (sequence == null) {
            actions.onFinish();
            return;
        }

        List items = sequence.getActions();
        runActions(items);
    }

    private void runSecondaryAction() {
        if (adResponse == null) {
            actions.onFinish();
            return;
        }

        EndcardStep sequence = adResponse.getEndcardStep();
        if (sequence == null) {
            actions.onFinish();
            return;
        }

        List items = sequence.getActions();
        runActions(items);
    }

    public void setAdResponse(AdResponse adResponse) {
        // Resetting the counters here ties attempt limits to the response that defines them.
        pendingItems.clear();
        counts.clear();

        this.adResponse = adResponse;
    }

    public void showFollowUp() {
        if (tryStep(2)) {
            actions.onBlocked();
            return;
        }

        // If the host accepts the runnable, it runs the actions later; if it returns false, they
        // run here immediately instead.
        if (actions.runDeferred(new Runnable() {
            @Override
            public void run() {
                runPrimaryAction();
            }
        })) {
            return;
        }

        runPrimaryAction();
    }

    public void showEndcard() {
        if (tryStep(3)) {
            actions.onBlocked();
            return;
        }

        if (actions.runDeferred(new Runnable() {
            @Override
            public void run() {
                runSecondaryAction();
            }
        })) {
            return;
        }

        runSecondaryAction();
    }

    public void closeAd() {
        if (tryStep(1)) {
            actions.onBlocked();
            return;
        }

        actions.onClose();
    }

    @Nullable
    private AdStep getStep(int type) {
        if(adResponse == null) {
            return null;
        }

        switch (type) {
            case 1:
                return adResponse.getCloseStep();
            case 2:
                return adResponse.getFollowUpStep();
            case 3:
                return adResponse.getEndcardStep();
            default:
                return null;
        }
    }

    @Nullable
    private StepRules getRules(int action) {
        AdStep item = getStep(action);
        return item != null ? item.getRules() : null;
    }

    /**
     * Tries each action in order and stops at the first one that handleAction reports as handled.
     * onFinish is reached here only when the list is null or no action was handled, and CLOSE_AD
     * calls it inside handleAction, so a run calls it at most once.
     */
    private void runActions(@Nullable List actions) {
        if (actions == null) {
            this.actions.onFinish();
            return;
        }

        for (Object a : actions) {
            AdAction action = (AdAction) a;
            if (handleAction(action)) {
                return;
            }
        }

        this.actions.onFinish();
    }

    private void dispatchEvents(@Nullable List events) {
        if (events == null || events.isEmpty()) {
            return;
        }

        for (Object e : events) {
            TrackingEvent event = (TrackingEvent) e;
            eventSink.send(event);
        }
    }

    /**
     * Returns true when the action took effect and later actions must be skipped. For
     * SHOW_ENDCARD_OR_LAST_FRAME the endcard is tried first and the last frame only if the endcard
     * cannot be shown. Any other action value returns false, so the next action is tried.
     */
    private boolean handleAction(@NonNull AdAction action) {
        switch (action) {
            case CLOSE_AD:
                actions.onFinish();
                return true;
            case SHOW_ENDCARD_OR_LAST_FRAME:
                if (actions.canShowEndcard()) {
                    return true;
                }
                return actions.canShowLastFrame();
            case SHOW_ENDCARD:
                return actions.canShowEndcard();
            case SHOW_STORE:
                return actions.canShowStore();
        }

        return false;
    }

    /**
     * Returns true when this attempt is blocked. The counter is read before it is incremented, so
     * blocking covers the first maxAttempts calls: with maxAttempts 2, the first two calls see
     * counts 0 and 1 and are blocked, and the third sees 2 and passes. Missing or disabled rules
     * never block and are not counted.
     */
    public boolean tryStep(int type) {
        StepRules rules = getRules(type);

        if (rules == null || !rules.isEnabled()) {
            return false;
        }

        int count = counts.get(type);
        setCount(type, count + 1);
        if (rules.getMaxAttempts() <= count) return false;

        TrackingRule stepRules = rules.getTrackingRule();
        dispatchIfMatch(stepRules, count);

        return true;
    }

    /**
     * Sends the tracking events of a blocked attempt by frequency: ONCE only for attempt 0, TWICE
     * for attempts 0 and 1, and ALWAYS for every blocked attempt. NEVER or a null rule sends
     * nothing.
     */
    private void dispatchIfMatch(@Nullable TrackingRule rules, int attempt) {
        if (rules == null || rules.getFrequency() == TrackingRule.Frequency.NEVER) {
            return;
        }

        boolean always = rules.getFrequency() == TrackingRule.Frequency.ALWAYS;
        boolean oncePass = (rules.getFrequency() == TrackingRule.Frequency.ONCE && attempt <= 0);
        boolean twicePass = (rules.getFrequency() == TrackingRule.Frequency.TWICE && attempt <= 1);

        // position 0: first attempt, 1: second attempt, 2: third attempt.
        if (oncePass || twicePass || always) {
            dispatchEvents(rules.getEvents());
        }
    }

    private void setCount(int type, int count) {
        counts.put(type, count);
    }

    /**
     * A newly shown step starts with fresh attempt counters.
     */
    public void onStep(AdStep step) {
        // Clearing counts gives each step type a full new set of blocked attempts.
        pendingItems.clear();
        counts.clear();
    }

    public void setActions(AdActions actions) {
        this.actions = actions;
    }
}
