package com.zalnenor.proto;

import com.zalnenor.android.min.SafeFrameAccess;
import com.zalnenor.android.min.TagMessageOrBuilder;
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

/**
 * 广告标签响应
 */
public  final class Tags$GetWebTagResponse extends
    GeneratedMessageLite<
        Tags$GetWebTagResponse, Tags$GetWebTagResponse.Builder> implements MessageLiteOrBuilder {
  private Tags$GetWebTagResponse() {
    groupPlacementIds_ = emptyProtobufList();
    placementGroupId_ = "";
    tagRequestId_ = "";
    userSyncs_ = emptyProtobufList();
    vpaidBridgeUrl_ = "";
  }
  public static final int TAG_FIELD_NUMBER = 1;
  private Models$Tag tag_;
  /**
   * 标签
   */
  public boolean hasTag() {
    return tag_ != null;
  }
  /**
   * 标签
   */
  public Models$Tag getTag() {
    return tag_ == null ? Models$Tag.getDefaultInstance() : tag_;
  }
  private void setTag(Models$Tag value) {
    value.getClass();
  tag_ = value;
    
    }
  /**
   * 标签
   */
  private void setTag(
      Models$Tag.Builder builderForValue) {
    tag_ = builderForValue.build();
    
  }
  /**
   * 标签
   */
  @SuppressWarnings("unused")
  private void clearTag() {  tag_ = null;
    
    }
  /**
   * 标签
   */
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
  public static final int TAG_REQUEST_ID_FIELD_NUMBER = 2;
  private String tagRequestId_;
  /**
   * 标签请求 ID
   *
   * <code>string tag_request_id = 2;</code>
   * @return The tagRequestId.
   */
  public String getTagRequestId() {
    return tagRequestId_;
  }
  /**
   * 标签请求 ID
   *
   * <code>string tag_request_id = 2;</code>
   * @return The bytes for tagRequestId.
   */
  public ByteString
      getTagRequestIdBytes() {
    return ByteString.copyFromUtf8(tagRequestId_);
  }
  /**
   * 标签请求 ID
   *
   * <code>string tag_request_id = 2;</code>
   * @param value The tagRequestId to set.
   */
  private void setTagRequestId(
      String value) {
    value.getClass();
  
    tagRequestId_ = value;
  }
  /**
   * 标签请求 ID
   *
   * <code>string tag_request_id = 2;</code>
   */
  @SuppressWarnings("unused")
  private void clearTagRequestId() {
    
    tagRequestId_ = getDefaultInstance().getTagRequestId();
  }
  /**
   * 标签请求 ID
   *
   * <code>string tag_request_id = 2;</code>
   * @param value The bytes for tagRequestId to set.
   */
  private void setTagRequestIdBytes(
      ByteString value) {
    value.getClass();
    checkByteStringIsUtf8(value);
    tagRequestId_ = value.toStringUtf8();
    
  }

  public static final int GROUP_PLACEMENT_IDS_FIELD_NUMBER = 3;
  private Internal.ProtobufList<
      String> groupPlacementIds_;
  /**
   * 展示位置组的 ID
   *
   * <code>repeated string group_placement_ids = 3;</code>
   * @return A list containing the groupPlacementIds.
   */
  public List<String>
      getGroupPlacementIdsList() {
    return groupPlacementIds_;
  }
  /**
   * 展示位置组的 ID
   *
   * <code>repeated string group_placement_ids = 3;</code>
   * @return The count of groupPlacementIds.
   */
  public int getGroupPlacementIdsCount() {
    return groupPlacementIds_.size();
  }
  /**
   * 展示位置组的 ID
   *
   * <code>repeated string group_placement_ids = 3;</code>
   * @param index The index of the element to return.
   * @return The groupPlacementIds at the given index.
   */
  public String getGroupPlacementIds(int index) {
    return groupPlacementIds_.get(index);
  }
  /**
   * 展示位置组的 ID
   *
   * <code>repeated string group_placement_ids = 3;</code>
   * @param index The index of the value to return.
   * @return The bytes of the groupPlacementIds at the given index.
   */
  public ByteString getGroupPlacementIdsBytes(int index) {
    return ByteString.copyFromUtf8(groupPlacementIds_.get(index));
  }
  private void ensureGroupPlacementIdsIsMutable() {
    if (!groupPlacementIds_.isModifiable()) {
      groupPlacementIds_ =
          GeneratedMessageLite.mutableCopy(groupPlacementIds_);
     }
   }
  /**
   * 展示位置组的 ID
   *
   * <code>repeated string group_placement_ids = 3;</code>
   * @param index The index to set the value at.
   * @param value The groupPlacementIds to set.
   */
  private void setGroupPlacementIds(
      int index, String value) {
    value.getClass();
  ensureGroupPlacementIdsIsMutable();
    groupPlacementIds_.set(index, value);
  }
  /**
   * 展示位置组的 ID
   *
   * <code>repeated string group_placement_ids = 3;</code>
   * @param value The groupPlacementIds to add.
   */
  private void addGroupPlacementIds(
      String value) {
    value.getClass();
  ensureGroupPlacementIdsIsMutable();
    groupPlacementIds_.add(value);
  }
  /**
   * 展示位置组的 ID
   *
   * <code>repeated string group_placement_ids = 3;</code>
   * @param values The groupPlacementIds to add.
   */
  private void addAllGroupPlacementIds(
      Iterable<String> values) {
    ensureGroupPlacementIdsIsMutable();
    com.google.protobuf.AbstractMessageLite.addAll(
        values, groupPlacementIds_);
  }
  /**
   * 展示位置组的 ID
   *
   * <code>repeated string group_placement_ids = 3;</code>
   */
  @SuppressWarnings("unused")
  private void clearGroupPlacementIds() {
    groupPlacementIds_ = emptyProtobufList();
  }
  /**
   * 展示位置组的 ID
   *
   * <code>repeated string group_placement_ids = 3;</code>
   * @param value The bytes of the groupPlacementIds to add.
   */
  private void addGroupPlacementIdsBytes(
      ByteString value) {
    value.getClass();
    checkByteStringIsUtf8(value);
    ensureGroupPlacementIdsIsMutable();
    groupPlacementIds_.add(value.toStringUtf8());
  }

  public static final int PLACEMENT_GROUP_ID_FIELD_NUMBER = 4;
  private String placementGroupId_;
  /**
   * 展示位置组的 ID
   *
   * <code>string placement_group_id = 4;</code>
   * @return The placementGroupId.
   */
  public String getPlacementGroupId() {
    return placementGroupId_;
  }
  /**
   * 展示位置组的 ID
   *
   * <code>string placement_group_id = 4;</code>
   * @return The bytes for placementGroupId.
   */
  public ByteString
      getPlacementGroupIdBytes() {
    return ByteString.copyFromUtf8(placementGroupId_);
  }
  /**
   * 展示位置组的 ID
   *
   * <code>string placement_group_id = 4;</code>
   * @param value The placementGroupId to set.
   */
  private void setPlacementGroupId(
      String value) {
    value.getClass();
  
    placementGroupId_ = value;
  }
  /**
   * 展示位置组的 ID
   *
   * <code>string placement_group_id = 4;</code>
   */
  @SuppressWarnings("unused")
  private void clearPlacementGroupId() {
    
    placementGroupId_ = getDefaultInstance().getPlacementGroupId();
  }
  /**
   * 展示位置组的 ID
   *
   * <code>string placement_group_id = 4;</code>
   * @param value The bytes for placementGroupId to set.
   */
  private void setPlacementGroupIdBytes(
      ByteString value) {
    value.getClass();
    checkByteStringIsUtf8(value);
    placementGroupId_ = value.toStringUtf8();
    
  }

  public static final int TRACKING_CONFIG_FIELD_NUMBER = 5;
  private Models$TrackingConfig trackingConfig_;
  /**
   * 跟踪配置。
   */
  public boolean hasTrackingConfig() {
    return trackingConfig_ != null;
  }
  /**
   * 跟踪配置。
   */
  public Models$TrackingConfig getTrackingConfig() {
    return trackingConfig_ == null ? Models$TrackingConfig.getDefaultInstance() : trackingConfig_;
  }
  /**
   * 跟踪配置。
   */
  private void setTrackingConfig(Models$TrackingConfig value) {
    value.getClass();
  trackingConfig_ = value;
    
    }
  /**
   * 跟踪配置。
   */
  private void setTrackingConfig(
      Models$TrackingConfig.TrackingConfigBuilder builderForValue) {
    trackingConfig_ = builderForValue.build();
    
  }
  /**
   * 跟踪配置。
   */
  @SuppressWarnings("unused")
  private void clearTrackingConfig() {  trackingConfig_ = null;
    
    }
  /**
   * 跟踪配置。
   */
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

  public static final int REPORTING_SHOULD_SAMPLE_FIELD_NUMBER = 6;
  private boolean reportingShouldSample_;
  /**
   * 是否应对报告进行采样
   *
   * <code>bool reporting_should_sample = 6;</code>
   * @return The reportingShouldSample.
   */
  public boolean getReportingShouldSample() {
    return reportingShouldSample_;
  }
  /**
   * 是否应对报告进行采样
   *
   * <code>bool reporting_should_sample = 6;</code>
   * @param value The reportingShouldSample to set.
   */
  private void setReportingShouldSample(boolean value) {
    
    reportingShouldSample_ = value;
  }
  /**
   * 是否应对报告进行采样
   *
   * <code>bool reporting_should_sample = 6;</code>
   */
  @SuppressWarnings("unused")
  private void clearReportingShouldSample() {
    
    reportingShouldSample_ = false;
  }

  public static final int USER_SYNCS_FIELD_NUMBER = 7;
  private Internal.ProtobufList<
      Models$UserSync> userSyncs_;
  /**
   * 用户同步列表
   */
  public List<Models$UserSync> getUserSyncsList() {
    return userSyncs_;
  }
  /**
   * 用户同步列表
   */
  public List<? extends TagMessageOrBuilder> 
      getUserSyncsOrBuilderList() {
    return userSyncs_;
  }
  /**
   * 用户同步列表
   */
  public int getUserSyncsCount() {
    return userSyncs_.size();
  }
  /**
   * 用户同步列表
   */
  public Models$UserSync getUserSyncs(int index) {
    return userSyncs_.get(index);
  }
  /**
   * 用户同步列表
   */
  public TagMessageOrBuilder getUserSyncsOrBuilder(
      int index) {
    return userSyncs_.get(index);
  }
  private void ensureUserSyncsIsMutable() {
    if (!userSyncs_.isModifiable()) {
      userSyncs_ =
          GeneratedMessageLite.mutableCopy(userSyncs_);
     }
   }
  /**
   * 用户同步列表
   */
  private void setUserSyncs(
      int index, Models$UserSync value) {
    value.getClass();
  ensureUserSyncsIsMutable();
    userSyncs_.set(index, value);
  }
  /**
   * 用户同步列表
   */
  private void setUserSyncs(
      int index, Models$UserSync.UserSyncBuilder builderForValue) {
    ensureUserSyncsIsMutable();
    userSyncs_.set(index, builderForValue.build());
  }
  /**
   * 用户同步列表
   */
  private void addUserSyncs(Models$UserSync value) {
    value.getClass();
  ensureUserSyncsIsMutable();
    userSyncs_.add(value);
  }
  /**
   * 用户同步列表
   */
  private void addUserSyncs(
      int index, Models$UserSync value) {
    value.getClass();
  ensureUserSyncsIsMutable();
    userSyncs_.add(index, value);
  }
  /**
   * 用户同步列表
   */
  private void addUserSyncs(
      Models$UserSync.UserSyncBuilder builderForValue) {
    ensureUserSyncsIsMutable();
    userSyncs_.add(builderForValue.build());
  }
  /**
   * 用户同步列表
   */
  private void addUserSyncs(
      int index, Models$UserSync.UserSyncBuilder builderForValue) {
    ensureUserSyncsIsMutable();
    userSyncs_.add(index, builderForValue.build());
  }
  /**
   * 用户同步列表
   */
  private void addAllUserSyncs(
      Iterable<? extends Models$UserSync> values) {
    ensureUserSyncsIsMutable();
    com.google.protobuf.AbstractMessageLite.addAll(
        values, userSyncs_);
  }
  /**
   * 用户同步列表
   */
  @SuppressWarnings("unused")
  private void clearUserSyncs() {
    userSyncs_ = emptyProtobufList();
  }
  /**
   * 用户同步列表
   */
  @SuppressWarnings("unused")
  private void removeUserSyncs(int index) {
    ensureUserSyncsIsMutable();
    userSyncs_.remove(index);
  }

  public static final int SAFE_FRAME_ACCESS_FIELD_NUMBER = 8;
  private int safeFrameAccess_;
  /**
   * @return The enum numeric value on the wire for safeFrameAccess.
   */
  public int getSafeFrameAccessValue() {
    return safeFrameAccess_;
  }
  /**
   * @return The safeFrameAccess.
   */
  public SafeFrameAccess getSafeFrameAccess() {
    SafeFrameAccess result;
    if (safeFrameAccess_ == 0) {
      result = SafeFrameAccess.Restricted;
    } else if (safeFrameAccess_ == 1) {
      result = SafeFrameAccess.Open;
    } else {
      result = null;
    }
    return result == null ? SafeFrameAccess.UNRECOGNIZED : result;
  }
  /**
   * @param value The enum numeric value on the wire for safeFrameAccess to set.
   */
  private void setSafeFrameAccessValue(int value) {
      safeFrameAccess_ = value;
  }
  /**
   * @param value The safeFrameAccess to set.
   */
  private void setSafeFrameAccess(SafeFrameAccess value) {
    value.getClass();
  
    safeFrameAccess_ = value.getNumber();
  }
  @SuppressWarnings("unused")
  private void clearSafeFrameAccess() {
    
    safeFrameAccess_ = 0;
  }

  public static final int MAX_BITRATE_FIELD_NUMBER = 9;
  private int maxBitrate_;
  /**
   * 最大比特率
   *
   * <code>int32 max_bitrate = 9;</code>
   * @return The maxBitrate.
   */
  public int getMaxBitrate() {
    return maxBitrate_;
  }
  /**
   * 最大比特率
   *
   * <code>int32 max_bitrate = 9;</code>
   * @param value The maxBitrate to set.
   */
  private void setMaxBitrate(int value) {
    
    maxBitrate_ = value;
  }
  /**
   * 最大比特率
   *
   * <code>int32 max_bitrate = 9;</code>
   */
  @SuppressWarnings("unused")
  private void clearMaxBitrate() {
    
    maxBitrate_ = 0;
  }

  public static final int MAX_WRAPPER_DEPTH_FIELD_NUMBER = 10;
  private int maxWrapperDepth_;
  /**
   * 最大包装器深度
   *
   * <code>int32 max_wrapper_depth = 10;</code>
   * @return The maxWrapperDepth.
   */
  public int getMaxWrapperDepth() {
    return maxWrapperDepth_;
  }
  /**
   * 最大包装器深度
   *
   * <code>int32 max_wrapper_depth = 10;</code>
   * @param value The maxWrapperDepth to set.
   */
  private void setMaxWrapperDepth(int value) {
    
    maxWrapperDepth_ = value;
  }
  /**
   * 最大包装器深度
   *
   * <code>int32 max_wrapper_depth = 10;</code>
   */
  @SuppressWarnings("unused")
  private void clearMaxWrapperDepth() {
    
    maxWrapperDepth_ = 0;
  }

  public static final int VPAID_BRIDGE_URL_FIELD_NUMBER = 11;
  private String vpaidBridgeUrl_;
  /**
   * VPAID 桥接器 URL。
   *
   * <code>string vpaid_bridge_url = 11;</code>
   * @return The vpaidBridgeUrl.
   */
  public String getVpaidBridgeUrl() {
    return vpaidBridgeUrl_;
  }
  /**
   * VPAID 桥接器 URL。
   *
   * <code>string vpaid_bridge_url = 11;</code>
   * @return The bytes for vpaidBridgeUrl.
   */
  public ByteString
      getVpaidBridgeUrlBytes() {
    return ByteString.copyFromUtf8(vpaidBridgeUrl_);
  }
  /**
   * VPAID 桥接器 URL。
   *
   * <code>string vpaid_bridge_url = 11;</code>
   * @param value The vpaidBridgeUrl to set.
   */
  private void setVpaidBridgeUrl(
      String value) {
    value.getClass();
  
    vpaidBridgeUrl_ = value;
  }
  /**
   * VPAID 桥接器 URL。
   *
   * <code>string vpaid_bridge_url = 11;</code>
   */
  @SuppressWarnings("unused")
  private void clearVpaidBridgeUrl() {
    
    vpaidBridgeUrl_ = getDefaultInstance().getVpaidBridgeUrl();
  }
  /**
   * VPAID 桥接器 URL。
   *
   * <code>string vpaid_bridge_url = 11;</code>
   * @param value The bytes for vpaidBridgeUrl to set.
   */
  private void setVpaidBridgeUrlBytes(
      ByteString value) {
    value.getClass();
    checkByteStringIsUtf8(value);
    vpaidBridgeUrl_ = value.toStringUtf8();
    
  }

  public static Tags$GetWebTagResponse parseFrom(
      ByteBuffer data)
      throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data);
  }
  public static Tags$GetWebTagResponse parseFrom(
      ByteBuffer data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static Tags$GetWebTagResponse parseFrom(
      ByteString data)
      throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data);
  }
  public static Tags$GetWebTagResponse parseFrom(
      ByteString data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static Tags$GetWebTagResponse parseFrom(byte[] data)
      throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data);
  }
  public static Tags$GetWebTagResponse parseFrom(
      byte[] data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static Tags$GetWebTagResponse parseFrom(InputStream input)
      throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input);
  }
  public static Tags$GetWebTagResponse parseFrom(
      InputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input, extensionRegistry);
  }
  public static Tags$GetWebTagResponse parseDelimitedFrom(InputStream input)
      throws InvalidProtocolBufferException {
    return parseDelimitedFrom(DEFAULT_INSTANCE, input);
  }
  public static Tags$GetWebTagResponse parseDelimitedFrom(
      InputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
  }
  public static Tags$GetWebTagResponse parseFrom(
      CodedInputStream input)
      throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input);
  }
  public static Tags$GetWebTagResponse parseFrom(
      CodedInputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input, extensionRegistry);
  }

  public static Builder newBuilder() {
    return (Builder) DEFAULT_INSTANCE.createBuilder();
  }
  public static Builder newBuilder(Tags$GetWebTagResponse prototype) {
    return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
  }

  /**
   * 广告标签响应
   */
  public static final class Builder extends
      GeneratedMessageLite.Builder<
          Tags$GetWebTagResponse, Builder> implements
      MessageLiteOrBuilder {
    // 参数不被使用，等同于无参构造
    public Builder(int ignored) {
      this();
    }

    public Builder() {
      super(DEFAULT_INSTANCE);
    }



  }
  @Override
  @SuppressWarnings({"unchecked", "fallthrough"})
  public final Object dynamicMethod(
      MethodToInvoke method,
      Object arg0, Object arg1) {
    switch (method) {
      case NEW_MUTABLE_INSTANCE: {
        return new Tags$GetWebTagResponse();
      }
      case NEW_BUILDER: {
        return new Builder(0);
      }
      case BUILD_MESSAGE_INFO: {
          Object[] objects = new Object[] {
            "tag_",
            "tagRequestId_",
            "groupPlacementIds_",
            "placementGroupId_",
            "trackingConfig_",
            "reportingShouldSample_",
            "userSyncs_",
            Models$UserSync.class,
            "safeFrameAccess_",
            "maxBitrate_",
            "maxWrapperDepth_",
            "vpaidBridgeUrl_",
          };
          String info =
              "\u0000\u000b\u0000\u0000\u0001\u000b\u000b\u0000\u0002\u0000\u0001\t\u0002\u0208" +
              "\u0003\u021a\u0004\u0208\u0005\t\u0006\u0007\u0007\u001b\b\f\t\u0004\n\u0004\u000b" +
              "\u0208";
          return newMessageInfo(DEFAULT_INSTANCE, info, objects);
      }
      case GET_DEFAULT_INSTANCE: {
        return DEFAULT_INSTANCE;
      }
      case GET_PARSER: {
        Parser<Tags$GetWebTagResponse> parser = PARSER;
        if (parser == null) {
          synchronized (Tags$GetWebTagResponse.class) {
            parser = PARSER;
            if (parser == null) {
              parser =
                  new DefaultInstanceBasedParser<Tags$GetWebTagResponse>(DEFAULT_INSTANCE);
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
    }
    throw new UnsupportedOperationException();
  }


  private static final Tags$GetWebTagResponse DEFAULT_INSTANCE;
  static {
    Tags$GetWebTagResponse defaultInstance = new Tags$GetWebTagResponse();
    DEFAULT_INSTANCE = defaultInstance;
    GeneratedMessageLite.registerDefaultInstance(
      Tags$GetWebTagResponse.class, defaultInstance);
  }

  public static Tags$GetWebTagResponse getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  private static volatile Parser<Tags$GetWebTagResponse> PARSER;

  public static Parser<Tags$GetWebTagResponse> parser() {
    return DEFAULT_INSTANCE.getParserForType();
  }
}
