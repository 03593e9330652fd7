// Stand-in for the SmartAdServer display SDK's SASBiddingAdPrice (price of a header bid), outside
// ad SDK.
package com.smartadserver.android.library.headerbidding;

public class SASBiddingAdPrice {
    private final double cpm;
    private final String currency;

    public SASBiddingAdPrice(double cpm, String currency) {
        this.cpm = cpm;
        this.currency = currency;
    }

    public double getCpm() { return cpm; }

    public String getCurrency() { return currency; }
}
