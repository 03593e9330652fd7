/*
 * Base type for the modules TrackingManager holds and notifies of consent changes.
 */
package com.soltebex.trackings;

public abstract class TrackingModule {

    abstract void applyConsent(boolean consentGiven);
}
