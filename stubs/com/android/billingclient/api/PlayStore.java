// Stand-in for the Play Billing library (com.android.billingclient.api): the store's side, what it offers
// and what the account owns. Both are empty unless a test's own call fills them, so the app is
// unpaid by default: no product, no purchase.
package com.android.billingclient.api;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class PlayStore
{
    static final Map<String, SkuDetails> offered = new LinkedHashMap<>();
    static final List<Purchase> owned = new ArrayList<>();
    static boolean userBuys;
    private static int orders;

    private PlayStore()
    {
    }

    /** The store offers this product. */
    public static void offer(SkuDetails product)
    {
        offered.put(product.getSku(), product);
    }

    /** Whether the user completes a purchase flow (true) or cancels it (false, the default). */
    public static void setUserBuys(boolean buys)
    {
        userBuys = buys;
    }

    /** Back to an empty store and an account that owns nothing. */
    public static void reset()
    {
        offered.clear();
        owned.clear();
        userBuys = false;
    }

    static Purchase buy(SkuDetails product)
    {
        orders++;
        Purchase purchase = new Purchase("GPA.0000-" + orders, java.util.UUID.randomUUID().toString(),
                product.getSku(), System.currentTimeMillis(), Purchase.PurchaseState.PURCHASED);
        owned.add(purchase);
        return purchase;
    }
}
