package com.zalnenor.proto;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.zalnenor.android.min.ProtoMessageView;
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
 * Protobuf type {@code GetWebConfigResponse}
 */
public  final class Configs$GetWebConfigResponse extends
        GeneratedMessageLite<
                Configs$GetWebConfigResponse, Configs$GetWebConfigResponse.Builder> implements
        // @@protoc_insertion_point(message_implements:GetWebConfigResponse)
        MessageLiteOrBuilder  {
    private Configs$GetWebConfigResponse() {
        placementGroups_ = emptyProtobufList();
    }
    public static final int PLACEMENT_GROUPS_FIELD_NUMBER = 1;
    private Internal.ProtobufList<Models$PlacementGroup> placementGroups_;
    /**
     * <pre>
     * List of placement groups.
     * </pre>
     *
     * <code>repeated .PlacementGroup placement_groups = 1;</code>
     */
    public List<Models$PlacementGroup> getPlacementGroupsList() {
        return placementGroups_;
    }
    /**
     * <pre>
     * List of placement groups.
     * </pre>
     *
     * <code>repeated .PlacementGroup placement_groups = 1;</code>
     */
    public List<? extends ProtoMessageView>
            getPlacementGroupsOrBuilderList() {
        return placementGroups_;
    }
    /**
     * <pre>
     * List of placement groups.
     * </pre>
     *
     * <code>repeated .PlacementGroup placement_groups = 1;</code>
     */
    public int getPlacementGroupsCount() {
        return placementGroups_.size();
    }
    /**
     * <pre>
     * List of placement groups.
     * </pre>
     *
     * <code>repeated .PlacementGroup placement_groups = 1;</code>
     */
    public Models$PlacementGroup getPlacementGroups(int index) {
        return placementGroups_.get(index);
    }
    /**
     * <pre>
     * List of placement groups.
     * </pre>
     *
     * <code>repeated .PlacementGroup placement_groups = 1;</code>
     */
    public ProtoMessageView getPlacementGroupsOrBuilder(
            int index) {
        return placementGroups_.get(index);
    }
    private void ensurePlacementGroupsIsMutable() {
        if (!placementGroups_.isModifiable()) {
            placementGroups_ =
                    GeneratedMessageLite.mutableCopy(placementGroups_);
        }
    }
    /**
     * <pre>
     * List of placement groups.
     * </pre>
     *
     * <code>repeated .PlacementGroup placement_groups = 1;</code>
     */
    private void setPlacementGroups(
            int index, Models$PlacementGroup value) {
        value.getClass();
        ensurePlacementGroupsIsMutable();
        placementGroups_.set(index, value);
    }
    /**
     * <pre>
     * List of placement groups.
     * </pre>
     *
     * <code>repeated .PlacementGroup placement_groups = 1;</code>
     */
    private void setPlacementGroups(
            int index, Models$PlacementGroup.PlacementGroupBuilder builderForValue) {
        ensurePlacementGroupsIsMutable();
        placementGroups_.set(index, builderForValue.build());
    }
    /**
     * <pre>
     * List of placement groups.
     * </pre>
     *
     * <code>repeated .PlacementGroup placement_groups = 1;</code>
     */
    private void addPlacementGroups(Models$PlacementGroup value) {
        value.getClass();
        ensurePlacementGroupsIsMutable();
        placementGroups_.add(value);
    }
    /**
     * <pre>
     * List of placement groups.
     * </pre>
     *
     * <code>repeated .PlacementGroup placement_groups = 1;</code>
     */
    private void addPlacementGroups(
            int index, Models$PlacementGroup value) {
        value.getClass();
        ensurePlacementGroupsIsMutable();
        placementGroups_.add(index, value);
    }
    /**
     * <pre>
     * List of placement groups.
     * </pre>
     *
     * <code>repeated .PlacementGroup placement_groups = 1;</code>
     */
    private void addPlacementGroups(
            Models$PlacementGroup.PlacementGroupBuilder builderForValue) {
        ensurePlacementGroupsIsMutable();
        placementGroups_.add(builderForValue.build());
    }
    /**
     * <pre>
     * List of placement groups.
     * </pre>
     *
     * <code>repeated .PlacementGroup placement_groups = 1;</code>
     */
    private void addPlacementGroups(
            int index, Models$PlacementGroup.PlacementGroupBuilder builderForValue) {
        ensurePlacementGroupsIsMutable();
        placementGroups_.add(index, builderForValue.build());
    }
    /**
     * <pre>
     * List of placement groups.
     * </pre>
     *
     * <code>repeated .PlacementGroup placement_groups = 1;</code>
     */
    private void addAllPlacementGroups(
            Iterable<? extends Models$PlacementGroup> values) {
        ensurePlacementGroupsIsMutable();
        com.google.protobuf.AbstractMessageLite.addAll(
                values, placementGroups_);
    }
    /**
     * <pre>
     * List of placement groups.
     * </pre>
     *
     * <code>repeated .PlacementGroup placement_groups = 1;</code>
     */
    private void clearPlacementGroups() {
        placementGroups_ = emptyProtobufList();
    }
    /**
     * <pre>
     * List of placement groups.
     * </pre>
     *
     * <code>repeated .PlacementGroup placement_groups = 1;</code>
     */
    private void removePlacementGroups(int index) {
        ensurePlacementGroupsIsMutable();
        placementGroups_.remove(index);
    }

    public static Configs$GetWebConfigResponse parseFrom(
            ByteBuffer data)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data);
    }
    public static Configs$GetWebConfigResponse parseFrom(
            ByteBuffer data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static Configs$GetWebConfigResponse parseFrom(
            ByteString data)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data);
    }
    public static Configs$GetWebConfigResponse parseFrom(
            ByteString data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static Configs$GetWebConfigResponse parseFrom(byte[] data)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data);
    }
    public static Configs$GetWebConfigResponse parseFrom(
            byte[] data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static Configs$GetWebConfigResponse parseFrom(InputStream input)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input);
    }
    public static Configs$GetWebConfigResponse parseFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static Configs$GetWebConfigResponse parseDelimitedFrom(InputStream input)
            throws InvalidProtocolBufferException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }
    public static Configs$GetWebConfigResponse parseDelimitedFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static Configs$GetWebConfigResponse parseFrom(
            CodedInputStream input)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input);
    }
    public static Configs$GetWebConfigResponse parseFrom(
            CodedInputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
        return (Builder) DEFAULT_INSTANCE.createBuilder();
    }
    public static Builder newBuilder(Configs$GetWebConfigResponse prototype) {
        return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
    }

    /**
     * Protobuf type {@code GetWebConfigResponse}
     */
    public static final class Builder extends
            GeneratedMessageLite.Builder<
                    Configs$GetWebConfigResponse, Builder> implements
            // @@protoc_insertion_point(builder_implements:GetWebConfigResponse)
            MessageLiteOrBuilder  {
        // Construct using com.zalnenor.proto.Configs.GetWebConfigResponse.newBuilder()
        public Builder() {
            super(DEFAULT_INSTANCE);
        }


        /**
         * <pre>
         * List of placement groups.
         * </pre>
         *
         * <code>repeated .PlacementGroup placement_groups = 1;</code>
         */
        public Builder setPlacementGroups(
                int index, Models$PlacementGroup value) {
            copyOnWrite();
            instance.setPlacementGroups(index, value);
            return this;
        }
        /**
         * <pre>
         * List of placement groups.
         * </pre>
         *
         * <code>repeated .PlacementGroup placement_groups = 1;</code>
         */
        public Builder setPlacementGroups(
                int index, Models$PlacementGroup.PlacementGroupBuilder builderForValue) {
            copyOnWrite();
            instance.setPlacementGroups(
                    index, builderForValue);
            return this;
        }
        /**
         * <pre>
         * List of placement groups.
         * </pre>
         *
         * <code>repeated .PlacementGroup placement_groups = 1;</code>
         */
        public Builder addPlacementGroups(Models$PlacementGroup value) {
            copyOnWrite();
            instance.addPlacementGroups(value);
            return this;
        }
        /**
         * <pre>
         * List of placement groups.
         * </pre>
         *
         * <code>repeated .PlacementGroup placement_groups = 1;</code>
         */
        public Builder addPlacementGroups(
                int index, Models$PlacementGroup value) {
            copyOnWrite();
            instance.addPlacementGroups(index, value);
            return this;
        }
        /**
         * <pre>
         * List of placement groups.
         * </pre>
         *
         * <code>repeated .PlacementGroup placement_groups = 1;</code>
         */
        public Builder addPlacementGroups(
                Models$PlacementGroup.PlacementGroupBuilder builderForValue) {
            copyOnWrite();
            instance.addPlacementGroups(builderForValue);
            return this;
        }
        /**
         * <pre>
         * List of placement groups.
         * </pre>
         *
         * <code>repeated .PlacementGroup placement_groups = 1;</code>
         */
        public Builder addPlacementGroups(
                int index, Models$PlacementGroup.PlacementGroupBuilder builderForValue) {
            copyOnWrite();
            instance.addPlacementGroups(
                    index, builderForValue);
            return this;
        }
        /**
         * <pre>
         * List of placement groups.
         * </pre>
         *
         * <code>repeated .PlacementGroup placement_groups = 1;</code>
         */
        public Builder addAllPlacementGroups(
                Iterable<? extends Models$PlacementGroup> values) {
            copyOnWrite();
            instance.addAllPlacementGroups(values);
            return this;
        }
        /**
         * <pre>
         * List of placement groups.
         * </pre>
         *
         * <code>repeated .PlacementGroup placement_groups = 1;</code>
         */
        public Builder clearPlacementGroups() {
            copyOnWrite();
            instance.clearPlacementGroups();
            return this;
        }
        /**
         * <pre>
         * List of placement groups.
         * </pre>
         *
         * <code>repeated .PlacementGroup placement_groups = 1;</code>
         */
        public Builder removePlacementGroups(int index) {
            copyOnWrite();
            instance.removePlacementGroups(index);
            return this;
        }

        // @@protoc_insertion_point(builder_scope:GetWebConfigResponse)
    }
    @Override
    @SuppressWarnings({"unchecked", "fallthrough"})
    public final Object dynamicMethod(
            MethodToInvoke method,
            Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE: {
                return new Configs$GetWebConfigResponse();
            }
            case NEW_BUILDER: {
                return new Builder();
            }
            case BUILD_MESSAGE_INFO: {
                Object[] objects = new Object[] {
                        "placementGroups_",
                        Models$PlacementGroup.class,
                };
                String info =
                        "\u0000\u0001\u0000\u0000\u0001\u0001\u0001\u0000\u0001\u0000\u0001\u001b";
                return newMessageInfo(DEFAULT_INSTANCE, info, objects);
            }
            case GET_DEFAULT_INSTANCE: {
                return DEFAULT_INSTANCE;
            }
            case GET_PARSER: {
                Parser<Configs$GetWebConfigResponse> parser = PARSER;
                if (parser == null) {
                    synchronized (Configs$GetWebConfigResponse.class) {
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
        }
        throw new UnsupportedOperationException();
    }


    // @@protoc_insertion_point(class_scope:GetWebConfigResponse)
    private static final Configs$GetWebConfigResponse DEFAULT_INSTANCE;
    static {
        Configs$GetWebConfigResponse defaultInstance = new Configs$GetWebConfigResponse();
        // New instances are implicitly immutable so no need to make
        // immutable.
        DEFAULT_INSTANCE = defaultInstance;
        GeneratedMessageLite.registerDefaultInstance(
                Configs$GetWebConfigResponse.class, defaultInstance);
    }

    public static Configs$GetWebConfigResponse getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    private static volatile Parser<Configs$GetWebConfigResponse> PARSER;

    public static Parser<Configs$GetWebConfigResponse> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }
}
