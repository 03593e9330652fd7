package com.zalnenor.proto;

import com.zalnenor.android.min.ProtoMessageView;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;

import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.List;

public final class Models$PlacementGroup extends
    GeneratedMessageLite<Models$PlacementGroup, Models$PlacementGroup.PlacementGroupBuilder> implements
    ProtoMessageView {
  public static final int ID_FIELD_NUMBER = 1;
  private String id_;
  public static final int NAME_FIELD_NUMBER = 2;
  private String name_;
  public static final int PLACEMENT_IDS_FIELD_NUMBER = 3;
  private Internal.ProtobufList<String> placementIds_;
  private static final Models$PlacementGroup DEFAULT_INSTANCE;
  private static volatile Parser<Models$PlacementGroup> PARSER;

  private Models$PlacementGroup() {
    this.id_ = "";
    this.name_ = "";
    this.placementIds_ = emptyProtobufList();
  }

  public String getId() {
    return this.id_;
  }

  public ByteString getIdBytes() {
    return ByteString.copyFromUtf8(this.id_);
  }

  private void setId(String value) {
    if (value != null) {
      this.id_ = value;
    } else {
      throw null;
    }
  }

  private void setIdBytes(ByteString value) {
    if (value != null) {
      com.google.protobuf.AbstractMessageLite.checkByteStringIsUtf8(value);
      this.id_ = value.toStringUtf8();
    } else {
      throw null;
    }
  }

  private void clearId() {
    this.id_ = getDefaultInstance().getId();
  }

  public String getName() {
    return this.name_;
  }

  public ByteString getNameBytes() {
    return ByteString.copyFromUtf8(this.name_);
  }

  private void setName(String value) {
    if (value != null) {
      this.name_ = value;
    } else {
      throw null;
    }
  }

  private void setNameBytes(ByteString value) {
    if (value != null) {
      com.google.protobuf.AbstractMessageLite.checkByteStringIsUtf8(value);
      this.name_ = value.toStringUtf8();
    } else {
      throw null;
    }
  }

  private void clearName() {
    this.name_ = getDefaultInstance().getName();
  }

  public List<String> getPlacementIdsList() {
    return this.placementIds_;
  }

  public int getPlacementIdsCount() {
    return this.placementIds_.size();
  }

  public String getPlacementIds(int index) {
    return this.placementIds_.get(index);
  }

  public ByteString getPlacementIdsBytes(int index) {
    return ByteString.copyFromUtf8(this.placementIds_.get(index));
  }

  private void ensurePlacementIdsIsMutable() {
    if (!this.placementIds_.isModifiable()) {
      this.placementIds_ = GeneratedMessageLite.mutableCopy(this.placementIds_);
    }

  }

  private void setPlacementIds(int index, String value) {
    if (value != null) {
      this.ensurePlacementIdsIsMutable();
      this.placementIds_.set(index, value);
    } else {
      throw null;
    }
  }

  private void addPlacementIds(String value) {
    if (value != null) {
      this.ensurePlacementIdsIsMutable();
      this.placementIds_.add(value);
    } else {
      throw null;
    }
  }

  private void addAllPlacementIds(Iterable<String> values) {
    this.ensurePlacementIdsIsMutable();
    com.google.protobuf.AbstractMessageLite.addAll(values, this.placementIds_);
  }

  private void clearPlacementIds() {
    this.placementIds_ = emptyProtobufList();
  }

  private void addPlacementIdsBytes(ByteString value) {
    if (value != null) {
      com.google.protobuf.AbstractMessageLite.checkByteStringIsUtf8(value);
      this.ensurePlacementIdsIsMutable();
      this.placementIds_.add(value.toStringUtf8());
    } else {
      throw null;
    }
  }

  public static Models$PlacementGroup parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
  }

  public static Models$PlacementGroup parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
  }

  public static Models$PlacementGroup parseFrom(ByteString data) throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
  }

  public static Models$PlacementGroup parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
  }

  public static Models$PlacementGroup parseFrom(byte[] data) throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
  }

  public static Models$PlacementGroup parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
    return (Models$PlacementGroup)parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
  }

  public static Models$PlacementGroup parseFrom(InputStream input) throws InvalidProtocolBufferException {
    return (Models$PlacementGroup)GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
  }

  public static Models$PlacementGroup parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
    return (Models$PlacementGroup)GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
  }

  public static Models$PlacementGroup parseDelimitedFrom(InputStream input) throws InvalidProtocolBufferException {
    return (Models$PlacementGroup)parseDelimitedFrom(DEFAULT_INSTANCE, input);
  }

  public static Models$PlacementGroup parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
    return (Models$PlacementGroup)parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
  }

  public static Models$PlacementGroup parseFrom(CodedInputStream input) throws InvalidProtocolBufferException {
    return (Models$PlacementGroup)GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
  }

  public static Models$PlacementGroup parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
    return (Models$PlacementGroup)GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
  }

  public static PlacementGroupBuilder newBuilder() {
    return DEFAULT_INSTANCE.createBuilder();
  }

  public static PlacementGroupBuilder newBuilder(Models$PlacementGroup prototype) {
    return DEFAULT_INSTANCE.createBuilder(prototype);
  }

  @Override
  public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
    switch(method) {
    case NEW_MUTABLE_INSTANCE:
      return new Models$PlacementGroup();
    case NEW_BUILDER:
      return new PlacementGroupBuilder(0);
    case BUILD_MESSAGE_INFO:
      Object[] objects = new Object[]{"id_", "name_", "placementIds_"};
      return newMessageInfo(DEFAULT_INSTANCE, "\0\u0003\0\0\u0001\u0003\u0003\0\u0001\0\u0001\u0208\u0002\u0208\u0003\u021a", objects);
    case GET_DEFAULT_INSTANCE:
      return DEFAULT_INSTANCE;
    case GET_PARSER:
      Parser parser = PARSER;
      if (parser == null) {
        synchronized(Models$PlacementGroup.class) {
          parser = PARSER;
          if (parser == null) {
            parser = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
            PARSER = (Parser) parser;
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

  public static void access$12100(Models$PlacementGroup group, String value) {
    group.setId(value);
  }

  public static void access$12200(Models$PlacementGroup group) {
    group.clearId();
  }

  public static void access$12300(Models$PlacementGroup group, ByteString value) {
    group.setIdBytes(value);
  }

  public static void access$12400(Models$PlacementGroup group, String value) {
    group.setName(value);
  }

  public static void access$12500(Models$PlacementGroup group) {
    group.clearName();
  }

  public static void access$12600(Models$PlacementGroup group, ByteString value) {
    group.setNameBytes(value);
  }

  public static void access$12700(Models$PlacementGroup group, int index, String value) {
    group.setPlacementIds(index, value);
  }

  public static void access$12800(Models$PlacementGroup group, String value) {
    group.addPlacementIds(value);
  }

  public static void access$12900(Models$PlacementGroup group, Iterable values) {
    group.addAllPlacementIds(values);
  }

  public static void access$13000(Models$PlacementGroup group) {
    group.clearPlacementIds();
  }

  public static void access$13100(Models$PlacementGroup group, ByteString value) {
    group.addPlacementIdsBytes(value);
  }

  public static Models$PlacementGroup getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  public static Parser<Models$PlacementGroup> parser() {
    return DEFAULT_INSTANCE.getParserForType();
  }

  static {
    DEFAULT_INSTANCE = new Models$PlacementGroup();
    GeneratedMessageLite.registerDefaultInstance(Models$PlacementGroup.class, DEFAULT_INSTANCE);
  }

  public static final class PlacementGroupBuilder extends GeneratedMessageLite.Builder<Models$PlacementGroup, PlacementGroupBuilder> implements
      ProtoMessageView {
    public PlacementGroupBuilder() {
      super(Models$PlacementGroup.DEFAULT_INSTANCE);
    }

    public PlacementGroupBuilder(int unused) {
      this();
    }
  }
}
