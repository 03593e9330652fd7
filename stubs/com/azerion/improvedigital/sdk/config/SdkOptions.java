// Stand-in for Improve Digital's SdkOptions (privacy options given at initialisation), outside ad SDK.
package com.azerion.improvedigital.sdk.config;

public class SdkOptions {
    private boolean coppa;
    private boolean gdprApplies;
    private String consentString;

    public boolean isCoppa() {
        return coppa;
    }

    public void setCoppa(boolean coppa) {
        this.coppa = coppa;
    }

    public boolean getGdprApplies() {
        return gdprApplies;
    }

    public void setGdprApplies(boolean gdprApplies) {
        this.gdprApplies = gdprApplies;
    }

    public String getConsentString() {
        return consentString;
    }

    public void setConsentString(String consentString) {
        this.consentString = consentString;
    }
}
