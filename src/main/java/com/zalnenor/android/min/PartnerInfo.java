/*
 * Pairs a loaded script text with the OMID Partner it belongs to, as produced by
 * PartnerScriptLoader.
 */
package com.zalnenor.android.min;

import com.iab.omid.library.feedad.adsession.Partner;

public final class PartnerInfo {
    public final String script;
    public final Partner partner;

    public PartnerInfo(String script, Partner omidPartner) {
        this.script = script;
        this.partner = omidPartner;
    }
}
