/*
 * Name-value pair carrying the given ad serving id under ADSERVINGID.
 */
package com.zalnenor.android.min;

public final class AdServingIdParam extends NamedValue {
    public AdServingIdParam(String adServingId) {
        super("ADSERVINGID", adServingId);
    }
}
