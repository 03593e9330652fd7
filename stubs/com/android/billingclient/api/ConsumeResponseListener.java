// Stand-in for the Play Billing library (com.android.billingclient.api): told when a purchase is consumed.
package com.android.billingclient.api;

public interface ConsumeResponseListener
{
    void onConsumeResponse(BillingResult billingResult, String purchaseToken);
}
