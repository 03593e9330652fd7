package com.zalnenor.proto;

import com.zalnenor.android.min.AdType;
import com.zalnenor.android.min.CorsModeAsset;
import com.zalnenor.android.min.CorsModeRequest;
import com.zalnenor.android.min.CorsModeTracker;
import com.zalnenor.android.min.MaintainAspectRatio;
import com.zalnenor.android.min.Scalable;
import com.zalnenor.android.min.VerificationService;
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

public final class Models$Tag extends GeneratedMessageLite<Models$Tag, Models$Tag.Builder> implements MessageLiteOrBuilder {
    public static final int AD_TYPE_FIELD_NUMBER = 4;
    public static final int CONFIG_FIELD_NUMBER = 2;
    public static final int CORS_MODE_ASSET_FIELD_NUMBER = 12;
    public static final int CORS_MODE_REQUEST_FIELD_NUMBER = 13;
    public static final int CORS_MODE_TRACKER_FIELD_NUMBER = 14;
    private static final Models$Tag DEFAULT_INSTANCE = new Models$Tag();
    public static final int FRIENDLY_IFRAME_FIELD_NUMBER = 19;
    public static final int ID_FIELD_NUMBER = 1;
    public static final int MAINTAIN_ASPECT_RATIO_FIELD_NUMBER = 16;
    public static final int MULTIPAGE_FIELD_NUMBER = 6;
    public static final int MULTISLOT_FIELD_NUMBER = 10;
    private static volatile Parser<Models$Tag> PARSER = null;
    public static final int RESUME_TIMEOUT_FIELD_NUMBER = 11;
    public static final int SCALABLE_FIELD_NUMBER = 15;
    public static final int THIRD_PARTY_ADAPTER_FIELD_NUMBER = 20;
    public static final int VAST_URL_FIELD_NUMBER = 3;
    public static final int VERIFICATION_FILTER_EVENTS_FIELD_NUMBER = 7;
    public static final int VERIFICATION_OM_URL_FIELD_NUMBER = 18;
    public static final int VERIFICATION_REQUIRED_FIELD_NUMBER = 17;
    public static final int VERIFICATION_SERVICES_FIELD_NUMBER = 8;
    public static final int VERIFICATION_VENDOR_WHITELIST_FIELD_NUMBER = 9;
    public static final int VPAID_ALLOWED_FIELD_NUMBER = 22;
    public static final int VPAID_TIMEOUT_FIELD_NUMBER = 21;
    // Maps stored enum numbers to VerificationService values; unknown numbers become UNRECOGNIZED.
    private static final Internal.ListAdapter.Converter<Integer, VerificationService> verificationServices_converter_ = new Internal.ListAdapter.Converter<Integer, VerificationService>() {
        @Override
        public final VerificationService convert(Integer number) {
            VerificationService verificationService;
            int value = number;
            if (value == 0) {
                verificationService = VerificationService.VerificationServiceUnknown;
            } else if (value == 1) {
                verificationService = VerificationService.VerificationServiceMoat;
            } else if (value != 2) {
                verificationService = null;
            } else {
                verificationService = VerificationService.VerificationServiceOpenMeasurement;
            }
            return verificationService == null ? VerificationService.UNRECOGNIZED : verificationService;
        }
    };
    private int adType_;
    private Models$TagConfig config_;
    private int corsModeAsset_;
    private int corsModeRequest_;
    private int corsModeTracker_;
    private boolean friendlyIframe_;
    private int maintainAspectRatio_;
    private boolean multipage_;
    private boolean multislot_;
    private int resumeTimeout_;
    private int scalable_;
    private boolean verificationFilterEvents_;
    private boolean verificationRequired_;
    private int verificationServicesMemoizedSerializedSize;
    private boolean vpaidAllowed_;
    private int vpaidTimeout_;
    private String id_ = "";
    private String thirdPartyAdapter_ = "";
    private String vastUrl_ = "";
    private String verificationOmUrl_ = "";
    private Internal.IntList verificationServices_ = emptyIntList();
    private Internal.ProtobufList<String> verificationVendorWhitelist_ = emptyProtobufList();

    static {
        GeneratedMessageLite.registerDefaultInstance(Models$Tag.class, DEFAULT_INSTANCE);
    }

    private Models$Tag() {}

    private void addAllVerificationServices(Iterable<? extends VerificationService> iterable) {
        ensureVerificationServicesIsMutable();
        for (VerificationService verificationService : iterable) {
            this.verificationServices_.addInt(verificationService.getNumber());
        }
    }

    private void addAllVerificationServicesValue(Iterable<Integer> iterable) {
        ensureVerificationServicesIsMutable();
        for (Integer num : iterable) {
            this.verificationServices_.addInt(num.intValue());
        }
    }

    private void addAllVerificationVendorWhitelist(Iterable<String> iterable) {
        ensureVerificationVendorWhitelistIsMutable();
        addAll(iterable, this.verificationVendorWhitelist_);
    }

    private void addVerificationServices(VerificationService verificationService) {
        if (verificationService != null) {
            ensureVerificationServicesIsMutable();
            this.verificationServices_.addInt(verificationService.getNumber());
            return;
        }
        throw new NullPointerException();
    }

    private void addVerificationServicesValue(int value) {
        ensureVerificationServicesIsMutable();
        this.verificationServices_.addInt(value);
    }

    private void addVerificationVendorWhitelist(String value) {
        if (value != null) {
            ensureVerificationVendorWhitelistIsMutable();
            this.verificationVendorWhitelist_.add(value);
            return;
        }
        throw new NullPointerException();
    }

    private void addVerificationVendorWhitelistBytes(ByteString byteString) {
        if (byteString != null) {
            checkByteStringIsUtf8(byteString);
            ensureVerificationVendorWhitelistIsMutable();
            this.verificationVendorWhitelist_.add(byteString.toStringUtf8());
            return;
        }
        throw new NullPointerException();
    }

    private void ensureVerificationServicesIsMutable() {
        if (!this.verificationServices_.isModifiable()) {
            this.verificationServices_ = GeneratedMessageLite.mutableCopy(this.verificationServices_);
        }
    }

    private void ensureVerificationVendorWhitelistIsMutable() {
        if (!this.verificationVendorWhitelist_.isModifiable()) {
            this.verificationVendorWhitelist_ = GeneratedMessageLite.mutableCopy(this.verificationVendorWhitelist_);
        }
    }

    public static Models$Tag getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    private void mergeConfig(Models$TagConfig config) {
        if (config != null) {
            Models$TagConfig currentConfig = this.config_;
            if (currentConfig == null || currentConfig == Models$TagConfig.getDefaultInstance()) {
                this.config_ = config;
            } else {
                this.config_ = Models$TagConfig.newBuilder(this.config_).mergeFrom(config).buildPartial();
            }
        } else {
            throw new NullPointerException();
        }
    }

    public static Builder newBuilder() {
        return (Builder) DEFAULT_INSTANCE.createBuilder();
    }

    public static Models$Tag parseDelimitedFrom(InputStream inputStream) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream);
    }

    public static Models$Tag parseFrom(ByteBuffer byteBuffer) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteBuffer);
    }

    private void setAdType(AdType adType) {
        if (adType != null) {
            this.adType_ = adType.getNumber();
            return;
        }
        throw new NullPointerException();
    }

    private void setAdTypeValue(int value) {
        this.adType_ = value;
    }

    private void setConfig(Models$TagConfig config) {
        if (config != null) {
            this.config_ = config;
            return;
        }
        throw new NullPointerException();
    }

    private void setConfig(Models$TagConfig.Builder builder) {
        this.config_ = builder.build();
    }

    private void setCorsModeAsset(CorsModeAsset corsModeAsset) {
        if (corsModeAsset != null) {
            this.corsModeAsset_ = corsModeAsset.getNumber();
            return;
        }
        throw new NullPointerException();
    }

    private void setCorsModeAssetValue(int value) {
        this.corsModeAsset_ = value;
    }

    private void setCorsModeRequest(CorsModeRequest corsModeRequest) {
        if (corsModeRequest != null) {
            this.corsModeRequest_ = corsModeRequest.getNumber();
            return;
        }
        throw new NullPointerException();
    }

    private void setCorsModeRequestValue(int value) {
        this.corsModeRequest_ = value;
    }

    private void setCorsModeTracker(CorsModeTracker corsModeTracker) {
        if (corsModeTracker != null) {
            this.corsModeTracker_ = corsModeTracker.getNumber();
            return;
        }
        throw new NullPointerException();
    }

    private void setCorsModeTrackerValue(int value) {
        this.corsModeTracker_ = value;
    }

    private void setFriendlyIframe(boolean value) {
        this.friendlyIframe_ = value;
    }

    private void setId(String value) {
        if (value != null) {
            this.id_ = value;
            return;
        }
        throw new NullPointerException();
    }

    private void setIdBytes(ByteString byteString) {
        if (byteString != null) {
            checkByteStringIsUtf8(byteString);
            this.id_ = byteString.toStringUtf8();
            return;
        }
        throw new NullPointerException();
    }

    private void setMaintainAspectRatio(MaintainAspectRatio maintainAspectRatio) {
        if (maintainAspectRatio != null) {
            this.maintainAspectRatio_ = maintainAspectRatio.getNumber();
            return;
        }
        throw new NullPointerException();
    }

    private void setMaintainAspectRatioValue(int value) {
        this.maintainAspectRatio_ = value;
    }

    private void setMultipage(boolean value) {
        this.multipage_ = value;
    }

    private void setMultislot(boolean value) {
        this.multislot_ = value;
    }

    private void setResumeTimeout(int value) {
        this.resumeTimeout_ = value;
    }

    private void setScalable(Scalable scalable) {
        if (scalable != null) {
            this.scalable_ = scalable.getNumber();
            return;
        }
        throw new NullPointerException();
    }

    private void setScalableValue(int value) {
        this.scalable_ = value;
    }

    private void setThirdPartyAdapter(String value) {
        if (value != null) {
            this.thirdPartyAdapter_ = value;
            return;
        }
        throw new NullPointerException();
    }

    private void setThirdPartyAdapterBytes(ByteString byteString) {
        if (byteString != null) {
            checkByteStringIsUtf8(byteString);
            this.thirdPartyAdapter_ = byteString.toStringUtf8();
            return;
        }
        throw new NullPointerException();
    }

    private void setVastUrl(String value) {
        if (value != null) {
            this.vastUrl_ = value;
            return;
        }
        throw new NullPointerException();
    }

    private void setVastUrlBytes(ByteString byteString) {
        if (byteString != null) {
            checkByteStringIsUtf8(byteString);
            this.vastUrl_ = byteString.toStringUtf8();
            return;
        }
        throw new NullPointerException();
    }

    private void setVerificationFilterEvents(boolean value) {
        this.verificationFilterEvents_ = value;
    }

    private void setVerificationOmUrl(String value) {
        if (value != null) {
            this.verificationOmUrl_ = value;
            return;
        }
        throw new NullPointerException();
    }

    private void setVerificationOmUrlBytes(ByteString byteString) {
        if (byteString != null) {
            checkByteStringIsUtf8(byteString);
            this.verificationOmUrl_ = byteString.toStringUtf8();
            return;
        }
        throw new NullPointerException();
    }

    private void setVerificationRequired(boolean value) {
        this.verificationRequired_ = value;
    }

    private void setVerificationServices(int i, VerificationService verificationService) {
        if (verificationService != null) {
            ensureVerificationServicesIsMutable();
            this.verificationServices_.setInt(i, verificationService.getNumber());
            return;
        }
        throw new NullPointerException();
    }

    private void setVerificationServicesValue(int i, int value) {
        ensureVerificationServicesIsMutable();
        this.verificationServices_.setInt(i, value);
    }

    private void setVerificationVendorWhitelist(int i, String value) {
        if (value != null) {
            ensureVerificationVendorWhitelistIsMutable();
            this.verificationVendorWhitelist_.set(i, value);
            return;
        }
        throw new NullPointerException();
    }

    private void setVpaidAllowed(boolean value) {
        this.vpaidAllowed_ = value;
    }

    private void setVpaidTimeout(int value) {
        this.vpaidTimeout_ = value;
    }

    public static final class Builder extends com.google.protobuf.GeneratedMessageLite.Builder<Models$Tag, Builder> implements MessageLiteOrBuilder {
        public Builder(int i) {
            this();
        }

        public Builder() {
            super(DEFAULT_INSTANCE);
        }

        public final Builder setConfig(Models$TagConfig.Builder builder) {
            copyOnWrite();
            this.instance.setConfig(builder);
            return this;
        }
    }

    @Override
    public final Object dynamicMethod(MethodToInvoke methodToInvoke, Object obj, Object obj2) {
        switch (methodToInvoke) {
            case NEW_MUTABLE_INSTANCE:
                return new Models$Tag();
            case NEW_BUILDER:
                return new Builder(0);
            case BUILD_MESSAGE_INFO:
                return newMessageInfo(DEFAULT_INSTANCE, "\0\u0015\0\0\u0001\u0016\u0015\0\u0002\0\u0001\u0208\u0002\t\u0003\u0208\u0004\f\u0006\u0007\u0007\u0007\b,\t\u021a\n\u0007\u000b\u0004\f\f\r\f\u000e\f\u000f\f\u0010\f\u0011\u0007\u0012\u0208\u0013\u0007\u0014\u0208\u0015\u0004\u0016\u0007", new Object[]{"id_", "config_", "vastUrl_", "adType_", "multipage_", "verificationFilterEvents_", "verificationServices_", "verificationVendorWhitelist_", "multislot_", "resumeTimeout_", "corsModeAsset_", "corsModeRequest_", "corsModeTracker_", "scalable_", "maintainAspectRatio_", "verificationRequired_", "verificationOmUrl_", "friendlyIframe_", "thirdPartyAdapter_", "vpaidTimeout_", "vpaidAllowed_"});
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                Parser<Models$Tag> parser = PARSER;
                if (parser == null) {
                    synchronized (Models$Tag.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                            PARSER = parser;
                        }
                    }
                }
                return parser;
            case GET_MEMOIZED_IS_INITIALIZED:
                return (byte) 1;
            case SET_MEMOIZED_IS_INITIALIZED:
                return null;
            default:
                throw new UnsupportedOperationException();
        }
    }

    public AdType getAdType() {
        AdType adType = AdType.forNumber(this.adType_);
        return adType == null ? AdType.UNRECOGNIZED : adType;
    }

    public int getAdTypeValue() {
        return this.adType_;
    }

    public Models$TagConfig getConfig() {
        Models$TagConfig config = this.config_;
        return config == null ? Models$TagConfig.getDefaultInstance() : config;
    }

    public CorsModeAsset getCorsModeAsset() {
        CorsModeAsset corsModeAsset;
        int i = this.corsModeAsset_;
        if (i == 0) {
            corsModeAsset = CorsModeAsset.CorsModeAssetDefault;
        } else if (i != 1) {
            corsModeAsset = null;
        } else {
            corsModeAsset = CorsModeAsset.CorsModeAssetStrict;
        }
        return corsModeAsset == null ? CorsModeAsset.UNRECOGNIZED : corsModeAsset;
    }

    public int getCorsModeAssetValue() {
        return this.corsModeAsset_;
    }

    public CorsModeRequest getCorsModeRequest() {
        CorsModeRequest corsModeRequest;
        int i = this.corsModeRequest_;
        if (i == 0) {
            corsModeRequest = CorsModeRequest.CorsModeRequestDefault;
        } else if (i != 1) {
            corsModeRequest = null;
        } else {
            corsModeRequest = CorsModeRequest.CorsModeRequestStrict;
        }
        return corsModeRequest == null ? CorsModeRequest.UNRECOGNIZED : corsModeRequest;
    }

    public int getCorsModeRequestValue() {
        return this.corsModeRequest_;
    }

    public CorsModeTracker getCorsModeTracker() {
        CorsModeTracker corsModeTracker;
        int i = this.corsModeTracker_;
        if (i == 0) {
            corsModeTracker = CorsModeTracker.CorsModeTrackerDefault;
        } else if (i == 1) {
            corsModeTracker = CorsModeTracker.CorsModeTrackerStrict;
        } else if (i != 2) {
            corsModeTracker = null;
        } else {
            corsModeTracker = CorsModeTracker.CorsModeTrackerOpaque;
        }
        return corsModeTracker == null ? CorsModeTracker.UNRECOGNIZED : corsModeTracker;
    }

    public int getCorsModeTrackerValue() {
        return this.corsModeTracker_;
    }

    public boolean getFriendlyIframe() {
        return this.friendlyIframe_;
    }

    public String getId() {
        return this.id_;
    }

    public ByteString getIdBytes() {
        return ByteString.copyFromUtf8(this.id_);
    }

    public MaintainAspectRatio getMaintainAspectRatio() {
        MaintainAspectRatio maintainAspectRatio;
        int i = this.maintainAspectRatio_;
        if (i == 0) {
            maintainAspectRatio = MaintainAspectRatio.MaintainAspectRatioDefault;
        } else if (i == 1) {
            maintainAspectRatio = MaintainAspectRatio.MaintainAspectRatioOff;
        } else if (i != 2) {
            maintainAspectRatio = null;
        } else {
            maintainAspectRatio = MaintainAspectRatio.MaintainAspectRatioOn;
        }
        return maintainAspectRatio == null ? MaintainAspectRatio.UNRECOGNIZED : maintainAspectRatio;
    }

    public int getMaintainAspectRatioValue() {
        return this.maintainAspectRatio_;
    }

    public boolean getMultipage() {
        return this.multipage_;
    }

    public boolean getMultislot() {
        return this.multislot_;
    }

    public int getResumeTimeout() {
        return this.resumeTimeout_;
    }

    public Scalable getScalable() {
        Scalable scalable;
        int i = this.scalable_;
        if (i == 0) {
            scalable = Scalable.ScalableDefault;
        } else if (i == 1) {
            scalable = Scalable.ScalableOff;
        } else if (i == 2) {
            scalable = Scalable.ScalableOn;
        } else if (i != 3) {
            scalable = null;
        } else {
            scalable = Scalable.ScalableResponsive;
        }
        return scalable == null ? Scalable.UNRECOGNIZED : scalable;
    }

    public int getScalableValue() {
        return this.scalable_;
    }

    public String getThirdPartyAdapter() {
        return this.thirdPartyAdapter_;
    }

    public ByteString getThirdPartyAdapterBytes() {
        return ByteString.copyFromUtf8(this.thirdPartyAdapter_);
    }

    public String getVastUrl() {
        return this.vastUrl_;
    }

    public ByteString getVastUrlBytes() {
        return ByteString.copyFromUtf8(this.vastUrl_);
    }

    public boolean getVerificationFilterEvents() {
        return this.verificationFilterEvents_;
    }

    public String getVerificationOmUrl() {
        return this.verificationOmUrl_;
    }

    public ByteString getVerificationOmUrlBytes() {
        return ByteString.copyFromUtf8(this.verificationOmUrl_);
    }

    public boolean getVerificationRequired() {
        return this.verificationRequired_;
    }

    public VerificationService getVerificationServices(int i) {
        return verificationServices_converter_.convert(this.verificationServices_.getInt(i));
    }

    public int getVerificationServicesCount() {
        return this.verificationServices_.size();
    }

    public List<VerificationService> getVerificationServicesList() {
        return new Internal.ListAdapter<>(this.verificationServices_, verificationServices_converter_);
    }

    public int getVerificationServicesValue(int i) {
        return this.verificationServices_.getInt(i);
    }

    public List<Integer> getVerificationServicesValueList() {
        return this.verificationServices_;
    }

    public String getVerificationVendorWhitelist(int i) {
        return this.verificationVendorWhitelist_.get(i);
    }

    public ByteString getVerificationVendorWhitelistBytes(int i) {
        return ByteString.copyFromUtf8(this.verificationVendorWhitelist_.get(i));
    }

    public int getVerificationVendorWhitelistCount() {
        return this.verificationVendorWhitelist_.size();
    }

    public List<String> getVerificationVendorWhitelistList() {
        return this.verificationVendorWhitelist_;
    }

    public boolean getVpaidAllowed() {
        return this.vpaidAllowed_;
    }

    public int getVpaidTimeout() {
        return this.vpaidTimeout_;
    }

    public boolean hasConfig() {
        return this.config_ != null;
    }

    public static Parser<Models$Tag> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }

    public static Models$Tag parseDelimitedFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream, extensionRegistryLite);
    }

    public static Models$Tag parseFrom(ByteBuffer byteBuffer, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteBuffer, extensionRegistryLite);
    }

    public static Models$Tag parseFrom(ByteString byteString) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteString);
    }

    public static Builder newBuilder(Models$Tag prototype) {
        return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
    }

    public static Models$Tag parseFrom(ByteString byteString, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteString, extensionRegistryLite);
    }

    public static Models$Tag parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static Models$Tag parseFrom(byte[] data, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistryLite);
    }

    public static Models$Tag parseFrom(InputStream inputStream) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream);
    }

    public static Models$Tag parseFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream, extensionRegistryLite);
    }

    public static Models$Tag parseFrom(CodedInputStream codedInputStream) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, codedInputStream);
    }

    public static Models$Tag parseFrom(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, codedInputStream, extensionRegistryLite);
    }

    private void clearAdType() {
        this.adType_ = 0;
    }

    private void clearConfig() {
        this.config_ = null;
    }

    private void clearCorsModeAsset() {
        this.corsModeAsset_ = 0;
    }

    private void clearCorsModeRequest() {
        this.corsModeRequest_ = 0;
    }

    private void clearCorsModeTracker() {
        this.corsModeTracker_ = 0;
    }

    private void clearFriendlyIframe() {
        this.friendlyIframe_ = false;
    }

    private void clearId() {
        this.id_ = getDefaultInstance().getId();
    }

    private void clearMaintainAspectRatio() {
        this.maintainAspectRatio_ = 0;
    }

    private void clearMultipage() {
        this.multipage_ = false;
    }

    private void clearMultislot() {
        this.multislot_ = false;
    }

    private void clearResumeTimeout() {
        this.resumeTimeout_ = 0;
    }

    private void clearScalable() {
        this.scalable_ = 0;
    }

    private void clearThirdPartyAdapter() {
        this.thirdPartyAdapter_ = getDefaultInstance().getThirdPartyAdapter();
    }

    private void clearVastUrl() {
        this.vastUrl_ = getDefaultInstance().getVastUrl();
    }

    private void clearVerificationFilterEvents() {
        this.verificationFilterEvents_ = false;
    }

    private void clearVerificationOmUrl() {
        this.verificationOmUrl_ = getDefaultInstance().getVerificationOmUrl();
    }

    private void clearVerificationRequired() {
        this.verificationRequired_ = false;
    }

    private void clearVerificationServices() {
        this.verificationServices_ = emptyIntList();
    }

    private void clearVerificationVendorWhitelist() {
        this.verificationVendorWhitelist_ = emptyProtobufList();
    }

    private void clearVpaidAllowed() {
        this.vpaidAllowed_ = false;
    }

    private void clearVpaidTimeout() {
        this.vpaidTimeout_ = 0;
    }
}
