package com.zalnenor.proto;

import com.zalnenor.android.min.DeviceFormat;
import com.zalnenor.android.min.DevicePlatform;
import com.zalnenor.android.min.UserGender;
import com.zalnenor.android.min.VerificationService;
import com.google.protobuf.AbstractMessageLite;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.List;

public final class Sessions$CreateNativeSessionRequest extends GeneratedMessageLite<Sessions$CreateNativeSessionRequest, Sessions$CreateNativeSessionRequest.Builder> implements MessageLiteOrBuilder {
    public static final int APP_BUNDLE_ID_FIELD_NUMBER = 1;
    public static final int APP_NAME_FIELD_NUMBER = 2;
    public static final int APP_VERSION_CODE_FIELD_NUMBER = 28;
    public static final int APP_VERSION_FIELD_NUMBER = 27;
    public static final int CUSTOM_USER_AGE_FIELD_NUMBER = 15;
    public static final int CUSTOM_USER_GENDER_FIELD_NUMBER = 16;
    public static final int CUSTOM_USER_ID_FIELD_NUMBER = 17;
    public static final int DEVICE_ANDROID_ID_FIELD_NUMBER = 18;
    public static final int DEVICE_APPLE_IDFA_FIELD_NUMBER = 3;
    public static final int DEVICE_FORMAT_FIELD_NUMBER = 4;
    public static final int DEVICE_GOOGLE_ADID_FIELD_NUMBER = 5;
    public static final int DEVICE_IOS_ID_FIELD_NUMBER = 32;
    public static final int DEVICE_LANGUAGES_FIELD_NUMBER = 6;
    public static final int DEVICE_LIMIT_AD_TRACKING_FIELD_NUMBER = 38;
    public static final int DEVICE_MODEL_ID_FIELD_NUMBER = 23;
    public static final int DEVICE_MODEL_NAME_FIELD_NUMBER = 24;
    public static final int DEVICE_OS_VERSION_FIELD_NUMBER = 7;
    public static final int DEVICE_PLATFORM_FIELD_NUMBER = 8;
    public static final int DEVICE_SCREEN_HEIGHT_FIELD_NUMBER = 34;
    public static final int DEVICE_SCREEN_WIDTH_FIELD_NUMBER = 35;
    public static final int INSTALL_UUID_FIELD_NUMBER = 9;
    public static final int MEDIA_MIMES_FIELD_NUMBER = 37;
    // Maps stored numbers to enum values; unknown numbers become UNRECOGNIZED.
    private static final Internal.ListAdapter.Converter<Integer, VerificationService> verificationServices_converter_ = new Internal.ListAdapter.Converter<Integer, VerificationService>() {
        @Override
        public final VerificationService convert(Integer num) {
            VerificationService service;
            int intValue = num.intValue();
            if (intValue != 0) {
                if (intValue == 1) {
                    service = VerificationService.VerificationServiceMoat;
                } else {
                    if (intValue != 2) {
                        service = null;
                    } else {
                        service = VerificationService.VerificationServiceOpenMeasurement;
                    }
                }
            } else {
                service = VerificationService.VerificationServiceUnknown;
            }
            return service == null ? VerificationService.UNRECOGNIZED : service;
        }
    };
    private static final Sessions$CreateNativeSessionRequest DEFAULT_INSTANCE;
    private static volatile Parser<Sessions$CreateNativeSessionRequest> PARSER = null;
    public static final int PREVIOUS_SESSION_ID_FIELD_NUMBER = 12;
    public static final int PUBLISHER_ID_FIELD_NUMBER = 13;
    public static final int SDK_VERSION_FIELD_NUMBER = 14;
    public static final int USER_AGENT_NATIVE_FIELD_NUMBER = 30;
    public static final int USER_AGENT_WEBVIEW_FIELD_NUMBER = 31;
    public static final int VAST_EXTENSIONS_FIELD_NUMBER = 39;
    public static final int VAST_VERSION_MAX_FIELD_NUMBER = 40;
    public static final int VAST_VERSION_MIN_FIELD_NUMBER = 41;
    public static final int VERIFICATION_SERVICES_FIELD_NUMBER = 36;
    public static final int VPAID_FIELD_NUMBER = 42;
    private int customUserAge_;
    private int customUserGender_;
    private int deviceFormat_;
    private boolean deviceLimitAdTracking_;
    private int devicePlatform_;
    private int deviceScreenHeight_;
    private int deviceScreenWidth_;
    private int verificationServicesMemoizedSerializedSize;
    private boolean vpaid_;
    private String appBundleId_ = "";
    private String appName_ = "";
    private String appVersion_ = "";
    private String appVersionCode_ = "";
    private String customUserId_ = "";
    private String deviceAndroidId_ = "";
    private String deviceAppleIdfa_ = "";
    private String deviceGoogleAdid_ = "";
    private String deviceIosId_ = "";
    private Internal.ProtobufList<String> deviceLanguages_ = GeneratedMessageLite.emptyProtobufList();
    private String deviceModelId_ = "";
    private String deviceModelName_ = "";
    private String deviceOsVersion_ = "";
    private String installUuid_ = "";
    private Internal.ProtobufList<String> mediaMimes_ = GeneratedMessageLite.emptyProtobufList();
    private String previousSessionId_ = "";
    private String publisherId_ = "";
    private String sdkVersion_ = "";
    private String userAgentNative_ = "";
    private String userAgentWebview_ = "";
    private Internal.ProtobufList<String> vastExtensions_ = GeneratedMessageLite.emptyProtobufList();
    private String vastVersionMax_ = "";
    private String vastVersionMin_ = "";
    private Internal.IntList verificationServices_ = GeneratedMessageLite.emptyIntList();

    public static final class Builder extends GeneratedMessageLite.Builder<Sessions$CreateNativeSessionRequest, Builder> implements MessageLiteOrBuilder {
        // Used by dynamicMethod to create a fresh builder.
        public Builder(int i) {
            this();
        }

        public Builder() {
            super(Sessions$CreateNativeSessionRequest.DEFAULT_INSTANCE);
        }

        public final Builder setAppBundleId(String str) {
            copyOnWrite();
            this.instance.setAppBundleId(str);
            return this;
        }

        public final Builder setAppName(String str) {
            copyOnWrite();
            this.instance.setAppName(str);
            return this;
        }

        public final Builder setPublisherId(String str) {
            copyOnWrite();
            this.instance.setPublisherId(str);
            return this;
        }

        public final Builder setInstallUuid(String str) {
            copyOnWrite();
            this.instance.setInstallUuid(str);
            return this;
        }

        public final Builder setUserAgentNative(String str) {
            copyOnWrite();
            this.instance.setUserAgentNative(str);
            return this;
        }

        public final Builder setUserAgentWebview(String str) {
            copyOnWrite();
            this.instance.setUserAgentWebview(str);
            return this;
        }

        public final Builder setDeviceAndroidId(String str) {
            copyOnWrite();
            this.instance.setDeviceAndroidId(str);
            return this;
        }

        public final Builder setDeviceGoogleAdid(String str) {
            copyOnWrite();
            this.instance.setDeviceGoogleAdid(str);
            return this;
        }

        public final Builder setDeviceFormat(DeviceFormat deviceFormat) {
            copyOnWrite();
            this.instance.setDeviceFormat(deviceFormat);
            return this;
        }

        public final void setDeviceScreenHeight(int i) {
            copyOnWrite();
            this.instance.setDeviceScreenHeight(i);
        }

        public final void setDeviceScreenWidth(int i) {
            copyOnWrite();
            this.instance.setDeviceScreenWidth(i);
        }

        public final Builder setAppVersion(String str) {
            copyOnWrite();
            this.instance.setAppVersion(str);
            return this;
        }

        public final void setAppVersionCode(String str) {
            copyOnWrite();
            this.instance.setAppVersionCode(str);
        }

        public final Builder setCustomUserId(String str) {
            copyOnWrite();
            this.instance.setCustomUserId(str);
            return this;
        }

        public final Builder setDeviceModelId(String str) {
            copyOnWrite();
            this.instance.setDeviceModelId(str);
            return this;
        }

        public final Builder setDeviceModelName(String str) {
            copyOnWrite();
            this.instance.setDeviceModelName(str);
            return this;
        }

        public final Builder setDeviceOsVersion(String str) {
            copyOnWrite();
            this.instance.setDeviceOsVersion(str);
            return this;
        }

        public final Builder addDeviceLanguage(String str) {
            copyOnWrite();
            this.instance.addDeviceLanguages(str);
            return this;
        }

        public final void setCustomUserAge(int i) {
            copyOnWrite();
            this.instance.setCustomUserAge(i);
        }

        public final void setCustomUserGender(UserGender userGender) {
            copyOnWrite();
            this.instance.setCustomUserGender(userGender);
        }

        public final void setDeviceLimitAdTracking(boolean z) {
            copyOnWrite();
            this.instance.setDeviceLimitAdTracking(z);
        }

        public final void enableVpaid() {
            copyOnWrite();
            this.instance.setVpaid(true);
        }

        public final Builder setPreviousSessionId(String str) {
            copyOnWrite();
            this.instance.setPreviousSessionId(str);
            return this;
        }

        public final Builder setSdkVersion(String str) {
            copyOnWrite();
            this.instance.setSdkVersion(str);
            return this;
        }

        public final void addAllMediaMimes(List list) {
            copyOnWrite();
            this.instance.addAllMediaMimes(list);
        }

        public final void setDevicePlatformAndroid() {
            copyOnWrite();
            this.instance.setDevicePlatform(DevicePlatform.DevicePlatformAndroid);
        }

        public final void addOpenMeasurementVerificationService() {
            copyOnWrite();
            this.instance.addVerificationServices(VerificationService.VerificationServiceOpenMeasurement);
        }

        public final void setDefaultVastVersionMin() {
            copyOnWrite();
            this.instance.setVastVersionMin("2.0");
        }

        public final void setDefaultVastVersionMax() {
            copyOnWrite();
            this.instance.setVastVersionMax("4.2");
        }

        public final void addAdVerificationsVastExtension() {
            copyOnWrite();
            this.instance.addVastExtensions("AdVerifications");
        }
    }

    static {
        Sessions$CreateNativeSessionRequest sessions$CreateNativeSessionRequest = new Sessions$CreateNativeSessionRequest();
        DEFAULT_INSTANCE = sessions$CreateNativeSessionRequest;
        GeneratedMessageLite.registerDefaultInstance(Sessions$CreateNativeSessionRequest.class, sessions$CreateNativeSessionRequest);
    }

    private Sessions$CreateNativeSessionRequest() {
    }

    public final String getAppBundleId() {
        return this.appBundleId_;
    }

    public final ByteString getAppBundleIdBytes() {
        return ByteString.copyFromUtf8(this.appBundleId_);
    }

    private void setAppBundleId(String str) {
        str.getClass();
        this.appBundleId_ = str;
    }

    private void setAppBundleIdBytes(ByteString bytes) {
        bytes.getClass();
        AbstractMessageLite.checkByteStringIsUtf8(bytes);
        this.appBundleId_ = bytes.toStringUtf8();
    }

    private void clearAppBundleId() {
        this.appBundleId_ = getDefaultInstance().getAppBundleId();
    }

    public final String getAppName() {
        return this.appName_;
    }

    public final ByteString getAppNameBytes() {
        return ByteString.copyFromUtf8(this.appName_);
    }

    private void setAppName(String str) {
        str.getClass();
        this.appName_ = str;
    }

    private void setAppNameBytes(ByteString bytes) {
        bytes.getClass();
        AbstractMessageLite.checkByteStringIsUtf8(bytes);
        this.appName_ = bytes.toStringUtf8();
    }

    private void clearAppName() {
        this.appName_ = getDefaultInstance().getAppName();
    }

    public final String getAppVersion() {
        return this.appVersion_;
    }

    public final ByteString getAppVersionBytes() {
        return ByteString.copyFromUtf8(this.appVersion_);
    }

    private void setAppVersion(String str) {
        str.getClass();
        this.appVersion_ = str;
    }

    private void setAppVersionBytes(ByteString bytes) {
        bytes.getClass();
        AbstractMessageLite.checkByteStringIsUtf8(bytes);
        this.appVersion_ = bytes.toStringUtf8();
    }

    private void clearAppVersion() {
        this.appVersion_ = getDefaultInstance().getAppVersion();
    }

    public final String getAppVersionCode() {
        return this.appVersionCode_;
    }

    public final ByteString getAppVersionCodeBytes() {
        return ByteString.copyFromUtf8(this.appVersionCode_);
    }

    private void setAppVersionCode(String str) {
        str.getClass();
        this.appVersionCode_ = str;
    }

    private void setAppVersionCodeBytes(ByteString bytes) {
        bytes.getClass();
        AbstractMessageLite.checkByteStringIsUtf8(bytes);
        this.appVersionCode_ = bytes.toStringUtf8();
    }

    private void clearAppVersionCode() {
        this.appVersionCode_ = getDefaultInstance().getAppVersionCode();
    }

    public final int getCustomUserAge() {
        return this.customUserAge_;
    }

    private void setCustomUserAge(int i) {
        this.customUserAge_ = i;
    }

    private void clearCustomUserAge() {
        this.customUserAge_ = 0;
    }

    public final int getCustomUserGenderValue() {
        return this.customUserGender_;
    }

    public final UserGender getCustomUserGender() {
        UserGender gender;
        int i = this.customUserGender_;
        if (i != 0) {
            if (i == 1) {
                gender = UserGender.UserGenderFemale;
            } else if (i == 2) {
                gender = UserGender.UserGenderMale;
            } else if (i != 3) {
                gender = null;
            } else {
                gender = UserGender.UserGenderOther;
            }
        } else {
            gender = UserGender.UserGenderUnknown;
        }
        if (gender == null) {
            return UserGender.UNRECOGNIZED;
        }
        return gender;
    }

    private void setCustomUserGenderValue(int i) {
        this.customUserGender_ = i;
    }

    private void setCustomUserGender(UserGender userGender) {
        userGender.getClass();
        this.customUserGender_ = userGender.getNumber();
    }

    private void clearCustomUserGender() {
        this.customUserGender_ = 0;
    }

    public final String getCustomUserId() {
        return this.customUserId_;
    }

    public final ByteString getCustomUserIdBytes() {
        return ByteString.copyFromUtf8(this.customUserId_);
    }

    private void setCustomUserId(String str) {
        str.getClass();
        this.customUserId_ = str;
    }

    private void setCustomUserIdBytes(ByteString bytes) {
        bytes.getClass();
        AbstractMessageLite.checkByteStringIsUtf8(bytes);
        this.customUserId_ = bytes.toStringUtf8();
    }

    private void clearCustomUserId() {
        this.customUserId_ = getDefaultInstance().getCustomUserId();
    }

    public final String getDeviceAndroidId() {
        return this.deviceAndroidId_;
    }

    public final ByteString getDeviceAndroidIdBytes() {
        return ByteString.copyFromUtf8(this.deviceAndroidId_);
    }

    private void setDeviceAndroidId(String str) {
        str.getClass();
        this.deviceAndroidId_ = str;
    }

    private void setDeviceAndroidIdBytes(ByteString bytes) {
        bytes.getClass();
        AbstractMessageLite.checkByteStringIsUtf8(bytes);
        this.deviceAndroidId_ = bytes.toStringUtf8();
    }

    private void clearDeviceAndroidId() {
        this.deviceAndroidId_ = getDefaultInstance().getDeviceAndroidId();
    }

    public final String getDeviceAppleIdfa() {
        return this.deviceAppleIdfa_;
    }

    public final ByteString getDeviceAppleIdfaBytes() {
        return ByteString.copyFromUtf8(this.deviceAppleIdfa_);
    }

    private void setDeviceAppleIdfa(String str) {
        str.getClass();
        this.deviceAppleIdfa_ = str;
    }

    private void setDeviceAppleIdfaBytes(ByteString bytes) {
        bytes.getClass();
        AbstractMessageLite.checkByteStringIsUtf8(bytes);
        this.deviceAppleIdfa_ = bytes.toStringUtf8();
    }

    private void clearDeviceAppleIdfa() {
        this.deviceAppleIdfa_ = getDefaultInstance().getDeviceAppleIdfa();
    }

    public final int getDeviceFormatValue() {
        return this.deviceFormat_;
    }

    public final DeviceFormat getDeviceFormat() {
        DeviceFormat format;
        int i = this.deviceFormat_;
        if (i != 0) {
            if (i == 1) {
                format = DeviceFormat.DeviceFormatPhone;
            } else if (i != 2) {
                format = null;
            } else {
                format = DeviceFormat.DeviceFormatTablet;
            }
        } else {
            format = DeviceFormat.DeviceFormatUnknown;
        }
        if (format == null) {
            return DeviceFormat.UNRECOGNIZED;
        }
        return format;
    }

    private void setDeviceFormatValue(int i) {
        this.deviceFormat_ = i;
    }

    private void setDeviceFormat(DeviceFormat deviceFormat) {
        deviceFormat.getClass();
        this.deviceFormat_ = deviceFormat.getNumber();
    }

    private void clearDeviceFormat() {
        this.deviceFormat_ = 0;
    }

    public final String getDeviceGoogleAdid() {
        return this.deviceGoogleAdid_;
    }

    public final ByteString getDeviceGoogleAdidBytes() {
        return ByteString.copyFromUtf8(this.deviceGoogleAdid_);
    }

    private void setDeviceGoogleAdid(String str) {
        str.getClass();
        this.deviceGoogleAdid_ = str;
    }

    private void setDeviceGoogleAdidBytes(ByteString bytes) {
        bytes.getClass();
        AbstractMessageLite.checkByteStringIsUtf8(bytes);
        this.deviceGoogleAdid_ = bytes.toStringUtf8();
    }

    private void clearDeviceGoogleAdid() {
        this.deviceGoogleAdid_ = getDefaultInstance().getDeviceGoogleAdid();
    }

    public final String getDeviceIosId() {
        return this.deviceIosId_;
    }

    public final ByteString getDeviceIosIdBytes() {
        return ByteString.copyFromUtf8(this.deviceIosId_);
    }

    private void setDeviceIosId(String str) {
        str.getClass();
        this.deviceIosId_ = str;
    }

    private void setDeviceIosIdBytes(ByteString bytes) {
        bytes.getClass();
        AbstractMessageLite.checkByteStringIsUtf8(bytes);
        this.deviceIosId_ = bytes.toStringUtf8();
    }

    private void clearDeviceIosId() {
        this.deviceIosId_ = getDefaultInstance().getDeviceIosId();
    }

    public final List<String> getDeviceLanguagesList() {
        return this.deviceLanguages_;
    }

    public final int getDeviceLanguagesCount() {
        return this.deviceLanguages_.size();
    }

    public final String getDeviceLanguages(int i) {
        return (String) this.deviceLanguages_.get(i);
    }

    public final ByteString getDeviceLanguagesBytes(int i) {
        return ByteString.copyFromUtf8((String) this.deviceLanguages_.get(i));
    }

    private void ensureDeviceLanguagesIsMutable() {
        Internal.ProtobufList<String> list = this.deviceLanguages_;
        if (!list.isModifiable()) {
            this.deviceLanguages_ = GeneratedMessageLite.mutableCopy(list);
        }
    }

    private void setDeviceLanguages(int i, String str) {
        str.getClass();
        ensureDeviceLanguagesIsMutable();
        this.deviceLanguages_.set(i, str);
    }

    private void addDeviceLanguages(String str) {
        str.getClass();
        ensureDeviceLanguagesIsMutable();
        this.deviceLanguages_.add(str);
    }

    private void addAllDeviceLanguages(Iterable<String> iterable) {
        ensureDeviceLanguagesIsMutable();
        AbstractMessageLite.addAll(iterable, this.deviceLanguages_);
    }

    private void clearDeviceLanguages() {
        this.deviceLanguages_ = GeneratedMessageLite.emptyProtobufList();
    }

    private void addDeviceLanguagesBytes(ByteString bytes) {
        bytes.getClass();
        AbstractMessageLite.checkByteStringIsUtf8(bytes);
        ensureDeviceLanguagesIsMutable();
        this.deviceLanguages_.add(bytes.toStringUtf8());
    }

    private void setDeviceModelId(String str) {
        str.getClass();
        this.deviceModelId_ = str;
    }

    public final String getDeviceModelId() {
        return this.deviceModelId_;
    }

    public final ByteString getDeviceModelIdBytes() {
        return ByteString.copyFromUtf8(this.deviceModelId_);
    }

    private void setDeviceModelIdBytes(ByteString bytes) {
        bytes.getClass();
        AbstractMessageLite.checkByteStringIsUtf8(bytes);
        this.deviceModelId_ = bytes.toStringUtf8();
    }

    private void clearDeviceModelId() {
        this.deviceModelId_ = getDefaultInstance().getDeviceModelId();
    }

    private void setDeviceModelName(String str) {
        str.getClass();
        this.deviceModelName_ = str;
    }

    public final String getDeviceModelName() {
        return this.deviceModelName_;
    }

    public final ByteString getDeviceModelNameBytes() {
        return ByteString.copyFromUtf8(this.deviceModelName_);
    }

    private void setDeviceModelNameBytes(ByteString bytes) {
        bytes.getClass();
        AbstractMessageLite.checkByteStringIsUtf8(bytes);
        this.deviceModelName_ = bytes.toStringUtf8();
    }

    private void clearDeviceModelName() {
        this.deviceModelName_ = getDefaultInstance().getDeviceModelName();
    }

    private void setDeviceOsVersion(String str) {
        str.getClass();
        this.deviceOsVersion_ = str;
    }

    public final String getDeviceOsVersion() {
        return this.deviceOsVersion_;
    }

    public final ByteString getDeviceOsVersionBytes() {
        return ByteString.copyFromUtf8(this.deviceOsVersion_);
    }

    private void setDeviceOsVersionBytes(ByteString bytes) {
        bytes.getClass();
        AbstractMessageLite.checkByteStringIsUtf8(bytes);
        this.deviceOsVersion_ = bytes.toStringUtf8();
    }

    private void clearDeviceOsVersion() {
        this.deviceOsVersion_ = getDefaultInstance().getDeviceOsVersion();
    }

    public final int getDevicePlatformValue() {
        return this.devicePlatform_;
    }

    public final DevicePlatform getDevicePlatform() {
        DevicePlatform platform = DevicePlatform.forNumber(this.devicePlatform_);
        return platform == null ? DevicePlatform.UNRECOGNIZED : platform;
    }

    private void setDevicePlatformValue(int i) {
        this.devicePlatform_ = i;
    }

    private void setDevicePlatform(DevicePlatform platform) {
        platform.getClass();
        this.devicePlatform_ = platform.getNumber();
    }

    private void clearDevicePlatform() {
        this.devicePlatform_ = 0;
    }

    public final String getInstallUuid() {
        return this.installUuid_;
    }

    public final ByteString getInstallUuidBytes() {
        return ByteString.copyFromUtf8(this.installUuid_);
    }

    private void setInstallUuid(String str) {
        str.getClass();
        this.installUuid_ = str;
    }

    private void setInstallUuidBytes(ByteString bytes) {
        bytes.getClass();
        AbstractMessageLite.checkByteStringIsUtf8(bytes);
        this.installUuid_ = bytes.toStringUtf8();
    }

    private void clearInstallUuid() {
        this.installUuid_ = getDefaultInstance().getInstallUuid();
    }

    public final String getPreviousSessionId() {
        return this.previousSessionId_;
    }

    public final ByteString getPreviousSessionIdBytes() {
        return ByteString.copyFromUtf8(this.previousSessionId_);
    }

    private void setPreviousSessionId(String str) {
        str.getClass();
        this.previousSessionId_ = str;
    }

    private void setPreviousSessionIdBytes(ByteString bytes) {
        bytes.getClass();
        AbstractMessageLite.checkByteStringIsUtf8(bytes);
        this.previousSessionId_ = bytes.toStringUtf8();
    }

    private void clearPreviousSessionId() {
        this.previousSessionId_ = getDefaultInstance().getPreviousSessionId();
    }

    public final String getPublisherId() {
        return this.publisherId_;
    }

    public final ByteString getPublisherIdBytes() {
        return ByteString.copyFromUtf8(this.publisherId_);
    }

    private void setPublisherId(String str) {
        str.getClass();
        this.publisherId_ = str;
    }

    private void setPublisherIdBytes(ByteString bytes) {
        bytes.getClass();
        AbstractMessageLite.checkByteStringIsUtf8(bytes);
        this.publisherId_ = bytes.toStringUtf8();
    }

    private void clearPublisherId() {
        this.publisherId_ = getDefaultInstance().getPublisherId();
    }

    public final String getSdkVersion() {
        return this.sdkVersion_;
    }

    public final ByteString getSdkVersionBytes() {
        return ByteString.copyFromUtf8(this.sdkVersion_);
    }

    private void setSdkVersion(String str) {
        str.getClass();
        this.sdkVersion_ = str;
    }

    private void setSdkVersionBytes(ByteString bytes) {
        bytes.getClass();
        AbstractMessageLite.checkByteStringIsUtf8(bytes);
        this.sdkVersion_ = bytes.toStringUtf8();
    }

    private void clearSdkVersion() {
        this.sdkVersion_ = getDefaultInstance().getSdkVersion();
    }

    public final String getUserAgentNative() {
        return this.userAgentNative_;
    }

    public final ByteString getUserAgentNativeBytes() {
        return ByteString.copyFromUtf8(this.userAgentNative_);
    }

    private void setUserAgentNative(String str) {
        str.getClass();
        this.userAgentNative_ = str;
    }

    private void setUserAgentNativeBytes(ByteString bytes) {
        bytes.getClass();
        AbstractMessageLite.checkByteStringIsUtf8(bytes);
        this.userAgentNative_ = bytes.toStringUtf8();
    }

    private void clearUserAgentNative() {
        this.userAgentNative_ = getDefaultInstance().getUserAgentNative();
    }

    public final String getUserAgentWebview() {
        return this.userAgentWebview_;
    }

    public final ByteString getUserAgentWebviewBytes() {
        return ByteString.copyFromUtf8(this.userAgentWebview_);
    }

    private void setUserAgentWebview(String str) {
        str.getClass();
        this.userAgentWebview_ = str;
    }

    private void setUserAgentWebviewBytes(ByteString bytes) {
        bytes.getClass();
        AbstractMessageLite.checkByteStringIsUtf8(bytes);
        this.userAgentWebview_ = bytes.toStringUtf8();
    }

    private void clearUserAgentWebview() {
        this.userAgentWebview_ = getDefaultInstance().getUserAgentWebview();
    }

    public final int getDeviceScreenHeight() {
        return this.deviceScreenHeight_;
    }

    private void setDeviceScreenHeight(int i) {
        this.deviceScreenHeight_ = i;
    }

    private void clearDeviceScreenHeight() {
        this.deviceScreenHeight_ = 0;
    }

    public final int getDeviceScreenWidth() {
        return this.deviceScreenWidth_;
    }

    private void setDeviceScreenWidth(int i) {
        this.deviceScreenWidth_ = i;
    }

    private void clearDeviceScreenWidth() {
        this.deviceScreenWidth_ = 0;
    }

    public final List<VerificationService> getVerificationServicesList() {
        return new Internal.ListAdapter<>(this.verificationServices_, verificationServices_converter_);
    }

    public final int getVerificationServicesCount() {
        return this.verificationServices_.size();
    }

    public final VerificationService getVerificationServices(int i) {
        return (VerificationService) verificationServices_converter_.convert(Integer.valueOf(this.verificationServices_.getInt(i)));
    }

    private void setVerificationServices(int i, VerificationService verificationService) {
        verificationService.getClass();
        ensureVerificationServicesIsMutable();
        this.verificationServices_.setInt(i, verificationService.getNumber());
    }

    private void addVerificationServices(VerificationService verificationService) {
        verificationService.getClass();
        ensureVerificationServicesIsMutable();
        this.verificationServices_.addInt(verificationService.getNumber());
    }

    private void addAllVerificationServices(Iterable<? extends VerificationService> iterable) {
        ensureVerificationServicesIsMutable();
        for (VerificationService service : iterable) {
            this.verificationServices_.addInt(service.getNumber());
        }
    }

    private void clearVerificationServices() {
        this.verificationServices_ = GeneratedMessageLite.emptyIntList();
    }

    public final List<Integer> getVerificationServicesValueList() {
        return this.verificationServices_;
    }

    public final int getVerificationServicesValue(int i) {
        return this.verificationServices_.getInt(i);
    }

    private void setVerificationServicesValue(int i, int i2) {
        ensureVerificationServicesIsMutable();
        this.verificationServices_.setInt(i, i2);
    }

    private void addVerificationServicesValue(int i) {
        ensureVerificationServicesIsMutable();
        this.verificationServices_.addInt(i);
    }

    private void addAllVerificationServicesValue(Iterable<Integer> iterable) {
        ensureVerificationServicesIsMutable();
        for (Integer intValue : iterable) {
            this.verificationServices_.addInt(intValue.intValue());
        }
    }

    private void ensureVerificationServicesIsMutable() {
        Internal.IntList list = this.verificationServices_;
        if (!list.isModifiable()) {
            this.verificationServices_ = GeneratedMessageLite.mutableCopy(list);
        }
    }

    public final List<String> getMediaMimesList() {
        return this.mediaMimes_;
    }

    public final int getMediaMimesCount() {
        return this.mediaMimes_.size();
    }

    public final String getMediaMimes(int i) {
        return (String) this.mediaMimes_.get(i);
    }

    public final ByteString getMediaMimesBytes(int i) {
        return ByteString.copyFromUtf8((String) this.mediaMimes_.get(i));
    }

    private void ensureMediaMimesIsMutable() {
        Internal.ProtobufList<String> list = this.mediaMimes_;
        if (!list.isModifiable()) {
            this.mediaMimes_ = GeneratedMessageLite.mutableCopy(list);
        }
    }

    private void setMediaMimes(int i, String str) {
        str.getClass();
        ensureMediaMimesIsMutable();
        this.mediaMimes_.set(i, str);
    }

    private void addMediaMimes(String str) {
        str.getClass();
        ensureMediaMimesIsMutable();
        this.mediaMimes_.add(str);
    }

    private void addAllMediaMimes(Iterable<String> iterable) {
        ensureMediaMimesIsMutable();
        AbstractMessageLite.addAll(iterable, this.mediaMimes_);
    }

    private void clearMediaMimes() {
        this.mediaMimes_ = GeneratedMessageLite.emptyProtobufList();
    }

    private void addMediaMimesBytes(ByteString bytes) {
        bytes.getClass();
        AbstractMessageLite.checkByteStringIsUtf8(bytes);
        ensureMediaMimesIsMutable();
        this.mediaMimes_.add(bytes.toStringUtf8());
    }

    public final boolean getDeviceLimitAdTracking() {
        return this.deviceLimitAdTracking_;
    }

    private void setDeviceLimitAdTracking(boolean z) {
        this.deviceLimitAdTracking_ = z;
    }

    private void clearDeviceLimitAdTracking() {
        this.deviceLimitAdTracking_ = false;
    }

    public final List<String> getVastExtensionsList() {
        return this.vastExtensions_;
    }

    public final int getVastExtensionsCount() {
        return this.vastExtensions_.size();
    }

    public final String getVastExtensions(int i) {
        return (String) this.vastExtensions_.get(i);
    }

    public final ByteString getVastExtensionsBytes(int i) {
        return ByteString.copyFromUtf8((String) this.vastExtensions_.get(i));
    }

    private void ensureVastExtensionsIsMutable() {
        Internal.ProtobufList<String> list = this.vastExtensions_;
        if (!list.isModifiable()) {
            this.vastExtensions_ = GeneratedMessageLite.mutableCopy(list);
        }
    }

    private void setVastExtensions(int i, String str) {
        str.getClass();
        ensureVastExtensionsIsMutable();
        this.vastExtensions_.set(i, str);
    }

    private void addVastExtensions(String str) {
        str.getClass();
        ensureVastExtensionsIsMutable();
        this.vastExtensions_.add(str);
    }

    private void addAllVastExtensions(Iterable<String> iterable) {
        ensureVastExtensionsIsMutable();
        AbstractMessageLite.addAll(iterable, this.vastExtensions_);
    }

    private void clearVastExtensions() {
        this.vastExtensions_ = GeneratedMessageLite.emptyProtobufList();
    }

    private void addVastExtensionsBytes(ByteString bytes) {
        bytes.getClass();
        AbstractMessageLite.checkByteStringIsUtf8(bytes);
        ensureVastExtensionsIsMutable();
        this.vastExtensions_.add(bytes.toStringUtf8());
    }

    public final String getVastVersionMax() {
        return this.vastVersionMax_;
    }

    public final ByteString getVastVersionMaxBytes() {
        return ByteString.copyFromUtf8(this.vastVersionMax_);
    }

    private void setVastVersionMax(String str) {
        str.getClass();
        this.vastVersionMax_ = str;
    }

    private void setVastVersionMaxBytes(ByteString bytes) {
        bytes.getClass();
        AbstractMessageLite.checkByteStringIsUtf8(bytes);
        this.vastVersionMax_ = bytes.toStringUtf8();
    }

    private void clearVastVersionMax() {
        this.vastVersionMax_ = getDefaultInstance().getVastVersionMax();
    }

    public final String getVastVersionMin() {
        return this.vastVersionMin_;
    }

    public final ByteString getVastVersionMinBytes() {
        return ByteString.copyFromUtf8(this.vastVersionMin_);
    }

    private void setVastVersionMin(String str) {
        str.getClass();
        this.vastVersionMin_ = str;
    }

    private void setVastVersionMinBytes(ByteString bytes) {
        bytes.getClass();
        AbstractMessageLite.checkByteStringIsUtf8(bytes);
        this.vastVersionMin_ = bytes.toStringUtf8();
    }

    private void clearVastVersionMin() {
        this.vastVersionMin_ = getDefaultInstance().getVastVersionMin();
    }

    public final boolean getVpaid() {
        return this.vpaid_;
    }

    private void setVpaid(boolean z) {
        this.vpaid_ = z;
    }

    private void clearVpaid() {
        this.vpaid_ = false;
    }

    public static Builder newBuilder() {
        return DEFAULT_INSTANCE.createBuilder();
    }

    public static Builder newBuilder(Sessions$CreateNativeSessionRequest request) {
        return DEFAULT_INSTANCE.createBuilder(request);
    }

    @Override
    public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object obj, Object obj2) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new Sessions$CreateNativeSessionRequest();
            case NEW_BUILDER:
                return new Builder(0);
            case BUILD_MESSAGE_INFO:
                return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "\u0000 \u0000\u0000\u0001* \u0000\u0004\u0000\u0001\u0208\u0002\u0208\u0003\u0208\u0004\f\u0005\u0208\u0006\u021a\u0007\u0208\b\f\t\u0208\f\u0208\r\u0208\u000e\u0208\u000f\u0004\u0010\f\u0011\u0208\u0012\u0208\u0017\u0208\u0018\u0208\u001b\u0208\u001c\u0208\u001e\u0208\u001f\u0208 \u0208\"\u0004#\u0004$,%\u021a&\u0007'\u021a(\u0208)\u0208*\u0007", new Object[]{"appBundleId_", "appName_", "deviceAppleIdfa_", "deviceFormat_", "deviceGoogleAdid_", "deviceLanguages_", "deviceOsVersion_", "devicePlatform_", "installUuid_", "previousSessionId_", "publisherId_", "sdkVersion_", "customUserAge_", "customUserGender_", "customUserId_", "deviceAndroidId_", "deviceModelId_", "deviceModelName_", "appVersion_", "appVersionCode_", "userAgentNative_", "userAgentWebview_", "deviceIosId_", "deviceScreenHeight_", "deviceScreenWidth_", "verificationServices_", "mediaMimes_", "deviceLimitAdTracking_", "vastExtensions_", "vastVersionMax_", "vastVersionMin_", "vpaid_"});
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER: {
                Parser<Sessions$CreateNativeSessionRequest> parser = PARSER;
                if (parser == null) {
                    synchronized (Sessions$CreateNativeSessionRequest.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                            PARSER = parser;
                        }
                    }
                }
                return parser;
            }
            case GET_MEMOIZED_IS_INITIALIZED:
                return (byte) 1;
            case SET_MEMOIZED_IS_INITIALIZED:
                return null;
            default:
                throw new UnsupportedOperationException();
        }
    }

    public static Sessions$CreateNativeSessionRequest parseDelimitedFrom(InputStream stream) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, stream);
    }

    public static Sessions$CreateNativeSessionRequest parseDelimitedFrom(InputStream stream, ExtensionRegistryLite registry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, stream, registry);
    }

    public static Sessions$CreateNativeSessionRequest parseFrom(ByteBuffer buffer) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, buffer);
    }

    public static Sessions$CreateNativeSessionRequest parseFrom(ByteBuffer buffer, ExtensionRegistryLite registry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, buffer, registry);
    }

    public static Sessions$CreateNativeSessionRequest parseFrom(ByteString bytes) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, bytes);
    }

    public static Sessions$CreateNativeSessionRequest parseFrom(ByteString bytes, ExtensionRegistryLite registry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, bytes, registry);
    }

    public static Sessions$CreateNativeSessionRequest parseFrom(byte[] bs) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, bs);
    }

    public static Sessions$CreateNativeSessionRequest parseFrom(byte[] bs, ExtensionRegistryLite registry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, bs, registry);
    }

    public static Sessions$CreateNativeSessionRequest parseFrom(InputStream stream) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, stream);
    }

    public static Sessions$CreateNativeSessionRequest parseFrom(InputStream stream, ExtensionRegistryLite registry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, stream, registry);
    }

    public static Sessions$CreateNativeSessionRequest parseFrom(CodedInputStream input) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static Sessions$CreateNativeSessionRequest parseFrom(CodedInputStream input, ExtensionRegistryLite registry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, registry);
    }

    public static Sessions$CreateNativeSessionRequest getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Parser<Sessions$CreateNativeSessionRequest> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }
}
