/*
 * A lazy header named IFA whose value comes from the supplier.
 */
package com.zalnenor.android.min;

public final class AdvertisingIdHeader extends LazyHeader {
    public AdvertisingIdHeader(ValueProvider<String> supplier) {
        super("IFA", supplier);
    }
}
