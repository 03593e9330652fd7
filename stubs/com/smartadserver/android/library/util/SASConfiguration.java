// Stand-in for the SmartAdServer display SDK's SASConfiguration (SDK set-up for a site), outside ad
// SDK: configure takes a site id above zero.
package com.smartadserver.android.library.util;

import android.content.Context;

import com.smartadserver.android.coresdk.util.SCSConfiguration;

public class SASConfiguration {
    private static final SASConfiguration SHARED = new SASConfiguration();

    private int siteId;
    private boolean loggingEnabled;

    public static SASConfiguration getSharedInstance() {
        return SHARED;
    }

    /**
     * The context is ignored here, unlike the SDK, which uses it for its set-up.
     */
    public synchronized void configure(Context context, int siteId) throws SCSConfiguration.ConfigurationException {
        if (siteId <= 0) {
            throw new SCSConfiguration.ConfigurationException("Invalid site id: " + siteId);
        }
        this.siteId = siteId;
    }

    public synchronized void setLoggingEnabled(boolean loggingEnabled) {
        this.loggingEnabled = loggingEnabled;
    }

    public synchronized boolean isLoggingEnabled() {
        return loggingEnabled;
    }

    public synchronized boolean isConfigured() {
        return siteId > 0;
    }
}
