package com.zalnenor.android;

import com.zalnenor.android.min.Checks;

import java.util.Currency;

/**
 * Class used with {@link FeedAd#sendCustomEvent} to facilitate sending custom events
 */
public final class CustomEvent {
    private final String label;
    private final String currency;
    private final long revenue;

    /**
     * Creates a new custom event instance without revenue and currency.
     *
     * @param label Label of the event
     */
    public CustomEvent(String label) {
        // The label must be non-null and 1 to 256 characters long; the same checks appear in both
        // constructors.
        this.label = Checks.requireNonNull(label);
        if(this.label.isEmpty()) {
            throw new IllegalArgumentException("label is empty");
        }
        if(this.label.length() > 256) {
            throw new IllegalArgumentException("label is longer than 256 characters");
        }
        // Without revenue, revenue is 0 and the currency is null.
        this.revenue = 0;
        this.currency = null;
    }

    /**
     * Creates a new custom event instance.
     *
     * @param label Label of the event
     * @param revenue Revenue you want to assign to that event
     * @param euroIso ISO-4217 code of the revenue's currency
     */
    public CustomEvent(String label, long revenue, String euroIso) {
        this.label = Checks.requireNonNull(label);
        if(this.label.isEmpty()) {
            throw new IllegalArgumentException("label is empty");
        }
        if(this.label.length() > 256) {
            throw new IllegalArgumentException("label is longer than 256 characters");
        }
        this.revenue = revenue;
        // Currency.getInstance throws for a null or unknown ISO-4217 code, so an invalid code
        // fails at construction. Only the normalized code is kept.
        this.currency = Currency.getInstance(euroIso).getCurrencyCode();
    }

    /**
     * Returns the currency for that event as ISO-4217 string code.
     * <p>
     * Please note that this method may return null if the {@link CustomEvent} was constructed using
     * {@link CustomEvent#CustomEvent(String)}, which omits revenue and currency.
     * </p>
     * @return ISO-4217 currency code
     */
    public String getCurrency() {
        return currency;
    }

    /**
     * Returns the label for that event.
     *
     * @return The label
     */
    public String getLabel() {
        return label;
    }

    /**
     * Returns the revenue assigned to that event.
     * <p>
     * Please note that this method returns 0 if the {@link CustomEvent} was constructed using
     * {@link CustomEvent#CustomEvent(String)}, which omits revenue and currency.
     * </p>
     * @return Revenue
     */
    public long getRevenue() {
        return revenue;
    }
}
