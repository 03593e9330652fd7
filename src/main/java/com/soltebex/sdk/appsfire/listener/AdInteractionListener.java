/*
 * Callbacks fired when an ad is clicked and when it is closed.
 */
package com.soltebex.sdk.appsfire.listener;

public interface AdInteractionListener {


    void onAdClicked();

    void onAdClosed();
}
