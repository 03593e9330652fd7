/*
 * Immutable value: both fields are final and set once by the constructor, which accepts any type,
 * including null, and any amount.
 */
package com.soltebex.models;

/**
 * The reward a rewarded video grants: its type (currency) and amount.
 */
public class MAdvertiseVideoReward {

    private final String type;
    private final double amount;

    public MAdvertiseVideoReward(String type, double amount) {
        this.type = type;
        this.amount = amount;
    }

    public String getType() {
        return type;
    }

    public double getAmount() {
        return amount;
    }
}
