/*
 * A mutable holder of three optional steps, each with a plain getter and setter. Nothing is
 * validated, so a setter can store null and callers must test each step before using it.
 */
package com.tappx.image;

/**
 * An ad server response, with the steps that follow the ad: close, follow-up and endcard; a step
 * the response lacks is null.
 */
public class AdResponse {
    private AdStep closeStep;
    private FollowUpStep followUpStep;
    private EndcardStep endcardStep;

    public AdStep getCloseStep() {
        return closeStep;
    }

    public void setCloseStep(AdStep closeStep) {
        this.closeStep = closeStep;
    }

    public FollowUpStep getFollowUpStep() {
        return followUpStep;
    }

    public void setFollowUpStep(FollowUpStep followUpStep) {
        this.followUpStep = followUpStep;
    }

    public EndcardStep getEndcardStep() {
        return endcardStep;
    }

    public void setEndcardStep(EndcardStep endcardStep) {
        this.endcardStep = endcardStep;
    }
}
