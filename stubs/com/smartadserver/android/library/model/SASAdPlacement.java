// Stand-in for the SmartAdServer display SDK's SASAdPlacement (site, page and format of an ad
// request), outside ad SDK.
package com.smartadserver.android.library.model;

import java.net.URL;

public class SASAdPlacement {
    private final long siteId;
    private final String pageId;
    private final long formatId;
    private final String keywordTargeting;
    private final String supplyChainObjectString;
    private URL contentUrl;

    public SASAdPlacement(long siteId, String pageId, long formatId, String keywordTargeting, String supplyChainObjectString) {
        this.siteId = siteId;
        this.pageId = pageId;
        this.formatId = formatId;
        this.keywordTargeting = keywordTargeting;
        this.supplyChainObjectString = supplyChainObjectString;
    }

    public SASAdPlacement(long siteId, String pageId, long formatId, String keywordTargeting) {
        this(siteId, pageId, formatId, keywordTargeting, null);
    }

    public URL getContentUrl() { return contentUrl; }

    public void setContentUrl(URL contentUrl) { this.contentUrl = contentUrl; }

    public long getSiteId() { return siteId; }

    public String getPageId() { return pageId; }

    public long getFormatId() { return formatId; }

    public String getKeywordTargeting() { return keywordTargeting; }

    public String getSupplyChainObjectString() { return supplyChainObjectString; }
}
