/*
 * Builds the GDPRCONSENT named value, sending an empty string when consent is null.
 */
package com.zalnenor.android.min;

public final class GdprConsentParameter extends NamedValue {

    public GdprConsentParameter(String value) {
        super("GDPRCONSENT", value == null ? "" : value);
    }

}
