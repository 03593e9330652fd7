/*
 * An AdStep of the type it is given, plus an ordered list of actions, built the same way as
 * EndcardStep.
 */
package com.tappx.image;

import java.util.List;

/**
 * Step of the follow-up shown after the ad, with the actions to try in order.
 */
public class FollowUpStep extends AdStep {
    private final List<AdAction> actions;

    public FollowUpStep(Type type, StepRules rules, List<AdAction> actions) {
        super(type, rules);
        // Kept as given, not copied; null is stored unchecked.
        this.actions = actions;
    }

    public List<AdAction> getActions() {
        return actions;
    }
}
