/*
 * Holds the settings of one VAST generator request. Host URL, key, video position and size are
 * fixed at construction, and the other fields have defaults that fluent setters replace, each
 * returning this so calls can be chained. loadAd hands the whole object to the VastGenerator it
 * was created with, which checks the host and builds the URL from these getters. Setters store
 * values without validation or range checks.
 */
package com.tappx.image;

import com.tappx.sdk.android.vastgenerator.InstreamAdUrlCallback;
import com.tappx.sdk.android.vastgenerator.TappxVPAIDVersionSupport;
import com.tappx.sdk.android.vastgenerator.TappxVastGeneratorRequest;
import com.tappx.sdk.android.vastgenerator.TappxVideoFormat;
import com.tappx.sdk.android.vastgenerator.TappxVideoPosition;

final class VastGeneratorRequest implements TappxVastGeneratorRequest {

    private final String hostUrl;
    private final String tappxKey;
    private final TappxVideoPosition videoPosition;
    private final int width;
    private final int height;
    private final VastGenerator generator;
    private String appCategory;
    /**
     * The default duration window is 10 to 90 seconds; the setters do not check that min stays
     * below max, nor reject negative values.
     */
    private int minVideoDuration = 10;
    private int maxVideoDuration = 90;
    private TappxVideoFormat videoFormat = VastDefaults.DEFAULT_VIDEO_FORMAT;
    /**
     * GDPR is treated as applying until setGdprApplies(false) is called, while the consent and US
     * privacy strings stay null until set.
     */
    private boolean gdprApplies = true;
    private String gdprConsentString;
    private String usPrivacyString;
    /**
     * Defaults ask for VAST version 2 or newer, with VPAID and OMSDK support off and autoplay
     * sound on.
     */
    private int minVastVersion = 2;
    private boolean vpaidSupported = false;
    private TappxVPAIDVersionSupport vpaidVersionSupport = VastDefaults.DEFAULT_VPAID_VERSION;
    private boolean autoplaySound = true;
    private boolean omsdkSupported = false;
    /**
     * Partner and version are null by default and are kept even when omsdkSupported is false.
     */
    private String omsdkPartner;
    private String omsdkVersion;
    /**
     * COPPA and test ads stay off unless enabled.
     */
    private boolean coppaApplies = false;
    private boolean useTestAds = false;

    /**
     * Package-private, so only code in this package creates requests, each tied to the generator
     * it reports through; width and height are stored as given.
     */
    VastGeneratorRequest(VastGenerator generator, String hostUrl, String tappxKey, TappxVideoPosition videoPosition, int width, int height) {
        this.generator = generator;
        this.hostUrl = hostUrl;
        this.tappxKey = tappxKey;
        this.videoPosition = videoPosition;
        this.width = width;
        this.height = height;
    }

    @Override
    public void loadAd(InstreamAdUrlCallback callback) {
        // Each call starts a new generation that reports to the callback passed in, and nothing
        // stops the same request being loaded twice.
        generator.generateUrl(this, callback);
    }

    @Override
    public TappxVastGeneratorRequest setAppCategory(String appCategory) {
        this.appCategory = appCategory;
        return this;
    }

    @Override
    public TappxVastGeneratorRequest setMinVideoDuration(int seconds) {
        // Stored unchecked; a value above maxVideoDuration is kept as it is.
        this.minVideoDuration = seconds;
        return this;
    }

    @Override
    public TappxVastGeneratorRequest setMaxVideoDuration(int seconds) {
        this.maxVideoDuration = seconds;
        return this;
    }

    @Override
    public TappxVastGeneratorRequest setVideoFormat(TappxVideoFormat videoFormat) {
        // A null argument replaces the default and is what getVideoFormat returns.
        this.videoFormat = videoFormat;
        return this;
    }

    @Override
    public TappxVastGeneratorRequest setGdprApplies(boolean gdprApplies) {
        this.gdprApplies = gdprApplies;
        return this;
    }

    @Override
    public TappxVastGeneratorRequest setGdprConsentString(String gdprConsent) {
        // Stored separately from gdprApplies; setting a consent string does not switch GDPR on or
        // off.
        this.gdprConsentString = gdprConsent;
        return this;
    }

    @Override
    public TappxVastGeneratorRequest setUsPrivacyString(String usPrivacy) {
        this.usPrivacyString = usPrivacy;
        return this;
    }

    @Override
    public TappxVastGeneratorRequest setMinVastVersion(int version) {
        // Any int is accepted, including values below the default of 2.
        this.minVastVersion = version;
        return this;
    }

    @Override
    public TappxVastGeneratorRequest setVpaidSupported(boolean vpaidSupported) {
        // Independent of vpaidVersionSupport, whose default stays even when VPAID is disabled.
        this.vpaidSupported = vpaidSupported;
        return this;
    }

    @Override
    public TappxVastGeneratorRequest setVpaidVersionSupport(TappxVPAIDVersionSupport version) {
        this.vpaidVersionSupport = version;
        return this;
    }

    @Override
    public TappxVastGeneratorRequest setAutoplaySound(boolean autoplaySound) {
        this.autoplaySound = autoplaySound;
        return this;
    }

    @Override
    public TappxVastGeneratorRequest setOmsdkSupported(boolean omsdkSupported) {
        this.omsdkSupported = omsdkSupported;
        return this;
    }

    @Override
    public TappxVastGeneratorRequest setOmsdkPartner(String omsdkPartner) {
        this.omsdkPartner = omsdkPartner;
        return this;
    }

    @Override
    public TappxVastGeneratorRequest setOmsdkVersion(String omsdkVersion) {
        this.omsdkVersion = omsdkVersion;
        return this;
    }

    @Override
    public TappxVastGeneratorRequest setCoppaApplies(boolean coppaApplies) {
        this.coppaApplies = coppaApplies;
        return this;
    }

    @Override
    public TappxVastGeneratorRequest setUseTestAds(boolean useTestAds) {
        this.useTestAds = useTestAds;
        return this;
    }

    @Override
    public String getHostUrl() {
        return hostUrl;
    }

    @Override
    public String getTappxKey() {
        return tappxKey;
    }

    @Override
    public TappxVideoPosition getVideoPosition() {
        return videoPosition;
    }

    @Override
    public int getWidth() {
        // Width and height are the constructor values, and no setter changes them.
        return width;
    }

    @Override
    public int getHeight() {
        return height;
    }

    @Override
    public String getAppCategory() {
        return appCategory;
    }

    @Override
    public int getMinVideoDuration() {
        return minVideoDuration;
    }

    @Override
    public int getMaxVideoDuration() {
        return maxVideoDuration;
    }

    @Override
    public TappxVideoFormat getVideoFormat() {
        return videoFormat;
    }

    @Override
    public boolean gdprApplies() {
        return gdprApplies;
    }

    @Override
    public String getGdprConsentString() {
        return gdprConsentString;
    }

    @Override
    public String getUsPrivacyString() {
        return usPrivacyString;
    }

    @Override
    public int getMinVastVersion() {
        return minVastVersion;
    }

    @Override
    public boolean isVpaidSupported() {
        return vpaidSupported;
    }

    @Override
    public TappxVPAIDVersionSupport getVpaidVersionSupport() {
        return vpaidVersionSupport;
    }

    @Override
    public boolean isAutoplaySound() {
        return autoplaySound;
    }

    @Override
    public boolean isOmsdkSupported() {
        return omsdkSupported;
    }

    @Override
    public String getOmsdkPartner() {
        return omsdkPartner;
    }

    @Override
    public String getOmsdkVersion() {
        return omsdkVersion;
    }

    @Override
    public boolean coppaApplies() {
        return coppaApplies;
    }

    @Override
    public boolean isUseTestAds() {
        return useTestAds;
    }
}
