package com.zalnenor.proto;

import com.zalnenor.android.min.DevicePlatform;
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

public final class Configs$GetWebConfigRequest extends GeneratedMessageLite<Configs$GetWebConfigRequest, Configs$GetWebConfigRequest.Builder> implements MessageLiteOrBuilder {
    public static final int APP_BUNDLE_ID_FIELD_NUMBER = 1;
    public static final int APP_HYBRID_FIELD_NUMBER = 2;
    public static final int APP_NAME_FIELD_NUMBER = 3;
    public static final int DEVICE_PLATFORM_FIELD_NUMBER = 4;
    private static final Configs$GetWebConfigRequest DEFAULT_INSTANCE;
    private static volatile Parser<Configs$GetWebConfigRequest> PARSER = null;
    public static final int PAGE_URL_FIELD_NUMBER = 5;
    public static final int PLACEMENT_IDS_FIELD_NUMBER = 6;
    public static final int PUBLISHER_ID_FIELD_NUMBER = 7;
    public static final int SDK_VERSION_FIELD_NUMBER = 8;
    private String appBundleId_ = "";
    private boolean appHybrid_;
    private String appName_ = "";
    private int devicePlatform_;
    private String pageUrl_ = "";
    private Internal.ProtobufList<String> placementIds_ = emptyProtobufList();
    private String publisherId_ = "";
    private String sdkVersion_ = "";

    public static final class Builder extends GeneratedMessageLite.Builder<Configs$GetWebConfigRequest, Builder> implements MessageLiteOrBuilder {
        public Builder(int i) {
            this();
        }

        public Builder() {
            super(Configs$GetWebConfigRequest.DEFAULT_INSTANCE);
        }
    }

    static {
        Configs$GetWebConfigRequest defaultInstance = new Configs$GetWebConfigRequest();
        DEFAULT_INSTANCE = defaultInstance;
        GeneratedMessageLite.registerDefaultInstance(Configs$GetWebConfigRequest.class, defaultInstance);
    }

    private Configs$GetWebConfigRequest() {
    }

    public String getAppBundleId() {
        return this.appBundleId_;
    }

    private void setAppBundleId(String value) {
        if (value != null) {
            this.appBundleId_ = value;
            return;
        }
        throw null;
    }

    private void clearAppBundleId() {
        this.appBundleId_ = getDefaultInstance().getAppBundleId();
    }

    public ByteString getAppBundleIdBytes() {
        return ByteString.copyFromUtf8(this.appBundleId_);
    }

    private void setAppBundleIdBytes(ByteString value) {
        if (value != null) {
            AbstractMessageLite.checkByteStringIsUtf8(value);
            this.appBundleId_ = value.toStringUtf8();
            return;
        }
        throw null;
    }

    public boolean getAppHybrid() {
        return this.appHybrid_;
    }

    private void setAppHybrid(boolean value) {
        this.appHybrid_ = value;
    }

    private void clearAppHybrid() {
        this.appHybrid_ = false;
    }

    public String getAppName() {
        return this.appName_;
    }

    private void setAppName(String value) {
        if (value != null) {
            this.appName_ = value;
            return;
        }
        throw null;
    }

    private void clearAppName() {
        this.appName_ = getDefaultInstance().getAppName();
    }

    public ByteString getAppNameBytes() {
        return ByteString.copyFromUtf8(this.appName_);
    }

    private void setAppNameBytes(ByteString value) {
        if (value != null) {
            AbstractMessageLite.checkByteStringIsUtf8(value);
            this.appName_ = value.toStringUtf8();
            return;
        }
        throw null;
    }

    public int getDevicePlatformValue() {
        return this.devicePlatform_;
    }

    private void setDevicePlatformValue(int value) {
        this.devicePlatform_ = value;
    }

    public DevicePlatform getDevicePlatform() {
        DevicePlatform result = DevicePlatform.forNumber(this.devicePlatform_);
        return result == null ? DevicePlatform.UNRECOGNIZED : result;
    }

    private void setDevicePlatform(DevicePlatform value) {
        if (value != null) {
            this.devicePlatform_ = value.getNumber();
            return;
        }
        throw null;
    }

    private void clearDevicePlatform() {
        this.devicePlatform_ = 0;
    }

    public String getPageUrl() {
        return this.pageUrl_;
    }

    private void setPageUrl(String value) {
        if (value != null) {
            this.pageUrl_ = value;
            return;
        }
        throw null;
    }

    private void clearPageUrl() {
        this.pageUrl_ = getDefaultInstance().getPageUrl();
    }

    public ByteString getPageUrlBytes() {
        return ByteString.copyFromUtf8(this.pageUrl_);
    }

    private void setPageUrlBytes(ByteString value) {
        if (value != null) {
            AbstractMessageLite.checkByteStringIsUtf8(value);
            this.pageUrl_ = value.toStringUtf8();
            return;
        }
        throw null;
    }

    public List<String> getPlacementIdsList() {
        return this.placementIds_;
    }

    public int getPlacementIdsCount() {
        return this.placementIds_.size();
    }

    public String getPlacementIds(int index) {
        return (String) this.placementIds_.get(index);
    }

    public ByteString getPlacementIdsBytes(int index) {
        return ByteString.copyFromUtf8((String) this.placementIds_.get(index));
    }

    private void ensurePlacementIdsIsMutable() {
        if (!this.placementIds_.isModifiable()) {
            this.placementIds_ = GeneratedMessageLite.mutableCopy(this.placementIds_);
        }
    }

    private void setPlacementIds(int index, String value) {
        if (value != null) {
            ensurePlacementIdsIsMutable();
            this.placementIds_.set(index, value);
            return;
        }
        throw null;
    }

    private void addPlacementIds(String value) {
        if (value != null) {
            ensurePlacementIdsIsMutable();
            this.placementIds_.add(value);
            return;
        }
        throw null;
    }

    private void addAllPlacementIds(Iterable<String> values) {
        ensurePlacementIdsIsMutable();
        AbstractMessageLite.addAll(values, this.placementIds_);
    }

    private void clearPlacementIds() {
        this.placementIds_ = emptyProtobufList();
    }

    private void addPlacementIdsBytes(ByteString value) {
        if (value != null) {
            AbstractMessageLite.checkByteStringIsUtf8(value);
            ensurePlacementIdsIsMutable();
            this.placementIds_.add(value.toStringUtf8());
            return;
        }
        throw null;
    }

    public String getPublisherId() {
        return this.publisherId_;
    }

    private void setPublisherId(String value) {
        if (value != null) {
            this.publisherId_ = value;
            return;
        }
        throw null;
    }

    private void clearPublisherId() {
        this.publisherId_ = getDefaultInstance().getPublisherId();
    }

    public ByteString getPublisherIdBytes() {
        return ByteString.copyFromUtf8(this.publisherId_);
    }

    private void setPublisherIdBytes(ByteString value) {
        if (value != null) {
            AbstractMessageLite.checkByteStringIsUtf8(value);
            this.publisherId_ = value.toStringUtf8();
            return;
        }
        throw null;
    }

    public String getSdkVersion() {
        return this.sdkVersion_;
    }

    private void setSdkVersion(String value) {
        if (value != null) {
            this.sdkVersion_ = value;
            return;
        }
        throw null;
    }

    private void clearSdkVersion() {
        this.sdkVersion_ = getDefaultInstance().getSdkVersion();
    }

    public ByteString getSdkVersionBytes() {
        return ByteString.copyFromUtf8(this.sdkVersion_);
    }

    private void setSdkVersionBytes(ByteString value) {
        if (value != null) {
            AbstractMessageLite.checkByteStringIsUtf8(value);
            this.sdkVersion_ = value.toStringUtf8();
            return;
        }
        throw null;
    }

    public static Configs$GetWebConfigRequest parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
        return (Configs$GetWebConfigRequest) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static Configs$GetWebConfigRequest parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return (Configs$GetWebConfigRequest) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static Configs$GetWebConfigRequest parseFrom(ByteString data) throws InvalidProtocolBufferException {
        return (Configs$GetWebConfigRequest) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static Configs$GetWebConfigRequest parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return (Configs$GetWebConfigRequest) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static Configs$GetWebConfigRequest parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return (Configs$GetWebConfigRequest) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static Configs$GetWebConfigRequest parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return (Configs$GetWebConfigRequest) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static Configs$GetWebConfigRequest parseFrom(InputStream input) throws InvalidProtocolBufferException {
        return (Configs$GetWebConfigRequest) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static Configs$GetWebConfigRequest parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return (Configs$GetWebConfigRequest) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Configs$GetWebConfigRequest parseDelimitedFrom(InputStream input) throws InvalidProtocolBufferException {
        return (Configs$GetWebConfigRequest) GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }

    public static Configs$GetWebConfigRequest parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return (Configs$GetWebConfigRequest) GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Configs$GetWebConfigRequest parseFrom(CodedInputStream input) throws InvalidProtocolBufferException {
        return (Configs$GetWebConfigRequest) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static Configs$GetWebConfigRequest parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return (Configs$GetWebConfigRequest) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
        return (Builder) DEFAULT_INSTANCE.createBuilder();
    }

    public static Builder newBuilder(Configs$GetWebConfigRequest prototype) {
        return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
    }

    public static void access$100(Configs$GetWebConfigRequest request, String value) {
        request.setAppBundleId(value);
    }

    public static void access$1000(Configs$GetWebConfigRequest request, DevicePlatform value) {
        request.setDevicePlatform(value);
    }

    public static void access$1100(Configs$GetWebConfigRequest request) {
        request.clearDevicePlatform();
    }

    public static void access$1200(Configs$GetWebConfigRequest request, String value) {
        request.setPageUrl(value);
    }

    public static void access$1300(Configs$GetWebConfigRequest request) {
        request.clearPageUrl();
    }

    public static void access$1400(Configs$GetWebConfigRequest request, ByteString value) {
        request.setPageUrlBytes(value);
    }

    public static void access$1500(Configs$GetWebConfigRequest request, int index, String value) {
        request.setPlacementIds(index, value);
    }

    public static void access$1600(Configs$GetWebConfigRequest request, String value) {
        request.addPlacementIds(value);
    }

    public static void access$1700(Configs$GetWebConfigRequest request, Iterable values) {
        request.addAllPlacementIds(values);
    }

    public static void access$1800(Configs$GetWebConfigRequest request) {
        request.clearPlacementIds();
    }

    public static void access$1900(Configs$GetWebConfigRequest request, ByteString value) {
        request.addPlacementIdsBytes(value);
    }

    public static void access$200(Configs$GetWebConfigRequest request) {
        request.clearAppBundleId();
    }

    public static void access$2000(Configs$GetWebConfigRequest request, String value) {
        request.setPublisherId(value);
    }

    public static void access$2100(Configs$GetWebConfigRequest request) {
        request.clearPublisherId();
    }

    public static void access$2200(Configs$GetWebConfigRequest request, ByteString value) {
        request.setPublisherIdBytes(value);
    }

    public static void access$2300(Configs$GetWebConfigRequest request, String value) {
        request.setSdkVersion(value);
    }

    public static void access$2400(Configs$GetWebConfigRequest request) {
        request.clearSdkVersion();
    }

    public static void access$2500(Configs$GetWebConfigRequest request, ByteString value) {
        request.setSdkVersionBytes(value);
    }

    public static void access$300(Configs$GetWebConfigRequest request, ByteString value) {
        request.setAppBundleIdBytes(value);
    }

    public static void access$400(Configs$GetWebConfigRequest request, boolean value) {
        request.setAppHybrid(value);
    }

    public static void access$500(Configs$GetWebConfigRequest request) {
        request.clearAppHybrid();
    }

    public static void access$600(Configs$GetWebConfigRequest request, String value) {
        request.setAppName(value);
    }

    public static void access$700(Configs$GetWebConfigRequest request) {
        request.clearAppName();
    }

    public static void access$800(Configs$GetWebConfigRequest request, ByteString value) {
        request.setAppNameBytes(value);
    }

    public static void access$900(Configs$GetWebConfigRequest request, int value) {
        request.setDevicePlatformValue(value);
    }

    @Override
    public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new Configs$GetWebConfigRequest();
            case NEW_BUILDER:
                return new Builder(0);
            case BUILD_MESSAGE_INFO: {
                Object[] objects = {"appBundleId_", "appHybrid_", "appName_", "devicePlatform_", "pageUrl_",
                        "placementIds_", "publisherId_", "sdkVersion_"};
                return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE,
                        "\0\b\0\0\u0001\b\b\0\u0001\0\u0001\u0208\u0002\u0007\u0003\u0208\u0004\f\u0005\u0208\u0006\u021a\u0007\u0208\b\u0208",
                        objects);
            }
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                if (PARSER == null) {
                    synchronized (Configs$GetWebConfigRequest.class) {
                        if (PARSER == null) {
                            PARSER = new GeneratedMessageLite.DefaultInstanceBasedParser<Configs$GetWebConfigRequest>(DEFAULT_INSTANCE);
                        }
                    }
                }
                return PARSER;
            case GET_MEMOIZED_IS_INITIALIZED:
                return (byte) 1;
            case SET_MEMOIZED_IS_INITIALIZED:
                return null;
            default:
                throw new UnsupportedOperationException();
        }
    }

    public static Configs$GetWebConfigRequest getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Parser<Configs$GetWebConfigRequest> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }
}
