/*
 * Keeps the ad runner and the consent manager that the runner's tracking calls are made under.
 */
package com.tappx.image;

/**
 * Tracking calls of the ad runner, under the user's consent.
 */
public class TrackingAdapter {
    private final AdRunner runner;
    private final ConsentManager consentManager;

    public TrackingAdapter(AdRunner runner, ConsentManager consentManager) {
        this.runner = runner;
        this.consentManager = consentManager;
    }
}
