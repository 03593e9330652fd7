// Stand-in for the Play Billing library (com.android.billingclient.api): a purchase made in the store.
package com.android.billingclient.api;

import java.util.Collections;
import java.util.List;

public final class Purchase
{
    public static final class PurchaseState
    {
        public static final int PURCHASED = 1;

        private PurchaseState()
        {
        }
    }

    private final String orderId;
    private final String purchaseToken;
    private final String productId;
    private final long purchaseTime;
    private final int purchaseState;

    /**
     * Built from fields here; the real Purchase is built from the purchase's JSON and its
     * signature.
     */
    public Purchase(String orderId, String purchaseToken, String productId, long purchaseTime, int purchaseState)
    {
        this.orderId = orderId;
        this.purchaseToken = purchaseToken;
        this.productId = productId;
        this.purchaseTime = purchaseTime;
        this.purchaseState = purchaseState;
    }

    public String getOrderId()
    {
        return orderId;
    }

    public String getPurchaseToken()
    {
        return purchaseToken;
    }

    public List<String> getProducts()
    {
        return Collections.singletonList(productId);
    }

    public long getPurchaseTime()
    {
        return purchaseTime;
    }

    public int getPurchaseState()
    {
        return purchaseState;
    }
}
