/*
 * An AdStep of the type it is given that also carries an ordered list of actions.
 */
package com.tappx.image;

import java.util.List;

/**
 * Step of the endcard, with the actions to try in order.
 */
public class EndcardStep extends AdStep {
    private final List<AdAction> actions;

    public EndcardStep(Type type, StepRules rules, List<AdAction> actions) {
        super(type, rules);
        // The list is kept as given, not copied, so the caller's later changes show through
        // getActions.
        this.actions = actions;
    }

    public List<AdAction> getActions() {
        return actions;
    }
}
