package com.zalnenor.proto;

import com.zalnenor.android.min.PlacementContext2;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

import java.io.InputStream;
import java.nio.ByteBuffer;

public final class Models$TrackingConfig extends
    GeneratedMessageLite<Models$TrackingConfig, Models$TrackingConfig.TrackingConfigBuilder> implements
    MessageLiteOrBuilder {
  public static final int AUTOPLAY_FIELD_NUMBER = 1;
  private boolean autoplay_;
  public static final int CONTENT_URL_FIELD_NUMBER = 2;
  private String contentUrl_;
  public static final int PAGE_URL_FIELD_NUMBER = 3;
  private String pageUrl_;
  public static final int PLACEMENT_CONTEXT_FIELD_NUMBER = 4;
  private int placementContext_;
  private static final Models$TrackingConfig DEFAULT_INSTANCE;
  private static volatile Parser<Models$TrackingConfig> PARSER;

  private Models$TrackingConfig() {
    this.contentUrl_ = "";
    this.pageUrl_ = "";
  }

  public boolean getAutoplay() {
    return this.autoplay_;
  }

  private void setAutoplay(boolean value) {
    this.autoplay_ = value;
  }

  private void clearAutoplay() {
    this.autoplay_ = false;
  }

  public String getContentUrl() {
    return this.contentUrl_;
  }

  public ByteString getContentUrlBytes() {
    return ByteString.copyFromUtf8(this.contentUrl_);
  }

  private void setContentUrl(String value) {
    if (value != null) {
      this.contentUrl_ = value;
    } else {
      throw null;
    }
  }

  private void setContentUrlBytes(ByteString value) {
    if (value != null) {
      com.google.protobuf.AbstractMessageLite.checkByteStringIsUtf8(value);
      this.contentUrl_ = value.toStringUtf8();
    } else {
      throw null;
    }
  }

  private void clearContentUrl() {
    this.contentUrl_ = getDefaultInstance().getContentUrl();
  }

  public String getPageUrl() {
    return this.pageUrl_;
  }

  public ByteString getPageUrlBytes() {
    return ByteString.copyFromUtf8(this.pageUrl_);
  }

  private void setPageUrl(String value) {
    if (value != null) {
      this.pageUrl_ = value;
    } else {
      throw null;
    }
  }

  private void setPageUrlBytes(ByteString value) {
    if (value != null) {
      com.google.protobuf.AbstractMessageLite.checkByteStringIsUtf8(value);
      this.pageUrl_ = value.toStringUtf8();
    } else {
      throw null;
    }
  }

  private void clearPageUrl() {
    this.pageUrl_ = getDefaultInstance().getPageUrl();
  }

  public int getPlacementContextValue() {
    return this.placementContext_;
  }

  public PlacementContext2 getPlacementContext() {
	PlacementContext2 result = PlacementContext2.forNumber(this.placementContext_);
    return result == null ? PlacementContext2.UNRECOGNIZED : result;
  }

  private void setPlacementContextValue(int value) {
    this.placementContext_ = value;
  }

  private void setPlacementContext(PlacementContext2 value) {
    if (value != null) {
      this.placementContext_ = value.getNumber();
    } else {
      throw null;
    }
  }

  private void clearPlacementContext() {
    this.placementContext_ = 0;
  }

  public static Models$TrackingConfig parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
  }

  public static Models$TrackingConfig parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
  }

  public static Models$TrackingConfig parseFrom(ByteString data) throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
  }

  public static Models$TrackingConfig parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
  }

  public static Models$TrackingConfig parseFrom(byte[] data) throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
  }

  public static Models$TrackingConfig parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
    return (Models$TrackingConfig)GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
  }

  public static Models$TrackingConfig parseFrom(InputStream input) throws InvalidProtocolBufferException {
    return (Models$TrackingConfig)GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
  }

  public static Models$TrackingConfig parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
    return (Models$TrackingConfig)GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
  }

  public static Models$TrackingConfig parseDelimitedFrom(InputStream input) throws InvalidProtocolBufferException {
    return (Models$TrackingConfig)parseDelimitedFrom(DEFAULT_INSTANCE, input);
  }

  public static Models$TrackingConfig parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
    return (Models$TrackingConfig)parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
  }

  public static Models$TrackingConfig parseFrom(CodedInputStream input) throws InvalidProtocolBufferException {
    return (Models$TrackingConfig)GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
  }

  public static Models$TrackingConfig parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
    return (Models$TrackingConfig)GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
  }

  public static TrackingConfigBuilder newBuilder() {
    return DEFAULT_INSTANCE.createBuilder();
  }

  public static TrackingConfigBuilder newBuilder(Models$TrackingConfig prototype) {
    return DEFAULT_INSTANCE.createBuilder(prototype);
  }

  @Override
  public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
    switch(method) {
    case NEW_MUTABLE_INSTANCE:
      return new Models$TrackingConfig();
    case NEW_BUILDER:
      return new TrackingConfigBuilder(0);
    case BUILD_MESSAGE_INFO:
      Object[] objects = new Object[]{"autoplay_", "contentUrl_", "pageUrl_", "placementContext_"};
      return newMessageInfo(DEFAULT_INSTANCE, "\0\u0004\0\0\u0001\u0004\u0004\0\0\0\u0001\u0007\u0002\u0208\u0003\u0208\u0004\f", objects);
    case GET_DEFAULT_INSTANCE:
      return DEFAULT_INSTANCE;
    case GET_PARSER:
      Parser<Models$TrackingConfig> parser = PARSER;
      if (parser == null) {
        synchronized(Models$TrackingConfig.class) {
          parser = PARSER;
          if (parser == null) {
            parser = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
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

  public static void access$29900(Models$TrackingConfig config, boolean value) {
    config.setAutoplay(value);
  }

  public static void access$30000(Models$TrackingConfig config) {
    config.clearAutoplay();
  }

  public static void access$30100(Models$TrackingConfig config, String value) {
    config.setContentUrl(value);
  }

  public static void access$30200(Models$TrackingConfig config) {
    config.clearContentUrl();
  }

  public static void access$30300(Models$TrackingConfig config, ByteString value) {
    config.setContentUrlBytes(value);
  }

  public static void access$30400(Models$TrackingConfig config, String value) {
    config.setPageUrl(value);
  }

  public static void access$30500(Models$TrackingConfig config) {
    config.clearPageUrl();
  }

  public static void access$30600(Models$TrackingConfig config, ByteString value) {
    config.setPageUrlBytes(value);
  }

  public static void access$30700(Models$TrackingConfig config, int value) {
    config.setPlacementContextValue(value);
  }

  public static void access$30800(Models$TrackingConfig config, PlacementContext2 value) {
    config.setPlacementContext(value);
  }

  public static void access$30900(Models$TrackingConfig config) {
    config.clearPlacementContext();
  }

  public static Models$TrackingConfig getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  public static Parser<Models$TrackingConfig> parser() {
    return DEFAULT_INSTANCE.getParserForType();
  }

  static {
    DEFAULT_INSTANCE = new Models$TrackingConfig();
    GeneratedMessageLite.registerDefaultInstance(Models$TrackingConfig.class, DEFAULT_INSTANCE);
  }

  public static final class TrackingConfigBuilder extends GeneratedMessageLite.Builder<Models$TrackingConfig, TrackingConfigBuilder> implements
      MessageLiteOrBuilder {
    public TrackingConfigBuilder() {
      super(Models$TrackingConfig.DEFAULT_INSTANCE);
    }

    public TrackingConfigBuilder(int unused) {
      this();
    }
  }
}
