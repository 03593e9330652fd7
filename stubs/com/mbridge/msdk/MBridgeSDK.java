// Stand-in for the Mintegral SDK (com.mbridge.msdk): the SDK object that takes the app's ids, privacy
// settings and init.
package com.mbridge.msdk;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public final class MBridgeSDK {

    public static final String APP_ID = "appId";
    public static final String APP_KEY = "appKey";

    private volatile Context context;
    private volatile boolean doNotTrack;
    private volatile int consentStatus = -1;
    private volatile boolean coppa;

    public Map<String, String> getMBConfigurationMap(String appId, String appKey) {
        Map<String, String> map = new HashMap<>();
        map.put(APP_ID, appId);
        map.put(APP_KEY, appKey);
        return map;
    }

    public void setDoNotTrackStatus(boolean doNotTrack) {
        this.doNotTrack = doNotTrack;
    }

    /** 1 = the user consents, 0 = the user does not. */
    public void setConsentStatus(Context context, int status) {
        // This stub ignores the context argument and only records the status.
        this.consentStatus = status;
    }

    public void init(Map<String, String> configuration, Context context) {
        if (configuration.get(APP_ID) != null && configuration.get(APP_KEY) != null) {
            this.context = context.getApplicationContext();
        }
    }

    /**
     * This stub ignores the context argument and only records the flag.
     */
    public void setCoppaStatus(Context context, boolean coppa) {
        this.coppa = coppa;
    }

    /** The application context once init got both ids, else null. */
    public Context getInitializedContext() {
        return context;
    }

    public boolean isDoNotTrack() {
        return doNotTrack;
    }

    /** -1 until set. */
    public int getConsentStatus() {
        return consentStatus;
    }

    public boolean isCoppa() {
        return coppa;
    }
}
