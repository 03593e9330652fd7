// Stand-in for the Open Measurement SDK copy the tappx engine links against (com.iab.omid.library.tappx).
package com.iab.omid.library.tappx.adsession;

import android.webkit.WebView;

import java.util.ArrayList;
import java.util.List;

public final class AdSessionContext {
    private final Partner partner;
    private final WebView webView;
    private final String omidJsScript;
    private final List<VerificationScriptResource> verificationScriptResources;
    private final String contentUrl;
    private final String customReferenceData;

    private AdSessionContext(Partner partner, WebView webView, String omidJsScript, List<VerificationScriptResource> resources,
                             String contentUrl, String customReferenceData) {
        this.partner = partner;
        this.webView = webView;
        this.omidJsScript = omidJsScript;
        this.verificationScriptResources = resources;
        this.contentUrl = contentUrl;
        this.customReferenceData = customReferenceData;
    }

    public static AdSessionContext createHtmlAdSessionContext(Partner partner, WebView webView, String contentUrl,
                                                              String customReferenceData) {
        // No argument checks here; the real factory throws on a null partner or WebView and on
        // custom reference data over 256 characters.
        return new AdSessionContext(partner, webView, null, new ArrayList<VerificationScriptResource>(), contentUrl,
                customReferenceData);
    }

    public static AdSessionContext createNativeAdSessionContext(Partner partner, String omidJsScript,
                                                                List<VerificationScriptResource> resources, String contentUrl,
                                                                String customReferenceData) {
        // A null resource list fails with a NullPointerException from the ArrayList copy here,
        // where the real factory throws an IllegalArgumentException.
        return new AdSessionContext(partner, null, omidJsScript, new ArrayList<VerificationScriptResource>(resources),
                contentUrl, customReferenceData);
    }

    public Partner getPartner() {
        return partner;
    }

    public WebView getWebView() {
        return webView;
    }
}
