// Stand-in for the Play Billing library (com.android.billingclient.api): a product the store offers.
package com.android.billingclient.api;

public final class SkuDetails
{
    private final String sku;
    private final String title;
    private final String description;
    private final String price;

    /**
     * Built from fields; the real SkuDetails parses a JSON string.
     */
    public SkuDetails(String sku, String title, String description, String price)
    {
        this.sku = sku;
        this.title = title;
        this.description = description;
        this.price = price;
    }

    public String getSku()
    {
        return sku;
    }

    public String getTitle()
    {
        return title;
    }

    public String getDescription()
    {
        return description;
    }

    public String getPrice()
    {
        return price;
    }
}
