package com.zalnenor.proto;

import com.zalnenor.android.min.DeviceType;
import com.zalnenor.android.min.PlacementContext2;
import com.zalnenor.android.min.AdType;
import com.google.protobuf.AbstractMessageLite;
import com.google.protobuf.ByteString;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MapEntryLite;
import com.google.protobuf.MapFieldLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.WireFormat;

import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.Collections;
import java.util.Map;

public final class Tags$GetNativeTagRequest extends
        GeneratedMessageLite<Tags$GetNativeTagRequest, Tags$GetNativeTagRequest.Builder> implements
        MessageLiteOrBuilder {
    private Tags$GetNativeTagRequest() {
        customParameters_ = MapFieldLite.emptyMapField();
        appId_ = "";
        clientRequestCycleId_ = "";
        consentIabtcf_ = "";
        contentUrl_ = "";
        deviceAppleIdfa_ = "";
        deviceGoogleAdid_ = "";
        placementId_ = "";
        previousTagId_ = "";
        publisherId_ = "";
        sessionId_ = "";
        webContentUrl_ = "";
    }

    public static final int AD_TYPE_FIELD_NUMBER = 1;
    private int adType_;

    /**
     * @return The enum numeric value on the wire for adType.
     */
    public int getAdTypeValue() {
        return adType_;
    }

    /**
     * @return The adType.
     */
    public AdType getAdType() {
        AdType result = AdType.forNumber(adType_);
        return result == null ? AdType.UNRECOGNIZED : result;
    }

    /**
     * @param value The enum numeric value on the wire for adType to set.
     */
    private void setAdTypeValue(int value) {
        adType_ = value;
    }

    /**
     * @param value The adType to set.
     */
    private void setAdType(AdType value) {
        adType_ = value.getNumber();
    }

    private void clearAdType() {
        adType_ = 0;
    }

    public static final int APP_ID_FIELD_NUMBER = 2;
    private String appId_;

    /**
     * <code>string app_id = 2;</code>
     * @return The appId.
     */
    public String getAppId() {
        return appId_;
    }

    /**
     * <code>string app_id = 2;</code>
     * @return The bytes for appId.
     */
    public ByteString
    getAppIdBytes() {
        return ByteString.copyFromUtf8(appId_);
    }

    /**
     * <code>string app_id = 2;</code>
     * @param value The appId to set.
     */
    private void setAppId(
            String value) {
        value.getClass();
        appId_ = value;
    }

    /**
     * <code>string app_id = 2;</code>
     */
    private void clearAppId() {
        appId_ = getDefaultInstance().getAppId();
    }

    /**
     * <code>string app_id = 2;</code>
     * @param value The bytes for appId to set.
     */
    private void setAppIdBytes(
            ByteString value) {
        value.getClass();
        AbstractMessageLite.checkByteStringIsUtf8(value);
        appId_ = value.toStringUtf8();
    }

    public static final int AUTORELOAD_FIELD_NUMBER = 3;
    private boolean autoreload_;

    /**
     * <code>bool autoreload = 3;</code>
     * @return The autoreload.
     */
    public boolean getAutoreload() {
        return autoreload_;
    }

    /**
     * <code>bool autoreload = 3;</code>
     * @param value The autoreload to set.
     */
    private void setAutoreload(boolean value) {

        autoreload_ = value;
    }

    /**
     * <code>bool autoreload = 3;</code>
     */
    private void clearAutoreload() {

        autoreload_ = false;
    }

    public static final int CONNECTIVITY_FIELD_NUMBER = 4;
    private int connectivity_;

    /**
     * <code>int32 connectivity = 4;</code>
     * @return The connectivity.
     */
    public int getConnectivity() {
        return connectivity_;
    }

    /**
     * <code>int32 connectivity = 4;</code>
     * @param value The connectivity to set.
     */
    private void setConnectivity(int value) {

        connectivity_ = value;
    }

    /**
     * <code>int32 connectivity = 4;</code>
     */
    private void clearConnectivity() {

        connectivity_ = 0;
    }

    public static final int GEOLOCATION_ACCURACY_FIELD_NUMBER = 5;
    private double geolocationAccuracy_;

    /**
     * <code>double geolocation_accuracy = 5;</code>
     * @return The geolocationAccuracy.
     */
    public double getGeolocationAccuracy() {
        return geolocationAccuracy_;
    }

    /**
     * <code>double geolocation_accuracy = 5;</code>
     * @param value The geolocationAccuracy to set.
     */
    private void setGeolocationAccuracy(double value) {

        geolocationAccuracy_ = value;
    }

    /**
     * <code>double geolocation_accuracy = 5;</code>
     */
    private void clearGeolocationAccuracy() {

        geolocationAccuracy_ = 0D;
    }

    public static final int GEOLOCATION_LATITUDE_FIELD_NUMBER = 6;
    private double geolocationLatitude_;

    /**
     * <code>double geolocation_latitude = 6;</code>
     * @return The geolocationLatitude.
     */
    public double getGeolocationLatitude() {
        return geolocationLatitude_;
    }

    /**
     * <code>double geolocation_latitude = 6;</code>
     * @param value The geolocationLatitude to set.
     */
    private void setGeolocationLatitude(double value) {

        geolocationLatitude_ = value;
    }

    /**
     * <code>double geolocation_latitude = 6;</code>
     */
    private void clearGeolocationLatitude() {

        geolocationLatitude_ = 0D;
    }

    public static final int GEOLOCATION_LONGITUDE_FIELD_NUMBER = 7;
    private double geolocationLongitude_;

    /**
     * <code>double geolocation_longitude = 7;</code>
     * @return The geolocationLongitude.
     */
    public double getGeolocationLongitude() {
        return geolocationLongitude_;
    }

    /**
     * <code>double geolocation_longitude = 7;</code>
     * @param value The geolocationLongitude to set.
     */
    private void setGeolocationLongitude(double value) {

        geolocationLongitude_ = value;
    }

    /**
     * <code>double geolocation_longitude = 7;</code>
     */
    private void clearGeolocationLongitude() {

        geolocationLongitude_ = 0D;
    }

    public static final int PLACEMENT_ID_FIELD_NUMBER = 8;
    private String placementId_;

    /**
     * <code>string placement_id = 8;</code>
     * @return The placementId.
     */
    public String getPlacementId() {
        return placementId_;
    }

    /**
     * <code>string placement_id = 8;</code>
     * @return The bytes for placementId.
     */
    public ByteString
    getPlacementIdBytes() {
        return ByteString.copyFromUtf8(placementId_);
    }

    /**
     * <code>string placement_id = 8;</code>
     * @param value The placementId to set.
     */
    private void setPlacementId(
            String value) {
        value.getClass();
        placementId_ = value;
    }

    /**
     * <code>string placement_id = 8;</code>
     */
    private void clearPlacementId() {
        placementId_ = getDefaultInstance().getPlacementId();
    }

    /**
     * <code>string placement_id = 8;</code>
     * @param value The bytes for placementId to set.
     */
    private void setPlacementIdBytes(
            ByteString value) {
        value.getClass();
        AbstractMessageLite.checkByteStringIsUtf8(value);
        placementId_ = value.toStringUtf8();
    }

    public static final int PREVIOUS_TAG_ID_FIELD_NUMBER = 9;
    private String previousTagId_;

    /**
     * <code>string previous_tag_id = 9;</code>
     * @return The previousTagId.
     */
    public String getPreviousTagId() {
        return previousTagId_;
    }

    /**
     * <code>string previous_tag_id = 9;</code>
     * @return The bytes for previousTagId.
     */
    public ByteString
    getPreviousTagIdBytes() {
        return ByteString.copyFromUtf8(previousTagId_);
    }

    /**
     * <code>string previous_tag_id = 9;</code>
     * @param value The previousTagId to set.
     */
    private void setPreviousTagId(
            String value) {
        value.getClass();
        previousTagId_ = value;
    }

    /**
     * <code>string previous_tag_id = 9;</code>
     */
    private void clearPreviousTagId() {
        previousTagId_ = getDefaultInstance().getPreviousTagId();
    }

    /**
     * <code>string previous_tag_id = 9;</code>
     * @param value The bytes for previousTagId to set.
     */
    private void setPreviousTagIdBytes(
            ByteString value) {
        value.getClass();
        AbstractMessageLite.checkByteStringIsUtf8(value);
        previousTagId_ = value.toStringUtf8();
    }

    public static final int PREVIOUS_TAG_SUCCESS_FIELD_NUMBER = 10;
    private boolean previousTagSuccess_;

    /**
     * <code>bool previous_tag_success = 10;</code>
     * @return The previousTagSuccess.
     */
    public boolean getPreviousTagSuccess() {
        return previousTagSuccess_;
    }

    /**
     * <code>bool previous_tag_success = 10;</code>
     * @param value The previousTagSuccess to set.
     */
    private void setPreviousTagSuccess(boolean value) {

        previousTagSuccess_ = value;
    }

    /**
     * <code>bool previous_tag_success = 10;</code>
     */
    private void clearPreviousTagSuccess() {

        previousTagSuccess_ = false;
    }

    public static final int PUBLISHER_ID_FIELD_NUMBER = 11;
    private String publisherId_;

    /**
     * <code>string publisher_id = 11;</code>
     * @return The publisherId.
     */
    public String getPublisherId() {
        return publisherId_;
    }

    /**
     * <code>string publisher_id = 11;</code>
     * @return The bytes for publisherId.
     */
    public ByteString
    getPublisherIdBytes() {
        return ByteString.copyFromUtf8(publisherId_);
    }

    /**
     * <code>string publisher_id = 11;</code>
     * @param value The publisherId to set.
     */
    private void setPublisherId(
            String value) {
        value.getClass();
        publisherId_ = value;
    }

    /**
     * <code>string publisher_id = 11;</code>
     */
    private void clearPublisherId() {
        publisherId_ = getDefaultInstance().getPublisherId();
    }

    /**
     * <code>string publisher_id = 11;</code>
     * @param value The bytes for publisherId to set.
     */
    private void setPublisherIdBytes(
            ByteString value) {
        value.getClass();
        AbstractMessageLite.checkByteStringIsUtf8(value);
        publisherId_ = value.toStringUtf8();
    }

    public static final int SESSION_ID_FIELD_NUMBER = 12;
    private String sessionId_;

    /**
     * <code>string session_id = 12;</code>
     * @return The sessionId.
     */
    public String getSessionId() {
        return sessionId_;
    }

    /**
     * <code>string session_id = 12;</code>
     * @return The bytes for sessionId.
     */
    public ByteString
    getSessionIdBytes() {
        return ByteString.copyFromUtf8(sessionId_);
    }

    /**
     * <code>string session_id = 12;</code>
     * @param value The sessionId to set.
     */
    private void setSessionId(
            String value) {
        value.getClass();
        sessionId_ = value;
    }

    /**
     * <code>string session_id = 12;</code>
     */
    private void clearSessionId() {
        sessionId_ = getDefaultInstance().getSessionId();
    }

    /**
     * <code>string session_id = 12;</code>
     * @param value The bytes for sessionId to set.
     */
    private void setSessionIdBytes(
            ByteString value) {
        value.getClass();
        AbstractMessageLite.checkByteStringIsUtf8(value);
        sessionId_ = value.toStringUtf8();
    }

    public static final int CUSTOM_PARAMETERS_FIELD_NUMBER = 13;
    public static final class CustomParametersDefaultEntryHolder {
        public static final MapEntryLite<
                String, String> defaultEntry = MapEntryLite
                .newDefaultInstance(WireFormat.FieldType.STRING,
                        "", WireFormat.FieldType.STRING, "");
    }
    private MapFieldLite<
            String, String> customParameters_;

    private MapFieldLite<String, String>
    internalGetCustomParameters() {
        return customParameters_;
    }

    private MapFieldLite<String, String>
    internalGetMutableCustomParameters() {
        if (!customParameters_.isMutable()) {
            customParameters_ = customParameters_.mutableCopy();
        }
        return customParameters_;
    }

    /**
     * <code>map&lt;string, string&gt; custom_parameters = 13;</code>
     */
    private Map<String, String>
    getMutableCustomParametersMap() {
        return internalGetMutableCustomParameters();
    }

    public int getCustomParametersCount() {
        return internalGetCustomParameters().size();
    }
    /**
     * <code>map&lt;string, string&gt; custom_parameters = 13;</code>
     */

    public boolean containsCustomParameters(
            String key) {
        key.getClass();
        return internalGetCustomParameters().containsKey(key);
    }
    /**
     * Use {@link #getCustomParametersMap()} instead.
     */
    @Deprecated
    public Map<String, String> getCustomParameters() {
        return getCustomParametersMap();
    }
    /**
     * <code>map&lt;string, string&gt; custom_parameters = 13;</code>
     */

    public Map<String, String> getCustomParametersMap() {
        return Collections.unmodifiableMap(
                internalGetCustomParameters());
    }
    /**
     * <code>map&lt;string, string&gt; custom_parameters = 13;</code>
     */

    public String getCustomParametersOrDefault(
            String key,
            String defaultValue) {
        key.getClass();
        Map<String, String> map =
                internalGetCustomParameters();
        return map.containsKey(key) ? map.get(key) : defaultValue;
    }
    /**
     * <code>map&lt;string, string&gt; custom_parameters = 13;</code>
     */

    public String getCustomParametersOrThrow(
            String key) {
        key.getClass();
        Map<String, String> map =
                internalGetCustomParameters();
        if (!map.containsKey(key)) {
            throw new IllegalArgumentException();
        }
        return map.get(key);
    }

    public static final int CLIENT_REQUEST_CYCLE_ID_FIELD_NUMBER = 14;
    private String clientRequestCycleId_;

    /**
     * <code>string client_request_cycle_id = 14;</code>
     * @return The clientRequestCycleId.
     */
    public String getClientRequestCycleId() {
        return clientRequestCycleId_;
    }

    /**
     * <code>string client_request_cycle_id = 14;</code>
     * @return The bytes for clientRequestCycleId.
     */
    public ByteString
    getClientRequestCycleIdBytes() {
        return ByteString.copyFromUtf8(clientRequestCycleId_);
    }

    /**
     * <code>string client_request_cycle_id = 14;</code>
     * @param value The clientRequestCycleId to set.
     */
    private void setClientRequestCycleId(
            String value) {
        value.getClass();
        clientRequestCycleId_ = value;
    }

    /**
     * <code>string client_request_cycle_id = 14;</code>
     */
    private void clearClientRequestCycleId() {
        clientRequestCycleId_ = getDefaultInstance().getClientRequestCycleId();
    }

    /**
     * <code>string client_request_cycle_id = 14;</code>
     * @param value The bytes for clientRequestCycleId to set.
     */
    private void setClientRequestCycleIdBytes(
            ByteString value) {
        value.getClass();
        AbstractMessageLite.checkByteStringIsUtf8(value);
        clientRequestCycleId_ = value.toStringUtf8();
    }

    public static final int PLACEMENT_CONTEXT_FIELD_NUMBER = 15;
    private int placementContext_;

    /**
     * @return The enum numeric value on the wire for placementContext.
     */
    public int getPlacementContextValue() {
        return placementContext_;
    }

    /**
     * @return The placementContext.
     */
    public PlacementContext2 getPlacementContext() {
        PlacementContext2 result = PlacementContext2.forNumber(placementContext_);
        return result == null ? PlacementContext2.UNRECOGNIZED : result;
    }

    /**
     * @param value The enum numeric value on the wire for placementContext to set.
     */
    private void setPlacementContextValue(int value) {
        placementContext_ = value;
    }

    /**
     * @param value The placementContext to set.
     */
    private void setPlacementContext(PlacementContext2 value) {
        placementContext_ = value.getNumber();
    }

    private void clearPlacementContext() {
        placementContext_ = 0;
    }

    public static final int DEVICE_ORIENTATION_FIELD_NUMBER = 16;
    private int deviceOrientation_;

    /**
     * <code>.DeviceOrientation device_orientation = 16;</code>
     * @return The enum numeric value on the wire for deviceOrientation.
     */
    public int getDeviceOrientationValue() {
        return deviceOrientation_;
    }

    /**
     * <code>.DeviceOrientation device_orientation = 16;</code>
     * @return The deviceOrientation.
     */
    public DeviceType getDeviceOrientation() {
        int value = deviceOrientation_;
        DeviceType result;
        if (value == 0) {
            result = DeviceType.DeviceOrientationUnknown;
        } else if (value == 1) {
            result = DeviceType.DeviceOrientationLandscape;
        } else if (value == 2) {
            result = DeviceType.DeviceOrientationPortrait;
        } else {
            result = null;
        }
        return result == null ? DeviceType.UNRECOGNIZED : result;
    }

    /**
     * <code>.DeviceOrientation device_orientation = 16;</code>
     * @param value The enum numeric value on the wire for deviceOrientation to set.
     */
    private void setDeviceOrientationValue(int value) {
        deviceOrientation_ = value;
    }

    /**
     * <code>.DeviceOrientation device_orientation = 16;</code>
     * @param value The deviceOrientation to set.
     */
    private void setDeviceOrientation(DeviceType value) {
        deviceOrientation_ = value.getNumber();
    }

    /**
     * <code>.DeviceOrientation device_orientation = 16;</code>
     */
    private void clearDeviceOrientation() {
        deviceOrientation_ = 0;
    }

    public static final int CONTENT_URL_FIELD_NUMBER = 17;
    private String contentUrl_;

    /**
     * <code>string content_url = 17;</code>
     * @return The contentUrl.
     */
    public String getContentUrl() {
        return contentUrl_;
    }

    /**
     * <code>string content_url = 17;</code>
     * @return The bytes for contentUrl.
     */
    public ByteString
    getContentUrlBytes() {
        return ByteString.copyFromUtf8(contentUrl_);
    }

    /**
     * <code>string content_url = 17;</code>
     * @param value The contentUrl to set.
     */
    private void setContentUrl(
            String value) {
        value.getClass();
        contentUrl_ = value;
    }

    /**
     * <code>string content_url = 17;</code>
     */
    private void clearContentUrl() {
        contentUrl_ = getDefaultInstance().getContentUrl();
    }

    /**
     * <code>string content_url = 17;</code>
     * @param value The bytes for contentUrl to set.
     */
    private void setContentUrlBytes(
            ByteString value) {
        value.getClass();
        AbstractMessageLite.checkByteStringIsUtf8(value);
        contentUrl_ = value.toStringUtf8();
    }

    public static final int CONSENT_IABTCF_FIELD_NUMBER = 18;
    private String consentIabtcf_;

    /**
     * <code>string consent_iabtcf = 18;</code>
     * @return The consentIabtcf.
     */
    public String getConsentIabtcf() {
        return consentIabtcf_;
    }

    /**
     * <code>string consent_iabtcf = 18;</code>
     * @return The bytes for consentIabtcf.
     */
    public ByteString
    getConsentIabtcfBytes() {
        return ByteString.copyFromUtf8(consentIabtcf_);
    }

    /**
     * <code>string consent_iabtcf = 18;</code>
     * @param value The consentIabtcf to set.
     */
    private void setConsentIabtcf(
            String value) {
        value.getClass();
        consentIabtcf_ = value;
    }

    /**
     * <code>string consent_iabtcf = 18;</code>
     */
    private void clearConsentIabtcf() {
        consentIabtcf_ = getDefaultInstance().getConsentIabtcf();
    }

    /**
     * <code>string consent_iabtcf = 18;</code>
     * @param value The bytes for consentIabtcf to set.
     */
    private void setConsentIabtcfBytes(
            ByteString value) {
        value.getClass();
        AbstractMessageLite.checkByteStringIsUtf8(value);
        consentIabtcf_ = value.toStringUtf8();
    }

    public static final int GDPR_FIELD_NUMBER = 19;
    private boolean gdpr_;

    /**
     * <code>bool gdpr = 19;</code>
     * @return The gdpr.
     */
    public boolean getGdpr() {
        return gdpr_;
    }

    /**
     * <code>bool gdpr = 19;</code>
     * @param value The gdpr to set.
     */
    private void setGdpr(boolean value) {

        gdpr_ = value;
    }

    /**
     * <code>bool gdpr = 19;</code>
     */
    private void clearGdpr() {

        gdpr_ = false;
    }

    public static final int DEVICE_APPLE_IDFA_FIELD_NUMBER = 20;
    private String deviceAppleIdfa_;

    /**
     * <code>string device_apple_idfa = 20;</code>
     * @return The deviceAppleIdfa.
     */
    public String getDeviceAppleIdfa() {
        return deviceAppleIdfa_;
    }

    /**
     * <code>string device_apple_idfa = 20;</code>
     * @return The bytes for deviceAppleIdfa.
     */
    public ByteString
    getDeviceAppleIdfaBytes() {
        return ByteString.copyFromUtf8(deviceAppleIdfa_);
    }

    /**
     * <code>string device_apple_idfa = 20;</code>
     * @param value The deviceAppleIdfa to set.
     */
    private void setDeviceAppleIdfa(
            String value) {
        value.getClass();
        deviceAppleIdfa_ = value;
    }

    /**
     * <code>string device_apple_idfa = 20;</code>
     */
    private void clearDeviceAppleIdfa() {
        deviceAppleIdfa_ = getDefaultInstance().getDeviceAppleIdfa();
    }

    /**
     * <code>string device_apple_idfa = 20;</code>
     * @param value The bytes for deviceAppleIdfa to set.
     */
    private void setDeviceAppleIdfaBytes(
            ByteString value) {
        value.getClass();
        AbstractMessageLite.checkByteStringIsUtf8(value);
        deviceAppleIdfa_ = value.toStringUtf8();
    }

    public static final int DEVICE_GOOGLE_ADID_FIELD_NUMBER = 21;
    private String deviceGoogleAdid_;

    /**
     * <code>string device_google_adid = 21;</code>
     * @return The deviceGoogleAdid.
     */
    public String getDeviceGoogleAdid() {
        return deviceGoogleAdid_;
    }

    /**
     * <code>string device_google_adid = 21;</code>
     * @return The bytes for deviceGoogleAdid.
     */
    public ByteString
    getDeviceGoogleAdidBytes() {
        return ByteString.copyFromUtf8(deviceGoogleAdid_);
    }

    /**
     * <code>string device_google_adid = 21;</code>
     * @param value The deviceGoogleAdid to set.
     */
    private void setDeviceGoogleAdid(
            String value) {
        value.getClass();
        deviceGoogleAdid_ = value;
    }

    /**
     * <code>string device_google_adid = 21;</code>
     */
    private void clearDeviceGoogleAdid() {
        deviceGoogleAdid_ = getDefaultInstance().getDeviceGoogleAdid();
    }

    /**
     * <code>string device_google_adid = 21;</code>
     * @param value The bytes for deviceGoogleAdid to set.
     */
    private void setDeviceGoogleAdidBytes(
            ByteString value) {
        value.getClass();
        AbstractMessageLite.checkByteStringIsUtf8(value);
        deviceGoogleAdid_ = value.toStringUtf8();
    }

    public static final int PREVIOUS_TAG_SKIPPED_FIELD_NUMBER = 22;
    private boolean previousTagSkipped_;

    /**
     * <code>bool previous_tag_skipped = 22;</code>
     * @return The previousTagSkipped.
     */
    public boolean getPreviousTagSkipped() {
        return previousTagSkipped_;
    }

    /**
     * <code>bool previous_tag_skipped = 22;</code>
     * @param value The previousTagSkipped to set.
     */
    private void setPreviousTagSkipped(boolean value) {

        previousTagSkipped_ = value;
    }

    /**
     * <code>bool previous_tag_skipped = 22;</code>
     */
    private void clearPreviousTagSkipped() {

        previousTagSkipped_ = false;
    }

    public static final int WEB_CONTENT_URL_FIELD_NUMBER = 23;
    private String webContentUrl_;

    /**
     * <code>string web_content_url = 23;</code>
     * @return The webContentUrl.
     */
    public String getWebContentUrl() {
        return webContentUrl_;
    }

    /**
     * <code>string web_content_url = 23;</code>
     * @return The bytes for webContentUrl.
     */
    public ByteString
    getWebContentUrlBytes() {
        return ByteString.copyFromUtf8(webContentUrl_);
    }

    /**
     * <code>string web_content_url = 23;</code>
     * @param value The webContentUrl to set.
     */
    private void setWebContentUrl(
            String value) {
        value.getClass();
        webContentUrl_ = value;
    }

    /**
     * <code>string web_content_url = 23;</code>
     */
    private void clearWebContentUrl() {
        webContentUrl_ = getDefaultInstance().getWebContentUrl();
    }

    /**
     * <code>string web_content_url = 23;</code>
     * @param value The bytes for webContentUrl to set.
     */
    private void setWebContentUrlBytes(
            ByteString value) {
        value.getClass();
        AbstractMessageLite.checkByteStringIsUtf8(value);
        webContentUrl_ = value.toStringUtf8();
    }

    public static Tags$GetNativeTagRequest parseFrom(
            ByteBuffer data)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data);
    }
    public static Tags$GetNativeTagRequest parseFrom(
            ByteBuffer data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static Tags$GetNativeTagRequest parseFrom(
            ByteString data)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data);
    }
    public static Tags$GetNativeTagRequest parseFrom(
            ByteString data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static Tags$GetNativeTagRequest parseFrom(byte[] data)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data);
    }
    public static Tags$GetNativeTagRequest parseFrom(
            byte[] data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static Tags$GetNativeTagRequest parseFrom(InputStream input)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input);
    }
    public static Tags$GetNativeTagRequest parseFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static Tags$GetNativeTagRequest parseDelimitedFrom(InputStream input)
            throws InvalidProtocolBufferException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }
    public static Tags$GetNativeTagRequest parseDelimitedFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static Tags$GetNativeTagRequest parseFrom(
            CodedInputStream input)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input);
    }
    public static Tags$GetNativeTagRequest parseFrom(
            CodedInputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
        return (Builder) DEFAULT_INSTANCE.createBuilder();
    }
    public static Builder newBuilder(Tags$GetNativeTagRequest prototype) {
        return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
    }

    public static final class Builder extends
            GeneratedMessageLite.Builder<
                    Tags$GetNativeTagRequest, Builder> implements
            MessageLiteOrBuilder {
        public Builder() {
            super(DEFAULT_INSTANCE);
        }


        /**
         * @param value The adType to set.
         */
        public final void setAdType(AdType value) {
            copyOnWrite();
            instance.setAdType(value);
        }

        /**
         * <code>string app_id = 2;</code>
         * @param value The appId to set.
         */
        public final void setAppId(
                String value) {
            copyOnWrite();
            instance.setAppId(value);
        }


        /**
         * <code>bool autoreload = 3;</code>
         * @param value The autoreload to set.
         */
        public final void setAutoreload(boolean value) {
            copyOnWrite();
            instance.setAutoreload(value);
        }


        /**
         * <code>int32 connectivity = 4;</code>
         * @param value The connectivity to set.
         */
        public final void setConnectivity(int value) {
            copyOnWrite();
            instance.setConnectivity(value);
        }


        /**
         * <code>double geolocation_accuracy = 5;</code>
         * @param value The geolocationAccuracy to set.
         */
        public final void setGeolocationAccuracy(double value) {
            copyOnWrite();
            instance.setGeolocationAccuracy(value);
        }

        /**
         * <code>double geolocation_latitude = 6;</code>
         * @param value The geolocationLatitude to set.
         */
        public final void setGeolocationLatitude(double value) {
            copyOnWrite();
            instance.setGeolocationLatitude(value);
        }

        /**
         * <code>double geolocation_longitude = 7;</code>
         * @param value The geolocationLongitude to set.
         */
        public final void setGeolocationLongitude(double value) {
            copyOnWrite();
            instance.setGeolocationLongitude(value);
        }

        /**
         * <code>string placement_id = 8;</code>
         * @param value The placementId to set.
         */
        public final void setPlacementId(
                String value) {
            copyOnWrite();
            instance.setPlacementId(value);
        }


        /**
         * <code>string previous_tag_id = 9;</code>
         * @param value The previousTagId to set.
         */
        public final void setPreviousTagId(
                String value) {
            copyOnWrite();
            instance.setPreviousTagId(value);
        }


        /**
         * <code>bool previous_tag_success = 10;</code>
         * @param value The previousTagSuccess to set.
         */
        public final void setPreviousTagSuccess(boolean value) {
            copyOnWrite();
            instance.setPreviousTagSuccess(value);
        }


        /**
         * <code>string publisher_id = 11;</code>
         * @param value The publisherId to set.
         */
        public final void setPublisherId(
                String value) {
            copyOnWrite();
            instance.setPublisherId(value);
        }


        /**
         * <code>string session_id = 12;</code>
         * @param value The sessionId to set.
         */
        public final void setSessionId(
                String value) {
            copyOnWrite();
            instance.setSessionId(value);
        }


        /**
         * <code>map&lt;string, string&gt; custom_parameters = 13;</code>
         */
        public final void putAllCustomParameters(
                Map<String, String> values) {
            copyOnWrite();
            instance.getMutableCustomParametersMap()
                    .putAll(values);
        }


        /**
         * <code>string client_request_cycle_id = 14;</code>
         * @param value The clientRequestCycleId to set.
         */
        public final void setClientRequestCycleId(
                String value) {
            copyOnWrite();
            instance.setClientRequestCycleId(value);
        }


        /**
         * @param value The placementContext to set.
         */
        public final void setPlacementContext(PlacementContext2 value) {
            copyOnWrite();
            instance.setPlacementContext(value);
        }


        /**
         * <code>.DeviceOrientation device_orientation = 16;</code>
         * @param value The deviceOrientation to set.
         */
        public final void setDeviceOrientation(DeviceType value) {
            copyOnWrite();
            instance.setDeviceOrientation(value);
        }


        /**
         * <code>string consent_iabtcf = 18;</code>
         * @param value The consentIabtcf to set.
         */
        public final void setConsentIabtcf(
                String value) {
            copyOnWrite();
            instance.setConsentIabtcf(value);
        }


        /**
         * <code>bool gdpr = 19;</code>
         * @param value The gdpr to set.
         */
        public final void setGdpr(boolean value) {
            copyOnWrite();
            instance.setGdpr(value);
        }


        /**
         * <code>string device_google_adid = 21;</code>
         * @param value The deviceGoogleAdid to set.
         */
        public final void setDeviceGoogleAdid(
                String value) {
            copyOnWrite();
            instance.setDeviceGoogleAdid(value);
        }


        /**
         * <code>bool previous_tag_skipped = 22;</code>
         * @param value The previousTagSkipped to set.
         */
        public final void setPreviousTagSkipped(boolean value) {
            copyOnWrite();
            instance.setPreviousTagSkipped(value);
        }


        /**
         * <code>string web_content_url = 23;</code>
         * @param value The webContentUrl to set.
         */
        public final void setWebContentUrl(
                String value) {
            copyOnWrite();
            instance.setWebContentUrl(value);
        }
    }
    @SuppressWarnings("unchecked")
    @Override
    public final Object dynamicMethod(
            MethodToInvoke method,
            Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE: {
                return new Tags$GetNativeTagRequest();
            }
            case NEW_BUILDER: {
                return new Builder();
            }
            case BUILD_MESSAGE_INFO: {
                Object[] objects = new Object[] {
                        "adType_",
                        "appId_",
                        "autoreload_",
                        "connectivity_",
                        "geolocationAccuracy_",
                        "geolocationLatitude_",
                        "geolocationLongitude_",
                        "placementId_",
                        "previousTagId_",
                        "previousTagSuccess_",
                        "publisherId_",
                        "sessionId_",
                        "customParameters_",
                        Tags$GetNativeTagRequest.CustomParametersDefaultEntryHolder.defaultEntry,
                        "clientRequestCycleId_",
                        "placementContext_",
                        "deviceOrientation_",
                        "contentUrl_",
                        "consentIabtcf_",
                        "gdpr_",
                        "deviceAppleIdfa_",
                        "deviceGoogleAdid_",
                        "previousTagSkipped_",
                        "webContentUrl_",
                };
                // Encoded field numbers and wire types, read by the protobuf runtime together with the names above.
                String info =
                        "\u0000\u0017\u0000\u0000\u0001\u0017\u0017\u0001\u0000\u0000\u0001\f\u0002\u0208" +
                                "\u0003\u0007\u0004\u0004\u0005\u0000\u0006\u0000\u0007\u0000\b" +
                                "\u0208\t\u0208\n\u0007\u000b\u0208\f\u0208\r2\u000e" +
                                "\u0208\u000f\f\u0010\f\u0011\u0208\u0012\u0208\u0013\u0007\u0014" +
                                "\u0208\u0015\u0208\u0016\u0007\u0017\u0208";
                return newMessageInfo(DEFAULT_INSTANCE, info, objects);
            }
            case GET_DEFAULT_INSTANCE: {
                return DEFAULT_INSTANCE;
            }
            case GET_PARSER: {
                Parser<Tags$GetNativeTagRequest> parser = PARSER;
                if (parser == null) {
                    synchronized (Tags$GetNativeTagRequest.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser =
                                    new DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                            PARSER = parser;
                        }
                    }
                }
                return parser;
            }
            case GET_MEMOIZED_IS_INITIALIZED: {
                return (byte) 1;
            }
            case SET_MEMOIZED_IS_INITIALIZED: {
                return null;
            }
            default:
                throw new UnsupportedOperationException();
        }
    }


    private static final Tags$GetNativeTagRequest DEFAULT_INSTANCE;
    static {
        Tags$GetNativeTagRequest defaultInstance = new Tags$GetNativeTagRequest();
        DEFAULT_INSTANCE = defaultInstance;
        GeneratedMessageLite.registerDefaultInstance(
                Tags$GetNativeTagRequest.class, defaultInstance);
    }

    public static Tags$GetNativeTagRequest getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    private static volatile Parser<Tags$GetNativeTagRequest> PARSER;

    public static Parser<Tags$GetNativeTagRequest> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }
}
