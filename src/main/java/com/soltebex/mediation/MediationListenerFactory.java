/*
 * Generic contract that builds a listener for a mediation ad and receives failure exceptions.
 */
package com.soltebex.mediation;

public interface MediationListenerFactory<MediationAd, MediationAdListener> {
    MediationAdListener createListener(MediationAd ad);
    void onFailure(Exception e);
}
