/*
 * REGULATIONS name-value pair whose value is gdpr when the flag is set, otherwise empty.
 */
package com.zalnenor.android.min;

public final class RegulationsValue extends NamedValue {
    public RegulationsValue(boolean should_include_gdpr) {
        super("REGULATIONS", should_include_gdpr ? "gdpr" : "");
    }
}
