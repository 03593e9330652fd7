/*
 * Builds the request URL for a VAST video ad: the host URL carried by the request plus query
 * parameters taken from the request and from six state sources. buildUrl parses the host,
 * appendAllParams adds the parameter groups in a fixed order, and that order is the order they
 * appear in the query string. Every value passes through appendIfPresent, so a null or empty value
 * leaves its key out. A static counter shared by all instances gives each URL its own request id.
 */
package com.tappx.image;

import android.net.Uri;

import com.tappx.sdk.android.vastgenerator.TappxVastGeneratorRequest;

public class VastUrlBuilder {

    /**
     * The state sources are queried anew on every buildUrl call (read, getProvider,
     * getNetworkInfo, collect), so each URL carries the state at build time rather than values
     * captured in the constructor.
     */
    private final AppStateProvider.AppState appState;
    private final PlayerStateProvider.PlayerState playerState;
    private final NetworkDetails.NetworkInfoProvider adSlotState;
    private final DeviceInfoProvider.DeviceInfo deviceState;
    private final LocationInfo.LocationProvider geoProvider;
    private final PrivacyProvider.PrivacyState privacyProvider;

    /**
     * Each parameter key is produced once, at class load, by StringCodec.decode; a key's field
     * name is the only label the append calls use for it.
     */
    private static final String unusedKeyA = StringCodec.decode("s7DLET7eFDMrmENP6axYGw");
    private static final String tappxKey = StringCodec.decode("f51auotchhf9fDcyYLVTkg");
    private static final String platformKey = StringCodec.decode("Bz1jBUDhF36JLsRMB6RYAw");
    private static final String sourceKey = StringCodec.decode("fFUwAIFqDplY62eu+9WHJw");
    private static final String deviceKeyA = StringCodec.decode("ChYe7NtYsJ5it5MJ0kItoQ");
    private static final String videoPositionKey = StringCodec.decode("q2h+D8Y/SjnP3nUEQhxfoA");
    private static final String widthKey = StringCodec.decode("dguGHfjogzQdAv6N+i2A9Q");
    private static final String heightKey = StringCodec.decode("403ioRQhS3q64LMOWnJTaw");
    private static final String minDurationKey = StringCodec.decode("5SWiPXElEm0AswF6W3xycw");
    private static final String maxDurationKey = StringCodec.decode("cIqGjfW2paQ1r3t5N/jRHQ");
    private static final String videoFormatKey = StringCodec.decode("/Gd+uFqNYv4f3+U6mJVFBg");
    private static final String deviceKeyB = StringCodec.decode("7GjiqjQAzZYK8G4/W7aLAA");
    private static final String unusedKeyB = StringCodec.decode("Tq/6BzgC7QFiD3flm0VWJg");
    private static final String sessionKey = StringCodec.decode("KG6txY+dAsHV+aE9vCpHOQ");
    private static final String requestIdKey = StringCodec.decode("PfBt+vrPjDz6GnVPApR/EA");
    private static final String gdprAppliesKey = StringCodec.decode("wFxvQx38+pSI6Q6/UsP42w");
    private static final String gdprConsentKey = StringCodec.decode("mgmMeavqQqGW0G+pbpSf4Q");
    private static final String usPrivacyKey = StringCodec.decode("q5TX8RJUsz0oMPQGfnXQUw");
    private static final String unusedKeyC = StringCodec.decode("khtm/xAwBWzQp10NRXGuqA");
    private static final String appStateKey = StringCodec.decode("yNm0QsqWMRGbiH9bMhLDzA");
    private static final String geoLatKey = StringCodec.decode("GZjthdMn81ANzlcTbqX9Yg");
    private static final String geoLonKey = StringCodec.decode("9gmlgDLZdlayLsO8AGpbiw");
    private static final String minVastVersionKey = StringCodec.decode("dR3YPNxA0p6Un7UG4rErkA");
    private static final String appCategoryKey = StringCodec.decode("fWVQfIeMapiaKE4cGjqMcg");
    private static final String vpaidSupportedKey = StringCodec.decode("TvZU1Rvy0yIJp28z02v+hg");
    private static final String vpaidVersionKey = StringCodec.decode("vfWqTQZPwfLV4xsYRN3Zfg");
    private static final String autoplayKey = StringCodec.decode("fL0DjMba8M1UQKEMyMu7QQ");
    private static final String sdkFlagKey = StringCodec.decode("XtRamizxlOhDkoe9dunEiw");
    private static final String omsdkSupportedKey = StringCodec.decode("pMuT9a1hUBG4G7NgP2DUmA");
    private static final String omsdkPartnerKey = StringCodec.decode("YAywuQ/BbRCMzCBqx3fUiQ");
    private static final String omsdkVersionKey = StringCodec.decode("IziLxgTy8EY34O6uOEoXDg");
    private static final String appBundleKey = StringCodec.decode("FQz/c0NdDja4sB5KuGzRcQ");
    private static final String coppaKey = StringCodec.decode("zWCbTSt7JVZUQ1j5MjSIBQ");
    private static final String appStoreKeyA = StringCodec.decode("F5f+VFT8kvidATi3oIYVcA");
    private static final String appStoreKeyB = StringCodec.decode("9kNmC9MrcQMYpdJkOgtc6A");
    private static final String appStoreKeyC = StringCodec.decode("oGxeg/SQ32NQZnzfPAweWw");
    private static final String appStoreKeyD = StringCodec.decode("rE18mB9t6DTPclWJK1jFcw");
    private static final String appStoreKeyE = StringCodec.decode("usaIneTWUY0Y/dxkdLQU4A");
    private static final String appStoreKeyF = StringCodec.decode("gHJWZwys4ejNDhQ36Je8vg");
    private static final String adSlotKeyA = StringCodec.decode("FSxbGzM55EDl5NZ/o9QH5Q");
    private static final String deviceKeyC = StringCodec.decode("D4woFHqJ+DzQQaM3ZileGw");
    private static final String adSlotKeyB = StringCodec.decode("1PVYr1bWWK+ljOjtyJEBVw");
    private static final String adSlotKeyC = StringCodec.decode("9suwPwn+WLUpPD3BVjperw");
    private static final String adSlotKeyD = StringCodec.decode("+Jt+IAPBqGywGS/ciLQD8Q");
    private static final String adSlotKeyE = StringCodec.decode("qIrM1nW8iKgHCSV+09cPYg");
    private static final String adSlotKeyF = StringCodec.decode("07mcOPB5Kn5RU76uWZMDAA");
    private static final String adSlotKeyG = StringCodec.decode("Y2pS89MuwD0NqKFT0ha4Tg");

    /**
     * Seeded with the class-load time in milliseconds and shared by all instances: if the class
     * loads at time t, the first URL carries t as its request id and the next carries t + 1.
     */
    private static long requestCounter = System.currentTimeMillis();

    public VastUrlBuilder(AppStateProvider.AppState appState, PlayerStateProvider.PlayerState playerState, NetworkDetails.NetworkInfoProvider adSlotState, DeviceInfoProvider.DeviceInfo deviceState, LocationInfo.LocationProvider geoProvider, PrivacyProvider.PrivacyState privacyProvider) {
        this.appState = appState;
        this.playerState = playerState;
        this.adSlotState = adSlotState;
        this.deviceState = deviceState;
        this.geoProvider = geoProvider;
        this.privacyProvider = privacyProvider;
    }

    private String resolveHostUrl(TappxVastGeneratorRequest request) {
        // buildUpon keeps any query already in the host URL, and the new parameters are appended
        // after it.
        return request.getHostUrl();
    }

    private void addPublisherParams(Uri.Builder builder) {
        PlayerStateProvider playerProvider = playerState.getProvider();
        // Only the player provider's session id is sent from this group.
        appendIfPresent(builder, sessionKey, playerProvider.sessionId);
    }

    private void addAdSlotParams(Uri.Builder builder, TappxVastGeneratorRequest request) {
        // Sends up to seven network values: connection type plus SIM and network operator code,
        // name and country.
        NetworkDetails networkInfo = adSlotState.getNetworkInfo();
        appendIfPresent(builder, adSlotKeyA, networkInfo.connectionType);
        appendIfPresent(builder, adSlotKeyB, networkInfo.simOperator);
        appendIfPresent(builder, adSlotKeyC, networkInfo.simOperatorName);
        appendIfPresent(builder, adSlotKeyD, networkInfo.simCountry);
        appendIfPresent(builder, adSlotKeyE, networkInfo.networkOperator);
        appendIfPresent(builder, adSlotKeyF, networkInfo.networkOperatorName);
        appendIfPresent(builder, adSlotKeyG, networkInfo.networkCountry);
    }

    private void addPrivacyParams(Uri.Builder builder, TappxVastGeneratorRequest request) {
        // update() runs on every URL build, before any privacy value is read from the request. The
        // three boolean values go through toFlag, so they are always sent as "1" or "0".
        privacyProvider.update();
        appendIfPresent(builder, usPrivacyKey, request.getUsPrivacyString());
        appendIfPresent(builder, gdprAppliesKey, toFlag(request.gdprApplies()));
        appendIfPresent(builder, gdprConsentKey, request.getGdprConsentString());
        appendIfPresent(builder, omsdkSupportedKey, toFlag(request.isOmsdkSupported()));
        appendIfPresent(builder, omsdkPartnerKey, request.getOmsdkPartner());
        appendIfPresent(builder, omsdkVersionKey, request.getOmsdkVersion());
        appendIfPresent(builder, coppaKey, toFlag(request.coppaApplies()));
    }

    public String buildUrl(TappxVastGeneratorRequest request) {
        // Uri.Builder encodes each key and value as they are appended, so values need no escaping
        // beforehand.
        Uri.Builder builder = Uri.parse(resolveHostUrl(request)).buildUpon();
        appendAllParams(request, builder);
        return builder.build().toString();
    }

    private void appendAllParams(TappxVastGeneratorRequest request, Uri.Builder builder) {
        // Order: static, player, device, session, privacy, app state, geo, then network;
        // reordering these calls changes only the order of parameters in the URL.
        addStaticParams(builder);
        addPlayerParams(request, builder);
        addDeviceParams(builder);
        addPublisherParams(builder);
        addPrivacyParams(builder, request);
        addAppStateParams(builder, request);
        addGeoParams(builder, request);
        addAdSlotParams(builder, request);
        addExtraParams(builder, request);
    }

    private void addExtraParams(Uri.Builder builder, TappxVastGeneratorRequest request) {
    }

    private void addGeoParams(Uri.Builder builder, TappxVastGeneratorRequest request) {
        LocationInfo locationInfo = geoProvider.collect();
        LocationInfo.GeoLocation location = locationInfo.location;
        // Neither coordinate is sent when no location is available.
        if (location != null) {
            appendIfPresent(builder, geoLatKey, location.latitude);
            appendIfPresent(builder, geoLonKey, locationInfo.location.longitude);
        }
    }

    private void addPlayerParams(TappxVastGeneratorRequest request, Uri.Builder builder) {
        // Each built URL consumes one id from the shared counter.
        appendIfPresent(builder, requestIdKey, nextRequestId());
        appendIfPresent(builder, videoPositionKey, request.getVideoPosition().getServerValue());
        appendIfPresent(builder, widthKey, request.getWidth());
        appendIfPresent(builder, heightKey, request.getHeight());
        appendIfPresent(builder, minDurationKey, request.getMinVideoDuration());
        appendIfPresent(builder, maxDurationKey, request.getMaxVideoDuration());
        appendIfPresent(builder, videoFormatKey, request.getVideoFormat().getServerValue());
        appendIfPresent(builder, minVastVersionKey, request.getMinVastVersion());
        appendIfPresent(builder, appCategoryKey, request.getAppCategory());
        // The raw value goes through String.valueOf, so it is sent as "true" or "false", unlike
        // the "1" or "0" that toFlag produces.
        appendIfPresent(builder, vpaidSupportedKey, request.isVpaidSupported());
        // This key is a plain literal, not one of the decoded keys.
        appendIfPresent(builder, "test", toFlag(request.isUseTestAds()));
        // The key is sanitized first and its parameter is omitted when sanitizeKey returns null.
        appendIfPresent(builder, tappxKey, sanitizeKey(request.getTappxKey()));

        // The version parameter is added only when the request says VPAID is supported.
        if (request.isVpaidSupported()) {
            appendIfPresent(builder, vpaidVersionKey, request.getVpaidVersionSupport().getServerValue());
        }

        appendIfPresent(builder, autoplayKey, toFlag(request.isAutoplaySound()));
    }

    /**
     * Trims the key and keeps it only at 6 to 128 characters. For example, " abc " trims to 3
     * characters and yields null, so the parameter is skipped, while " abcdef " yields "abcdef".
     */
    private String sanitizeKey(String key) {
        if (key == null) {
            return null;
        }
        String trimmed = key.trim();
        int length = trimmed.length();
        if (length >= 6 && length <= 128) {
            return trimmed;
        } else {
            return null;
        }
    }

    private long nextRequestId() {
        // Post-increment returns the current value and then advances the shared counter.
        return requestCounter++;
    }

    private void appendIfPresent(Uri.Builder builder, String key, Object value) {
        // Only null values, and values whose string form is empty, are skipped; anything else,
        // including "0" or "false", is appended.
        if (value == null) {
            return;
        }
        String strValue = String.valueOf(value);
        if (strValue.isEmpty()) {
            return;
        }
        builder.appendQueryParameter(key, strValue);
    }

    private void addDeviceParams(Uri.Builder builder) {
        // Three device values, each sent only when present.
        DeviceInfoProvider deviceInfo = deviceState.getProvider();
        appendIfPresent(builder, deviceKeyA, deviceInfo.valueA);
        appendIfPresent(builder, deviceKeyB, deviceInfo.valueB);
        appendIfPresent(builder, deviceKeyC, deviceInfo.valueC);
    }

    private void addStaticParams(Uri.Builder builder) {
        // Constant values, so these three parameters are always sent.
        appendIfPresent(builder, platformKey, "android");
        appendIfPresent(builder, sourceKey, "app");
        appendIfPresent(builder, sdkFlagKey, "1");
    }

    private void addAppStateParams(Uri.Builder builder, TappxVastGeneratorRequest request) {
        // One snapshot supplies the app state value, the bundle id and six store codes.
        AppStateProvider appStateProvider = appState.read();
        appendIfPresent(builder, appStateKey, appStateProvider.stateValue);
        appendIfPresent(builder, appBundleKey, appStateProvider.bundleId);
        appendIfPresent(builder, appStoreKeyA, appStateProvider.storeCodeA);
        appendIfPresent(builder, appStoreKeyB, appStateProvider.storeCodeB);
        appendIfPresent(builder, appStoreKeyC, appStateProvider.storeCodeC);
        appendIfPresent(builder, appStoreKeyD, appStateProvider.storeCodeD);
        appendIfPresent(builder, appStoreKeyE, appStateProvider.storeCodeE);
        appendIfPresent(builder, appStoreKeyF, appStateProvider.storeCodeF);
    }

    private String toFlag(boolean value) {
        // Turns a boolean into "1" or "0", which is never empty, so a flag passed through it is
        // always sent.
        return value ? "1" : "0";
    }
}
