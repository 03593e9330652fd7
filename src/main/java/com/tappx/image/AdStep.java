package com.tappx.image;

/**
 * One step of an ad's flow (video, endcard, store link, display) with the rules that may block
 * leaving it.
 */
public class AdStep {
    public enum Type {
        VIDEO, ENDCARD, STORE_LINK, DISPLAY
    }

    private final Type type;
    private final StepRules rules;

    public AdStep(Type type, StepRules rules) {
        this.type = type;
        this.rules = rules;
    }

    public Type getType() {
        return type;
    }

    public StepRules getRules() {
        return rules;
    }
}
