// Stand-in for the Play Billing library (com.android.billingclient.api): the client that talks to the store
// (PlayStore). Answers reach the listeners on the main thread, after the call returns.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class BillingClient
{
    public static final class SkuType
    {
        public static final String INAPP = "inapp";

        private SkuType()
        {
        }
    }

    public static final class BillingResponseCode
    {
        public static final int OK = 0;
        public static final int USER_CANCELED = 1;
        public static final int ITEM_UNAVAILABLE = 4;
        public static final int DEVELOPER_ERROR = 5;
        public static final int ITEM_NOT_OWNED = 8;

        private BillingResponseCode()
        {
        }
    }

    private final PurchasesUpdatedListener listener;
    private final Handler main = new Handler(Looper.getMainLooper());

    private BillingClient(PurchasesUpdatedListener listener)
    {
        this.listener = listener;
    }

    public static Builder newBuilder(Context context)
    {
        return new Builder();
    }

    public void startConnection(BillingClientStateListener stateListener)
    {
        // Always OK on the next main-loop turn; the real client binds to the Play service and can
        // report failure or disconnection.
        main.post(() -> stateListener.onBillingSetupFinished(new BillingResult(BillingResponseCode.OK)));
    }

    /** Answers ITEM_UNAVAILABLE when the store offers none of the products asked for. */
    public void querySkuDetailsAsync(SkuDetailsParams params, SkuDetailsResponseListener responseListener)
    {
        List<SkuDetails> found = new ArrayList<>();
        for (String sku : params.skus) {
            SkuDetails product = PlayStore.offered.get(sku);
            if (product != null) {
                found.add(product);
            }
        }
        int code = found.isEmpty() ? BillingResponseCode.ITEM_UNAVAILABLE : BillingResponseCode.OK;
        main.post(() -> responseListener.onSkuDetailsResponse(new BillingResult(code), found));
    }

    /**
     * The purchase flow: a product the store doesn't offer is a developer error; otherwise the
     * user buys it (it becomes owned) or cancels, as PlayStore says. The outcome goes to the
     * PurchasesUpdatedListener.
     */
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params)
    {
        SkuDetails product = params.skuDetails;
        // No purchase screen opens and the activity is unused; PlayStore decides the outcome.
        if (product == null || !PlayStore.offered.containsKey(product.getSku())) {
            BillingResult error = new BillingResult(BillingResponseCode.DEVELOPER_ERROR);
            main.post(() -> listener.onPurchasesUpdated(error, null));
            return error;
        }
        if (PlayStore.userBuys) {
            Purchase purchase = PlayStore.buy(product);
            main.post(() -> listener.onPurchasesUpdated(new BillingResult(BillingResponseCode.OK), Collections.singletonList(purchase)));
        } else {
            main.post(() -> listener.onPurchasesUpdated(new BillingResult(BillingResponseCode.USER_CANCELED), null));
        }
        return new BillingResult(BillingResponseCode.OK);
    }

    public void consumeAsync(ConsumeParams params, ConsumeResponseListener responseListener)
    {
        boolean consumed = PlayStore.owned.removeIf(p -> p.getPurchaseToken().equals(params.purchaseToken));
        int code = consumed ? BillingResponseCode.OK : BillingResponseCode.ITEM_NOT_OWNED;
        main.post(() -> responseListener.onConsumeResponse(new BillingResult(code), params.purchaseToken));
    }

    public void queryPurchasesAsync(String skuType, PurchasesResponseListener responseListener)
    {
        List<Purchase> purchases = new ArrayList<>(PlayStore.owned);
        main.post(() -> responseListener.onQueryPurchasesResponse(new BillingResult(BillingResponseCode.OK), purchases));
    }

    public static final class Builder
    {
        private PurchasesUpdatedListener listener;

        public Builder setListener(PurchasesUpdatedListener listener)
        {
            this.listener = listener;
            return this;
        }

        public Builder enablePendingPurchases()
        {
            // A no-op here; the real build() throws unless pending purchases were enabled.
            return this;
        }

        public BillingClient build()
        {
            // A null listener passes here; the real build() rejects it.
            return new BillingClient(listener);
        }
    }
}
