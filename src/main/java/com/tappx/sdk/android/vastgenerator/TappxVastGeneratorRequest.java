/*
 * Contract for an instream VAST URL request. Every setter returns a TappxVastGeneratorRequest so
 * calls can be chained, each getter reads a value back, and loadAd hands the built URL or an error
 * to an InstreamAdUrlCallback.
 */
package com.tappx.sdk.android.vastgenerator;

/**
 * An instream VAST URL request: its settings, and loadAd to build the URL.
 */
public interface TappxVastGeneratorRequest {
    void loadAd(InstreamAdUrlCallback callback);

    TappxVastGeneratorRequest setAppCategory(String appCategory);

    /**
     * Both durations are in seconds; this interface does not stop a minimum above the maximum.
     */
    TappxVastGeneratorRequest setMinVideoDuration(int seconds);

    TappxVastGeneratorRequest setMaxVideoDuration(int seconds);

    TappxVastGeneratorRequest setVideoFormat(TappxVideoFormat videoFormat);

    /**
     * GDPR applicability, the GDPR consent string, the US privacy string and COPPA are set
     * separately, and the interface does not link them.
     */
    TappxVastGeneratorRequest setGdprApplies(boolean gdprApplies);

    TappxVastGeneratorRequest setGdprConsentString(String gdprConsent);

    TappxVastGeneratorRequest setUsPrivacyString(String usPrivacy);

    TappxVastGeneratorRequest setMinVastVersion(int version);

    /**
     * VPAID support is a flag, separate from the version set through setVpaidVersionSupport; the
     * OMSDK support flag, partner and version work the same way.
     */
    TappxVastGeneratorRequest setVpaidSupported(boolean vpaidSupported);

    TappxVastGeneratorRequest setVpaidVersionSupport(TappxVPAIDVersionSupport version);

    TappxVastGeneratorRequest setAutoplaySound(boolean autoplaySound);

    TappxVastGeneratorRequest setOmsdkSupported(boolean omsdkSupported);

    TappxVastGeneratorRequest setOmsdkPartner(String omsdkPartner);

    TappxVastGeneratorRequest setOmsdkVersion(String omsdkVersion);

    TappxVastGeneratorRequest setCoppaApplies(boolean coppaApplies);

    TappxVastGeneratorRequest setUseTestAds(boolean useTestAds);

    /**
     * Host URL, key, video position, width and height have getters but no setter in this
     * interface; every value below them can also be set.
     */
    String getHostUrl();

    String getTappxKey();

    TappxVideoPosition getVideoPosition();

    int getWidth();

    int getHeight();

    String getAppCategory();

    int getMinVideoDuration();

    int getMaxVideoDuration();

    TappxVideoFormat getVideoFormat();

    /**
     * These read back what setGdprApplies stored, as coppaApplies does for setCoppaApplies.
     */
    boolean gdprApplies();

    String getGdprConsentString();

    String getUsPrivacyString();

    int getMinVastVersion();

    boolean isVpaidSupported();

    TappxVPAIDVersionSupport getVpaidVersionSupport();

    boolean isAutoplaySound();

    boolean isOmsdkSupported();

    String getOmsdkPartner();

    String getOmsdkVersion();

    boolean coppaApplies();

    boolean isUseTestAds();
}
