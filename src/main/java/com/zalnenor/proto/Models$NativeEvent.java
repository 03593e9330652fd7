package com.zalnenor.proto;

import com.zalnenor.android.min.AdType;
import com.zalnenor.android.min.ErrorReason;
import com.zalnenor.android.min.TagResponseOrBuilder;
import com.google.protobuf.AbstractMessageLite;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MapEntryLite;
import com.google.protobuf.MapFieldLite;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;
import com.google.protobuf.WireFormat;

import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class Models$NativeEvent extends GeneratedMessageLite<Models$NativeEvent, Models$NativeEvent.NativeEventBuilder>
        implements MessageLiteOrBuilder {
    public static final int AD_TYPE_FIELD_NUMBER = 9;
    public static final int APP_IOS_RECEIPT_FIELD_NUMBER = 16;
    public static final int CLIENT_CREATED_AT_FIELD_NUMBER = 25;
    public static final int CLIENT_REQUEST_CYCLE_ID_FIELD_NUMBER = 24;
    public static final int CONNECTIVITY_FIELD_NUMBER = 17;
    public static final int CONSENT_IABTCF_FIELD_NUMBER = 34;
    public static final int CREATIVE_DURATION_FIELD_NUMBER = 20;
    public static final int CUSTOM_LABEL_FIELD_NUMBER = 10;
    public static final int CUSTOM_REVENUE_CURRENCY_FIELD_NUMBER = 12;
    public static final int CUSTOM_REVENUE_FIELD_NUMBER = 11;
    private static final Models$NativeEvent DEFAULT_INSTANCE;
    public static final int ERROR_CAUSES_FIELD_NUMBER = 33;
    public static final int ERROR_MESSAGE_FIELD_NUMBER = 1;
    public static final int ERROR_REASON_FIELD_NUMBER = 2;
    public static final int GDPR_FIELD_NUMBER = 35;
    public static final int GEOLOCATION_ACCURACY_FIELD_NUMBER = 13;
    public static final int GEOLOCATION_LATITUDE_FIELD_NUMBER = 14;
    public static final int GEOLOCATION_LONGITUDE_FIELD_NUMBER = 15;
    public static final int HTTP_HEADERS_FIELD_NUMBER = 26;
    public static final int HTTP_STATUS_CODE_FIELD_NUMBER = 27;
    public static final int KLASS_FIELD_NUMBER = 3;
    public static final int MEDIA_FILE_TYPE_FIELD_NUMBER = 19;
    public static final int OFFSET_FIELD_NUMBER = 23;
    public static final int ORIGINAL_URL_FIELD_NUMBER = 28;
    private static volatile Parser<Models$NativeEvent> PARSER = null;
    public static final int PAYLOAD_FIELD_NUMBER = 29;
    public static final int PLACEMENT_GROUP_ID_FIELD_NUMBER = 18;
    public static final int PLACEMENT_ID_FIELD_NUMBER = 4;
    public static final int REPORTING_SHOULD_SAMPLE_FIELD_NUMBER = 32;
    public static final int REWIRED_KLASS_FIELD_NUMBER = 8;
    public static final int SESSION_ID_FIELD_NUMBER = 5;
    public static final int TAG_ID_FIELD_NUMBER = 6;
    public static final int TAG_REQUEST_ID_FIELD_NUMBER = 7;
    public static final int TRACKER_KLASS_FIELD_NUMBER = 31;
    public static final int URL_FIELD_NUMBER = 30;
    public static final int VISIBLE_FIELD_NUMBER = 21;
    private int adType_;
    private ByteString appIosReceipt_ = ByteString.EMPTY;
    private long clientCreatedAt_;
    private String clientRequestCycleId_ = "";
    private int connectivity_;
    private String consentIabtcf_ = "";
    private int creativeDuration_;
    private String customLabel_ = "";
    private int customRevenue_;
    private String customRevenueCurrency_ = "";
    private Internal.ProtobufList<Models$ErrorCause> errorCauses_ = GeneratedMessageLite.emptyProtobufList();
    private String errorMessage_ = "";
    private int errorReason_;
    private boolean gdpr_;
    private double geolocationAccuracy_;
    private double geolocationLatitude_;
    private double geolocationLongitude_;
    private MapFieldLite<String, Models$HttpHeadersValue> httpHeaders_ = MapFieldLite.emptyMapField();
    private int httpStatusCode_;
    private String klass_ = "";
    private String mediaFileType_ = "";
    private int offset_;
    private String originalUrl_ = "";
    private String payload_ = "";
    private String placementGroupId_ = "";
    private String placementId_ = "";
    private boolean reportingShouldSample_;
    private String rewiredKlass_ = "";
    private String sessionId_ = "";
    private String tagId_ = "";
    private String tagRequestId_ = "";
    private String trackerKlass_ = "";
    private String url_ = "";
    private boolean visible_;

    static {
        Models$NativeEvent nativeEvent = new Models$NativeEvent();
        DEFAULT_INSTANCE = nativeEvent;
        GeneratedMessageLite.registerDefaultInstance(Models$NativeEvent.class, nativeEvent);
    }

    private Models$NativeEvent() {
    }

    private void addAllErrorCauses(Iterable<? extends Models$ErrorCause> iterable) {
        ensureErrorCausesIsMutable();
        AbstractMessageLite.addAll(iterable, this.errorCauses_);
    }

    private void addErrorCauses(Models$ErrorCause errorCause) {
        errorCause.getClass();
        ensureErrorCausesIsMutable();
        this.errorCauses_.add(errorCause);
    }

    private void ensureErrorCausesIsMutable() {
        Internal.ProtobufList<Models$ErrorCause> protobufList = this.errorCauses_;
        if (protobufList.isModifiable()) {
            return;
        }
        this.errorCauses_ = GeneratedMessageLite.mutableCopy(protobufList);
    }

    private MapFieldLite<String, Models$HttpHeadersValue> internalGetMutableHttpHeaders() {
        MapFieldLite<String, Models$HttpHeadersValue> mapField = this.httpHeaders_;
        if (!mapField.isMutable()) {
            this.httpHeaders_ = mapField.mutableCopy();
        }
        return this.httpHeaders_;
    }

    public static NativeEventBuilder newBuilder() {
        return (NativeEventBuilder) DEFAULT_INSTANCE.createBuilder();
    }

    public static Models$NativeEvent parseDelimitedFrom(InputStream inputStream) throws InvalidProtocolBufferException {
        return (Models$NativeEvent) GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream);
    }

    public static Models$NativeEvent parseFrom(ByteBuffer byteBuffer) throws InvalidProtocolBufferException {
        return (Models$NativeEvent) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteBuffer);
    }

    private void removeErrorCauses(int index) {
        ensureErrorCausesIsMutable();
        this.errorCauses_.remove(index);
    }

    private void setAdType(AdType adType) {
        adType.getClass();
        this.adType_ = adType.getNumber();
    }

    private void setAppIosReceipt(ByteString byteString) {
        byteString.getClass();
        this.appIosReceipt_ = byteString;
    }

    private void setClientRequestCycleId(String str) {
        str.getClass();
        this.clientRequestCycleId_ = str;
    }

    private void setClientRequestCycleIdBytes(ByteString byteString) {
        byteString.getClass();
        AbstractMessageLite.checkByteStringIsUtf8(byteString);
        this.clientRequestCycleId_ = byteString.toStringUtf8();
    }

    private void setConsentIabtcf(String str) {
        str.getClass();
        this.consentIabtcf_ = str;
    }

    private void setConsentIabtcfBytes(ByteString byteString) {
        byteString.getClass();
        AbstractMessageLite.checkByteStringIsUtf8(byteString);
        this.consentIabtcf_ = byteString.toStringUtf8();
    }

    private void setCustomLabel(String str) {
        str.getClass();
        this.customLabel_ = str;
    }

    private void setCustomLabelBytes(ByteString byteString) {
        byteString.getClass();
        AbstractMessageLite.checkByteStringIsUtf8(byteString);
        this.customLabel_ = byteString.toStringUtf8();
    }

    private void setCustomRevenueCurrency(String str) {
        str.getClass();
        this.customRevenueCurrency_ = str;
    }

    private void setCustomRevenueCurrencyBytes(ByteString byteString) {
        byteString.getClass();
        AbstractMessageLite.checkByteStringIsUtf8(byteString);
        this.customRevenueCurrency_ = byteString.toStringUtf8();
    }

    private void setErrorCauses(int index, Models$ErrorCause errorCause) {
        errorCause.getClass();
        ensureErrorCausesIsMutable();
        this.errorCauses_.set(index, errorCause);
    }

    private void setErrorMessage(String str) {
        str.getClass();
        this.errorMessage_ = str;
    }

    private void setErrorMessageBytes(ByteString byteString) {
        byteString.getClass();
        AbstractMessageLite.checkByteStringIsUtf8(byteString);
        this.errorMessage_ = byteString.toStringUtf8();
    }

    private void setErrorReason(ErrorReason errorReason) {
        errorReason.getClass();
        this.errorReason_ = errorReason.getNumber();
    }

    private void setKlass(String str) {
        str.getClass();
        this.klass_ = str;
    }

    private void setKlassBytes(ByteString byteString) {
        byteString.getClass();
        AbstractMessageLite.checkByteStringIsUtf8(byteString);
        this.klass_ = byteString.toStringUtf8();
    }

    private void setMediaFileType(String str) {
        str.getClass();
        this.mediaFileType_ = str;
    }

    private void setMediaFileTypeBytes(ByteString byteString) {
        byteString.getClass();
        AbstractMessageLite.checkByteStringIsUtf8(byteString);
        this.mediaFileType_ = byteString.toStringUtf8();
    }

    private void setOriginalUrl(String str) {
        str.getClass();
        this.originalUrl_ = str;
    }

    private void setOriginalUrlBytes(ByteString byteString) {
        byteString.getClass();
        AbstractMessageLite.checkByteStringIsUtf8(byteString);
        this.originalUrl_ = byteString.toStringUtf8();
    }

    private void setPayload(String str) {
        str.getClass();
        this.payload_ = str;
    }

    private void setPayloadBytes(ByteString byteString) {
        byteString.getClass();
        AbstractMessageLite.checkByteStringIsUtf8(byteString);
        this.payload_ = byteString.toStringUtf8();
    }

    private void setPlacementGroupId(String str) {
        str.getClass();
        this.placementGroupId_ = str;
    }

    private void setPlacementGroupIdBytes(ByteString byteString) {
        byteString.getClass();
        AbstractMessageLite.checkByteStringIsUtf8(byteString);
        this.placementGroupId_ = byteString.toStringUtf8();
    }

    private void setPlacementId(String str) {
        str.getClass();
        this.placementId_ = str;
    }

    private void setPlacementIdBytes(ByteString byteString) {
        byteString.getClass();
        AbstractMessageLite.checkByteStringIsUtf8(byteString);
        this.placementId_ = byteString.toStringUtf8();
    }

    private void setRewiredKlass(String str) {
        str.getClass();
        this.rewiredKlass_ = str;
    }

    private void setRewiredKlassBytes(ByteString byteString) {
        byteString.getClass();
        AbstractMessageLite.checkByteStringIsUtf8(byteString);
        this.rewiredKlass_ = byteString.toStringUtf8();
    }

    private void setSessionId(String str) {
        str.getClass();
        this.sessionId_ = str;
    }

    private void setSessionIdBytes(ByteString byteString) {
        byteString.getClass();
        AbstractMessageLite.checkByteStringIsUtf8(byteString);
        this.sessionId_ = byteString.toStringUtf8();
    }

    private void setTagId(String str) {
        str.getClass();
        this.tagId_ = str;
    }

    private void setTagIdBytes(ByteString byteString) {
        byteString.getClass();
        AbstractMessageLite.checkByteStringIsUtf8(byteString);
        this.tagId_ = byteString.toStringUtf8();
    }

    private void setTagRequestId(String str) {
        str.getClass();
        this.tagRequestId_ = str;
    }

    private void setTagRequestIdBytes(ByteString byteString) {
        byteString.getClass();
        AbstractMessageLite.checkByteStringIsUtf8(byteString);
        this.tagRequestId_ = byteString.toStringUtf8();
    }

    private void setTrackerKlass(String str) {
        str.getClass();
        this.trackerKlass_ = str;
    }

    private void setTrackerKlassBytes(ByteString byteString) {
        byteString.getClass();
        AbstractMessageLite.checkByteStringIsUtf8(byteString);
        this.trackerKlass_ = byteString.toStringUtf8();
    }

    private void setUrl(String str) {
        str.getClass();
        this.url_ = str;
    }

    private void setUrlBytes(ByteString byteString) {
        byteString.getClass();
        AbstractMessageLite.checkByteStringIsUtf8(byteString);
        this.url_ = byteString.toStringUtf8();
    }

    public boolean containsHttpHeaders(String str) {
        str.getClass();
        return internalGetHttpHeaders().containsKey(str);
    }

    @Override
    public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke methodToInvoke, Object obj, Object obj2) {
        switch (methodToInvoke) {
            case NEW_MUTABLE_INSTANCE:
                return new Models$NativeEvent();
            case NEW_BUILDER:
                return new NativeEventBuilder(0);
            case BUILD_MESSAGE_INFO:
                Object[] objArr = {"errorMessage_", "errorReason_", "klass_", "placementId_", "sessionId_", "tagId_", "tagRequestId_", "rewiredKlass_", "adType_", "customLabel_", "customRevenue_", "customRevenueCurrency_", "geolocationAccuracy_", "geolocationLatitude_", "geolocationLongitude_", "appIosReceipt_", "connectivity_", "placementGroupId_", "mediaFileType_", "creativeDuration_", "visible_", "offset_", "clientRequestCycleId_", "clientCreatedAt_", "httpHeaders_", HttpHeadersDefaults.HTTP_HEADERS_DEFAULT_ENTRY, "httpStatusCode_", "originalUrl_", "payload_", "url_", "trackerKlass_", "reportingShouldSample_", "errorCauses_", Models$ErrorCause.class, "consentIabtcf_", "gdpr_"};
                return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "\u0000\"\u0000\u0000\u0001#\"\u0001\u0001\u0000\u0001\u0208\u0002\f\u0003\u0208\u0004\u0208\u0005\u0208\u0006\u0208\u0007\u0208\b\u0208\t\f\n\u0208\u000b\u000b\f\u0208\r\u0000\u000e\u0000\u000f\u0000\u0010\n\u0011\u0004\u0012\u0208\u0013\u0208\u0014\u0004\u0015\u0007\u0017\u0004\u0018\u0208\u0019\u0002\u001a2\u001b\u0004\u001c\u0208\u001d\u0208\u001e\u0208\u001f\u0208 \u0007!\u001b\"\u0208#\u0007", objArr);
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                Parser parser = PARSER;
                if (parser == null) {
                    synchronized (Models$NativeEvent.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new GeneratedMessageLite.DefaultInstanceBasedParser(DEFAULT_INSTANCE);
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

    public ByteString getAppIosReceipt() {
        return this.appIosReceipt_;
    }

    public long getClientCreatedAt() {
        return this.clientCreatedAt_;
    }

    public String getClientRequestCycleId() {
        return this.clientRequestCycleId_;
    }

    public ByteString getClientRequestCycleIdBytes() {
        return ByteString.copyFromUtf8(this.clientRequestCycleId_);
    }

    public int getConnectivity() {
        return this.connectivity_;
    }

    public String getConsentIabtcf() {
        return this.consentIabtcf_;
    }

    public ByteString getConsentIabtcfBytes() {
        return ByteString.copyFromUtf8(this.consentIabtcf_);
    }

    public int getCreativeDuration() {
        return this.creativeDuration_;
    }

    public String getCustomLabel() {
        return this.customLabel_;
    }

    public ByteString getCustomLabelBytes() {
        return ByteString.copyFromUtf8(this.customLabel_);
    }

    public int getCustomRevenue() {
        return this.customRevenue_;
    }

    public String getCustomRevenueCurrency() {
        return this.customRevenueCurrency_;
    }

    public ByteString getCustomRevenueCurrencyBytes() {
        return ByteString.copyFromUtf8(this.customRevenueCurrency_);
    }

    public Models$ErrorCause getErrorCauses(int index) {
        return this.errorCauses_.get(index);
    }

    public int getErrorCausesCount() {
        return this.errorCauses_.size();
    }

    public List<Models$ErrorCause> getErrorCausesList() {
        return this.errorCauses_;
    }

    public TagResponseOrBuilder getErrorCausesOrBuilder(int index) {
        return this.errorCauses_.get(index);
    }

    public List<? extends TagResponseOrBuilder> getErrorCausesOrBuilderList() {
        return this.errorCauses_;
    }

    public String getErrorMessage() {
        return this.errorMessage_;
    }

    public ByteString getErrorMessageBytes() {
        return ByteString.copyFromUtf8(this.errorMessage_);
    }

    public ErrorReason getErrorReason() {
        ErrorReason errorReason = ErrorReason.forNumber(this.errorReason_);
        return errorReason == null ? ErrorReason.UNRECOGNIZED : errorReason;
    }

    public int getErrorReasonValue() {
        return this.errorReason_;
    }

    public boolean getGdpr() {
        return this.gdpr_;
    }

    public double getGeolocationAccuracy() {
        return this.geolocationAccuracy_;
    }

    public double getGeolocationLatitude() {
        return this.geolocationLatitude_;
    }

    public double getGeolocationLongitude() {
        return this.geolocationLongitude_;
    }

    @Deprecated
    public Map<String, Models$HttpHeadersValue> getHttpHeaders() {
        return getHttpHeadersMap();
    }

    public int getHttpHeadersCount() {
        return internalGetHttpHeaders().size();
    }

    public Map<String, Models$HttpHeadersValue> getHttpHeadersMap() {
        return Collections.unmodifiableMap(internalGetHttpHeaders());
    }

    public Models$HttpHeadersValue getHttpHeadersOrDefault(String str, Models$HttpHeadersValue defaultValue) {
        str.getClass();
        MapFieldLite<String, Models$HttpHeadersValue> mapField = internalGetHttpHeaders();
        return mapField.containsKey(str) ? (Models$HttpHeadersValue) mapField.get(str) : defaultValue;
    }

    public Models$HttpHeadersValue getHttpHeadersOrThrow(String str) {
        str.getClass();
        MapFieldLite<String, Models$HttpHeadersValue> mapField = internalGetHttpHeaders();
        if (!mapField.containsKey(str)) {
            throw new IllegalArgumentException();
        }
        return (Models$HttpHeadersValue) mapField.get(str);
    }

    public int getHttpStatusCode() {
        return this.httpStatusCode_;
    }

    public String getKlass() {
        return this.klass_;
    }

    public ByteString getKlassBytes() {
        return ByteString.copyFromUtf8(this.klass_);
    }

    public String getMediaFileType() {
        return this.mediaFileType_;
    }

    public ByteString getMediaFileTypeBytes() {
        return ByteString.copyFromUtf8(this.mediaFileType_);
    }

    public int getOffset() {
        return this.offset_;
    }

    public String getOriginalUrl() {
        return this.originalUrl_;
    }

    public ByteString getOriginalUrlBytes() {
        return ByteString.copyFromUtf8(this.originalUrl_);
    }

    public String getPayload() {
        return this.payload_;
    }

    public ByteString getPayloadBytes() {
        return ByteString.copyFromUtf8(this.payload_);
    }

    public String getPlacementGroupId() {
        return this.placementGroupId_;
    }

    public ByteString getPlacementGroupIdBytes() {
        return ByteString.copyFromUtf8(this.placementGroupId_);
    }

    public String getPlacementId() {
        return this.placementId_;
    }

    public ByteString getPlacementIdBytes() {
        return ByteString.copyFromUtf8(this.placementId_);
    }

    public boolean getReportingShouldSample() {
        return this.reportingShouldSample_;
    }

    public String getRewiredKlass() {
        return this.rewiredKlass_;
    }

    public ByteString getRewiredKlassBytes() {
        return ByteString.copyFromUtf8(this.rewiredKlass_);
    }

    public String getSessionId() {
        return this.sessionId_;
    }

    public ByteString getSessionIdBytes() {
        return ByteString.copyFromUtf8(this.sessionId_);
    }

    public String getTagId() {
        return this.tagId_;
    }

    public ByteString getTagIdBytes() {
        return ByteString.copyFromUtf8(this.tagId_);
    }

    public String getTagRequestId() {
        return this.tagRequestId_;
    }

    public ByteString getTagRequestIdBytes() {
        return ByteString.copyFromUtf8(this.tagRequestId_);
    }

    public String getTrackerKlass() {
        return this.trackerKlass_;
    }

    public ByteString getTrackerKlassBytes() {
        return ByteString.copyFromUtf8(this.trackerKlass_);
    }

    public String getUrl() {
        return this.url_;
    }

    public ByteString getUrlBytes() {
        return ByteString.copyFromUtf8(this.url_);
    }

    public boolean getVisible() {
        return this.visible_;
    }

    private void setClientCreatedAt(long value) {
        this.clientCreatedAt_ = value;
    }

    private void setConnectivity(int value) {
        this.connectivity_ = value;
    }

    private void setCreativeDuration(int value) {
        this.creativeDuration_ = value;
    }

    private void setCustomRevenue(int value) {
        this.customRevenue_ = value;
    }

    private void setErrorReasonValue(int value) {
        this.errorReason_ = value;
    }

    private void setGdpr(boolean value) {
        this.gdpr_ = value;
    }

    private void setGeolocationAccuracy(double value) {
        this.geolocationAccuracy_ = value;
    }

    private void setGeolocationLatitude(double value) {
        this.geolocationLatitude_ = value;
    }

    private void setGeolocationLongitude(double value) {
        this.geolocationLongitude_ = value;
    }

    private void setHttpStatusCode(int value) {
        this.httpStatusCode_ = value;
    }

    private void setOffset(int value) {
        this.offset_ = value;
    }

    private void setReportingShouldSample(boolean value) {
        this.reportingShouldSample_ = value;
    }

    private void setVisible(boolean value) {
        this.visible_ = value;
    }

    public static final class NativeEventBuilder extends GeneratedMessageLite.Builder<Models$NativeEvent, NativeEventBuilder>
            implements MessageLiteOrBuilder {
        public NativeEventBuilder(int unused) {
            this();
        }

        public final NativeEventBuilder setAdType(AdType adType) {
            copyOnWrite();
            this.instance.setAdType(adType);
            return this;
        }

        public final NativeEventBuilder setClientRequestCycleId(String str) {
            copyOnWrite();
            this.instance.setClientRequestCycleId(str);
            return this;
        }

        public final NativeEventBuilder setCreativeDuration(int value) {
            copyOnWrite();
            this.instance.setCreativeDuration(value);
            return this;
        }

        public final NativeEventBuilder setGeolocationAccuracy(double value) {
            copyOnWrite();
            this.instance.setGeolocationAccuracy(value);
            return this;
        }

        public final NativeEventBuilder setGeolocationLatitude(double value) {
            copyOnWrite();
            this.instance.setGeolocationLatitude(value);
            return this;
        }

        public final void setGeolocationLongitude(double value) {
            copyOnWrite();
            this.instance.setGeolocationLongitude(value);
        }

        public final NativeEventBuilder setKlass(String str) {
            copyOnWrite();
            this.instance.setKlass(str);
            return this;
        }

        public final NativeEventBuilder setPlacementGroupId(String str) {
            copyOnWrite();
            this.instance.setPlacementGroupId(str);
            return this;
        }

        public final NativeEventBuilder setPlacementId(String str) {
            copyOnWrite();
            this.instance.setPlacementId(str);
            return this;
        }

        public final NativeEventBuilder setTagId(String str) {
            copyOnWrite();
            this.instance.setTagId(str);
            return this;
        }

        public final NativeEventBuilder setTagRequestId(String str) {
            copyOnWrite();
            this.instance.setTagRequestId(str);
            return this;
        }

        public final void setClientCreatedAt(long value) {
            copyOnWrite();
            this.instance.setClientCreatedAt(value);
        }

        public final void addAllErrorCauses(ArrayList arrayList) {
            copyOnWrite();
            this.instance.addAllErrorCauses(arrayList);
        }

        public final void putAllHttpHeaders(HashMap hashMap) {
            copyOnWrite();
            this.instance.getMutableHttpHeadersMap().putAll(hashMap);
        }

        public final void setConnectivity(int value) {
            copyOnWrite();
            this.instance.setConnectivity(value);
        }

        public final void setConsentIabtcf(String str) {
            copyOnWrite();
            this.instance.setConsentIabtcf(str);
        }

        public final void setCustomLabel(String str) {
            copyOnWrite();
            this.instance.setCustomLabel(str);
        }

        public final void setCustomRevenue(int value) {
            copyOnWrite();
            this.instance.setCustomRevenue(value);
        }

        public final void setCustomRevenueCurrency(String str) {
            copyOnWrite();
            this.instance.setCustomRevenueCurrency(str);
        }

        public final void setErrorMessage(String str) {
            copyOnWrite();
            this.instance.setErrorMessage(str);
        }

        public final void setErrorReason(ErrorReason errorReason) {
            copyOnWrite();
            this.instance.setErrorReason(errorReason);
        }

        public final void setGdpr(boolean value) {
            copyOnWrite();
            this.instance.setGdpr(value);
        }

        public final void setHttpStatusCode(int value) {
            copyOnWrite();
            this.instance.setHttpStatusCode(value);
        }

        public final void setMediaFileType(String str) {
            copyOnWrite();
            this.instance.setMediaFileType(str);
        }

        public final void setOffset(int value) {
            copyOnWrite();
            this.instance.setOffset(value);
        }

        public final void setOriginalUrl(String str) {
            copyOnWrite();
            this.instance.setOriginalUrl(str);
        }

        public final void setPayload(String str) {
            copyOnWrite();
            this.instance.setPayload(str);
        }

        public final void setPayloadBytes(ByteString byteString) {
            copyOnWrite();
            this.instance.setPayloadBytes(byteString);
        }

        public final void setReportingShouldSample(boolean value) {
            copyOnWrite();
            this.instance.setReportingShouldSample(value);
        }

        public final void setRewiredKlass(String str) {
            copyOnWrite();
            this.instance.setRewiredKlass(str);
        }

        public final void setSessionId(String str) {
            copyOnWrite();
            this.instance.setSessionId(str);
        }

        public final void setTrackerKlass(String str) {
            copyOnWrite();
            this.instance.setTrackerKlass(str);
        }

        public final void setUrl(String str) {
            copyOnWrite();
            this.instance.setUrl(str);
        }

        public final void setVisible(boolean value) {
            copyOnWrite();
            this.instance.setVisible(value);
        }

        public NativeEventBuilder() {
            super(DEFAULT_INSTANCE);
        }
    }

    public static final class HttpHeadersDefaults {
        public static final MapEntryLite<String, Models$HttpHeadersValue> HTTP_HEADERS_DEFAULT_ENTRY = MapEntryLite.newDefaultInstance(WireFormat.FieldType.STRING, "", WireFormat.FieldType.MESSAGE, Models$HttpHeadersValue.getDefaultInstance());
    }

    private void addErrorCauses(int index, Models$ErrorCause errorCause) {
        errorCause.getClass();
        ensureErrorCausesIsMutable();
        this.errorCauses_.add(index, errorCause);
    }

    private void setErrorCauses(int index, Models$ErrorCause.Builder errorCauseBuilder) {
        ensureErrorCausesIsMutable();
        this.errorCauses_.set(index, errorCauseBuilder.build());
    }

    private void addErrorCauses(Models$ErrorCause.Builder errorCauseBuilder) {
        ensureErrorCausesIsMutable();
        this.errorCauses_.add(errorCauseBuilder.build());
    }

    private void addErrorCauses(int index, Models$ErrorCause.Builder errorCauseBuilder) {
        ensureErrorCausesIsMutable();
        this.errorCauses_.add(index, errorCauseBuilder.build());
    }

    public static NativeEventBuilder newBuilder(Models$NativeEvent event) {
        return (NativeEventBuilder) DEFAULT_INSTANCE.createBuilder(event);
    }

    public static Models$NativeEvent parseDelimitedFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
        return (Models$NativeEvent) GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream, extensionRegistryLite);
    }

    public static Models$NativeEvent parseFrom(ByteBuffer byteBuffer, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
        return (Models$NativeEvent) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteBuffer, extensionRegistryLite);
    }

    public static Models$NativeEvent parseFrom(CodedInputStream codedInputStream) throws InvalidProtocolBufferException {
        return (Models$NativeEvent) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, codedInputStream);
    }

    public static Models$NativeEvent parseFrom(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
        return (Models$NativeEvent) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, codedInputStream, extensionRegistryLite);
    }

    private void clearAdType() {
        this.adType_ = 0;
    }

    private void clearAppIosReceipt() {
        this.appIosReceipt_ = getDefaultInstance().getAppIosReceipt();
    }

    private void clearClientCreatedAt() {
        this.clientCreatedAt_ = 0L;
    }

    private void clearClientRequestCycleId() {
        this.clientRequestCycleId_ = getDefaultInstance().getClientRequestCycleId();
    }

    private void clearConnectivity() {
        this.connectivity_ = 0;
    }

    private void clearConsentIabtcf() {
        this.consentIabtcf_ = getDefaultInstance().getConsentIabtcf();
    }

    private void clearCreativeDuration() {
        this.creativeDuration_ = 0;
    }

    private void clearCustomLabel() {
        this.customLabel_ = getDefaultInstance().getCustomLabel();
    }

    private void clearCustomRevenue() {
        this.customRevenue_ = 0;
    }

    private void clearCustomRevenueCurrency() {
        this.customRevenueCurrency_ = getDefaultInstance().getCustomRevenueCurrency();
    }

    private void clearErrorCauses() {
        this.errorCauses_ = GeneratedMessageLite.emptyProtobufList();
    }

    private void clearErrorMessage() {
        this.errorMessage_ = getDefaultInstance().getErrorMessage();
    }

    private void clearErrorReason() {
        this.errorReason_ = 0;
    }

    private void clearGdpr() {
        this.gdpr_ = false;
    }

    private void clearGeolocationAccuracy() {
        this.geolocationAccuracy_ = 0.0d;
    }

    private void clearGeolocationLatitude() {
        this.geolocationLatitude_ = 0.0d;
    }

    private void clearGeolocationLongitude() {
        this.geolocationLongitude_ = 0.0d;
    }

    private void clearHttpStatusCode() {
        this.httpStatusCode_ = 0;
    }

    private void clearKlass() {
        this.klass_ = getDefaultInstance().getKlass();
    }

    private void clearMediaFileType() {
        this.mediaFileType_ = getDefaultInstance().getMediaFileType();
    }

    private void clearOffset() {
        this.offset_ = 0;
    }

    private void clearOriginalUrl() {
        this.originalUrl_ = getDefaultInstance().getOriginalUrl();
    }

    private void clearPayload() {
        this.payload_ = getDefaultInstance().getPayload();
    }

    private void clearPlacementGroupId() {
        this.placementGroupId_ = getDefaultInstance().getPlacementGroupId();
    }

    private void clearPlacementId() {
        this.placementId_ = getDefaultInstance().getPlacementId();
    }

    private void clearReportingShouldSample() {
        this.reportingShouldSample_ = false;
    }

    private void clearRewiredKlass() {
        this.rewiredKlass_ = getDefaultInstance().getRewiredKlass();
    }

    private void clearSessionId() {
        this.sessionId_ = getDefaultInstance().getSessionId();
    }

    private void clearTagId() {
        this.tagId_ = getDefaultInstance().getTagId();
    }

    private void clearTagRequestId() {
        this.tagRequestId_ = getDefaultInstance().getTagRequestId();
    }

    private void clearTrackerKlass() {
        this.trackerKlass_ = getDefaultInstance().getTrackerKlass();
    }

    private void clearUrl() {
        this.url_ = getDefaultInstance().getUrl();
    }

    private void clearVisible() {
        this.visible_ = false;
    }

    public static Models$NativeEvent getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    private Map<String, Models$HttpHeadersValue> getMutableHttpHeadersMap() {
        return internalGetMutableHttpHeaders();
    }

    private MapFieldLite<String, Models$HttpHeadersValue> internalGetHttpHeaders() {
        return this.httpHeaders_;
    }

    public static Parser<Models$NativeEvent> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }

    public static Models$NativeEvent parseFrom(InputStream inputStream) throws InvalidProtocolBufferException {
        return (Models$NativeEvent) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream);
    }

    public static Models$NativeEvent parseFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
        return (Models$NativeEvent) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream, extensionRegistryLite);
    }

    public static Models$NativeEvent parseFrom(ByteString byteString) throws InvalidProtocolBufferException {
        return (Models$NativeEvent) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteString);
    }

    public static Models$NativeEvent parseFrom(ByteString byteString, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
        return (Models$NativeEvent) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteString, extensionRegistryLite);
    }

    public static Models$NativeEvent parseFrom(byte[] bArr) throws InvalidProtocolBufferException {
        return (Models$NativeEvent) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, bArr);
    }

    public static Models$NativeEvent parseFrom(byte[] bArr, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
        return (Models$NativeEvent) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, bArr, extensionRegistryLite);
    }

    private void setAdTypeValue(int value) {
        this.adType_ = value;
    }
}
