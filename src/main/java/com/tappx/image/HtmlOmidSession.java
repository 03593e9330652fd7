/*
 * Opens an Open Measurement session for an HTML ad shown in a WebView; the parent
 * ImpressionTracker receives the session factory and the view, and this class supplies only the
 * session itself through createAdSession.
 */
package com.tappx.image;

import android.webkit.WebView;

import com.iab.omid.library.tappx.adsession.AdSession;
import com.iab.omid.library.tappx.adsession.AdSessionConfiguration;
import com.iab.omid.library.tappx.adsession.AdSessionContext;
import com.iab.omid.library.tappx.adsession.CreativeType;
import com.iab.omid.library.tappx.adsession.ImpressionType;
import com.iab.omid.library.tappx.adsession.Owner;
import com.iab.omid.library.tappx.adsession.Partner;

public class HtmlOmidSession extends ImpressionTracker {

    private final WebView webView;

    public HtmlOmidSession(AdSessionFactory sessionFactory, WebView webView) {
        super(sessionFactory, webView);
        this.webView = webView;
    }

    @Override
    protected AdSession createAdSession() {
        Partner partner = ContextHolder.get();
        // The two empty strings are the content URL and the custom reference data, both left
        // blank.
        AdSessionContext sessionContext = AdSessionContext.createHtmlAdSessionContext(partner, webView, "", "");
        // A display creative whose impression counts when rendering begins; impressions are owned
        // by native code, no media events are reported, and the final false leaves verification
        // scripts unisolated.
        AdSessionConfiguration adSessionConfiguration = AdSessionConfiguration.createAdSessionConfiguration(
                CreativeType.HTML_DISPLAY,
                ImpressionType.BEGIN_TO_RENDER,
                Owner.NATIVE,
                Owner.NONE,
                false);
        return AdSession.createAdSession(adSessionConfiguration, sessionContext);
    }

}
