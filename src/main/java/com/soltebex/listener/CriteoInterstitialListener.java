/*
 * Interstitial lifecycle callbacks: load, failure with an exception, shown, clicked and
 * disappeared.
 */
package com.soltebex.listener;

public interface CriteoInterstitialListener {

    void interstitialCriteoDidLoad();

    void interstitialCriteoDidFail(Exception exception);

    void interstitialCriteoShown();

    void interstitialCriteoClicked();

    void interstitialCriteoDisappear();
}
