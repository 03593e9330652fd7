// Stand-in for the Play Billing library (com.android.billingclient.api): told when the connection to the store is set up.
package com.android.billingclient.api;

public interface BillingClientStateListener
{
    void onBillingSetupFinished(BillingResult billingResult);

    void onBillingServiceDisconnected();
}
