// Stand-in for the SmartAdServer display SDK's SASReward (the reward of a rewarded video), outside
// ad SDK.
package com.smartadserver.android.library.model;

public class SASReward {
    private final String currency;
    private final double amount;

    public SASReward(String currency, double amount) {
        this.currency = currency;
        this.amount = amount;
    }

    public String getCurrency() { return currency; }

    public double getAmount() { return amount; }
}
