package com.zalnenor.proto;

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

public final class Tags$GetNativeTagResponse extends
        GeneratedMessageLite<Tags$GetNativeTagResponse, Tags$GetNativeTagResponse.GetNativeTagResponseBuilder> implements
        MessageLiteOrBuilder {
    private Tags$GetNativeTagResponse() {
    }

    public static final int TAG_FIELD_NUMBER = 1;
    private Models$Tag tag_;

    public boolean hasTag() {
        return tag_ != null;
    }

    public Models$Tag getTag() {
        return tag_ == null ? Models$Tag.getDefaultInstance() : tag_;
    }

    private void setTag(Models$Tag value) {
        value.getClass();
        tag_ = value;
    }

    private void setTag(Models$Tag.Builder builderForValue) {
        tag_ = builderForValue.build();
    }

    private void mergeTag(Models$Tag value) {
        value.getClass();
        if (tag_ != null &&
                tag_ != Models$Tag.getDefaultInstance()) {
            tag_ =
                    Models$Tag.newBuilder(tag_).mergeFrom(value).buildPartial();
        } else {
            tag_ = value;
        }
    }

    private void clearTag() {  tag_ = null;}

    public static final int TAG_REQUEST_ID_FIELD_NUMBER = 2;
    private String tagRequestId_ = "";

    public String getTagRequestId() {
        return tagRequestId_;
    }

    public ByteString
    getTagRequestIdBytes() {
        return ByteString.copyFromUtf8(tagRequestId_);
    }

    private void setTagRequestId(
            String value) {
        value.getClass();

        tagRequestId_ = value;
    }

    private void clearTagRequestId() {

        tagRequestId_ = getDefaultInstance().getTagRequestId();
    }

    private void setTagRequestIdBytes(
            ByteString value) {
        value.getClass();
        com.google.protobuf.AbstractMessageLite.checkByteStringIsUtf8(value);
        tagRequestId_ = value.toStringUtf8();
    }

    public static final int GROUP_PLACEMENT_IDS_FIELD_NUMBER = 3;
    private Internal.ProtobufList<String> groupPlacementIds_ =
        GeneratedMessageLite.emptyProtobufList();

    public List<String>
        getGroupPlacementIdsList() {
        return groupPlacementIds_;
    }

    public int getGroupPlacementIdsCount() {
        return groupPlacementIds_.size();
    }

    public String getGroupPlacementIds(int index) {
        return groupPlacementIds_.get(index);
    }

    public ByteString
        getGroupPlacementIdsBytes(int index) {
        return ByteString.copyFromUtf8(
                groupPlacementIds_.get(index));
    }

    // Replaces the shared immutable list with a mutable copy before the first change.
    private void ensureGroupPlacementIdsIsMutable() {
        Internal.ProtobufList<String> tmp =
            groupPlacementIds_;
        if (!tmp.isModifiable()) {
            groupPlacementIds_ =
                GeneratedMessageLite.mutableCopy(tmp);
        }
    }

    private void setGroupPlacementIds(
            int index, String value) {
        value.getClass();
        ensureGroupPlacementIdsIsMutable();
        groupPlacementIds_.set(index, value);
    }

    private void addGroupPlacementIds(
            String value) {
        value.getClass();
        ensureGroupPlacementIdsIsMutable();
        groupPlacementIds_.add(value);
    }

    private void addAllGroupPlacementIds(
            Iterable<String> values) {
        ensureGroupPlacementIdsIsMutable();
        com.google.protobuf.AbstractMessageLite.addAll(
                values, groupPlacementIds_);
    }

    private void clearGroupPlacementIds() {
        groupPlacementIds_ = GeneratedMessageLite.emptyProtobufList();
    }

    private void addGroupPlacementIdsBytes(
            ByteString value) {
        value.getClass();
        com.google.protobuf.AbstractMessageLite.checkByteStringIsUtf8(value);
        ensureGroupPlacementIdsIsMutable();
        groupPlacementIds_.add(value.toStringUtf8());
    }

    public static final int PLACEMENT_GROUP_ID_FIELD_NUMBER = 4;
    private String placementGroupId_ = "";

    public String getPlacementGroupId() {
        return placementGroupId_;
    }

    public ByteString
    getPlacementGroupIdBytes() {
        return ByteString.copyFromUtf8(placementGroupId_);
    }

    private void setPlacementGroupId(
            String value) {
        value.getClass();

        placementGroupId_ = value;
    }

    private void clearPlacementGroupId() {

        placementGroupId_ = getDefaultInstance().getPlacementGroupId();
    }

    private void setPlacementGroupIdBytes(
            ByteString value) {
        value.getClass();
        com.google.protobuf.AbstractMessageLite.checkByteStringIsUtf8(value);
        placementGroupId_ = value.toStringUtf8();
    }

    public static final int TRACKING_CONFIG_FIELD_NUMBER = 5;
    private Models$TrackingConfig trackingConfig_;

    public boolean hasTrackingConfig() {
        return trackingConfig_ != null;
    }

    public Models$TrackingConfig getTrackingConfig() {
        return trackingConfig_ == null ? Models$TrackingConfig.getDefaultInstance() : trackingConfig_;
    }

    private void setTrackingConfig(Models$TrackingConfig value) {
        value.getClass();
        trackingConfig_ = value;
    }

    private void setTrackingConfig(Models$TrackingConfig.TrackingConfigBuilder builderForValue) {
        trackingConfig_ = builderForValue.build();
    }

    private void mergeTrackingConfig(Models$TrackingConfig value) {
        value.getClass();
        if (trackingConfig_ != null &&
                trackingConfig_ != Models$TrackingConfig.getDefaultInstance()) {
            trackingConfig_ =
                    Models$TrackingConfig.newBuilder(trackingConfig_).mergeFrom(value).buildPartial();
        } else {
            trackingConfig_ = value;
        }
    }

    private void clearTrackingConfig() {  trackingConfig_ = null;}

    public static final int REPORTING_SHOULD_SAMPLE_FIELD_NUMBER = 6;
    private boolean reportingShouldSample_;

    public boolean getReportingShouldSample() {
        return reportingShouldSample_;
    }

    private void setReportingShouldSample(boolean value) {

        reportingShouldSample_ = value;
    }

    private void clearReportingShouldSample() {

        reportingShouldSample_ = false;
    }

    public static final int MAX_BITRATE_FIELD_NUMBER = 7;
    private int maxBitrate_;

    public int getMaxBitrate() {
        return maxBitrate_;
    }

    private void setMaxBitrate(int value) {

        maxBitrate_ = value;
    }

    private void clearMaxBitrate() {

        maxBitrate_ = 0;
    }

    public static final int MAX_WRAPPER_DEPTH_FIELD_NUMBER = 8;
    private int maxWrapperDepth_;

    public int getMaxWrapperDepth() {
        return maxWrapperDepth_;
    }

    private void setMaxWrapperDepth(int value) {

        maxWrapperDepth_ = value;
    }

    private void clearMaxWrapperDepth() {

        maxWrapperDepth_ = 0;
    }

    public static final int VPAID_BRIDGE_URL_FIELD_NUMBER = 9;
    private String vpaidBridgeUrl_ = "";

    public String getVpaidBridgeUrl() {
        return vpaidBridgeUrl_;
    }

    public ByteString
    getVpaidBridgeUrlBytes() {
        return ByteString.copyFromUtf8(vpaidBridgeUrl_);
    }

    private void setVpaidBridgeUrl(
            String value) {
        value.getClass();

        vpaidBridgeUrl_ = value;
    }

    private void clearVpaidBridgeUrl() {

        vpaidBridgeUrl_ = getDefaultInstance().getVpaidBridgeUrl();
    }

    private void setVpaidBridgeUrlBytes(
            ByteString value) {
        value.getClass();
        com.google.protobuf.AbstractMessageLite.checkByteStringIsUtf8(value);
        vpaidBridgeUrl_ = value.toStringUtf8();
    }

    public static Tags$GetNativeTagResponse parseFrom(
            ByteBuffer data)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data);
    }
    public static Tags$GetNativeTagResponse parseFrom(
            ByteBuffer data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static Tags$GetNativeTagResponse parseFrom(
            ByteString data)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data);
    }
    public static Tags$GetNativeTagResponse parseFrom(
            ByteString data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static Tags$GetNativeTagResponse parseFrom(byte[] data)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data);
    }
    public static Tags$GetNativeTagResponse parseFrom(
            byte[] data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static Tags$GetNativeTagResponse parseFrom(InputStream input)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input);
    }
    public static Tags$GetNativeTagResponse parseFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static Tags$GetNativeTagResponse parseDelimitedFrom(InputStream input)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }
    public static Tags$GetNativeTagResponse parseDelimitedFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseDelimitedFrom(
                DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static Tags$GetNativeTagResponse parseFrom(
            CodedInputStream input)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input);
    }
    public static Tags$GetNativeTagResponse parseFrom(
            CodedInputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static GetNativeTagResponseBuilder newBuilder() {
        return (GetNativeTagResponseBuilder) DEFAULT_INSTANCE.createBuilder();
    }
    public static GetNativeTagResponseBuilder newBuilder(Tags$GetNativeTagResponse prototype) {
        return (GetNativeTagResponseBuilder) DEFAULT_INSTANCE.createBuilder(prototype);
    }

    public static final class GetNativeTagResponseBuilder extends
            GeneratedMessageLite.Builder<
                    Tags$GetNativeTagResponse, GetNativeTagResponseBuilder> implements
            MessageLiteOrBuilder {
        public GetNativeTagResponseBuilder() {
            super(DEFAULT_INSTANCE);
        }


        public GetNativeTagResponseBuilder setTag(Models$Tag.Builder builderForValue) {
            copyOnWrite();
            instance.setTag(builderForValue);
            return this;
        }
    }

    // Entry point through which the protobuf runtime creates instances, builders and parsers.
    @Override
    @SuppressWarnings({"unchecked", "fallthrough"})
    public final Object dynamicMethod(
            GeneratedMessageLite.MethodToInvoke method,
            Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE: {
                return new Tags$GetNativeTagResponse();
            }
            case NEW_BUILDER: {
                return new GetNativeTagResponseBuilder();
            }
            case BUILD_MESSAGE_INFO: {
                Object[] objects = new Object[] {
                        "tag_",
                        "tagRequestId_",
                        "groupPlacementIds_",
                        "placementGroupId_",
                        "trackingConfig_",
                        "reportingShouldSample_",
                        "maxBitrate_",
                        "maxWrapperDepth_",
                        "vpaidBridgeUrl_",
                };
                String info =
                        "\u0000\t\u0000\u0000\u0001\t\t\u0000\u0001\u0000\u0001\t\u0002\u0208\u0003\u021a" +
                                "\u0004\u0208\u0005\t\u0006\u0007\u0007\u0004\b\u0004\t\u0208";
                return newMessageInfo(DEFAULT_INSTANCE, info, objects);
            }
            case GET_DEFAULT_INSTANCE: {
                return DEFAULT_INSTANCE;
            }
            case GET_PARSER: {
                Parser<Tags$GetNativeTagResponse> parser = PARSER;
                if (parser == null) {
                    synchronized (Tags$GetNativeTagResponse.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser =
                                    PARSER = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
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
        }
        throw new UnsupportedOperationException();
    }


    private static final Tags$GetNativeTagResponse DEFAULT_INSTANCE;
    static {
        DEFAULT_INSTANCE = new Tags$GetNativeTagResponse();
        GeneratedMessageLite.registerDefaultInstance(
                Tags$GetNativeTagResponse.class, DEFAULT_INSTANCE);
    }

    public static Tags$GetNativeTagResponse getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    private static volatile Parser<Tags$GetNativeTagResponse> PARSER;

    public static Parser<Tags$GetNativeTagResponse> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }
}
