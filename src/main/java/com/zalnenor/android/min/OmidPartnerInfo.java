/*
 * A named value OMIDPARTNER holding a fixed partner name and version string.
 */
package com.zalnenor.android.min;

public final class OmidPartnerInfo extends NamedValue {

    public OmidPartnerInfo() {
        super("OMIDPARTNER", "Feedad/1.6.0");
    }
}
