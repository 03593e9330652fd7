package com.zalnenor.proto;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

import java.io.InputStream;
import java.nio.ByteBuffer;

public final class Events$CreateNativeEventRequest extends GeneratedMessageLite<Events$CreateNativeEventRequest, Events$CreateNativeEventRequest.CreateNativeEventRequestBuilder> implements MessageLiteOrBuilder {
    private static final Events$CreateNativeEventRequest DEFAULT_INSTANCE;
    public static final int EVENT_FIELD_NUMBER = 1;
    private static volatile Parser<Events$CreateNativeEventRequest> PARSER;
    private Models$NativeEvent event_;

    public static final class CreateNativeEventRequestBuilder extends GeneratedMessageLite.Builder<Events$CreateNativeEventRequest, CreateNativeEventRequestBuilder> implements MessageLiteOrBuilder {
        public CreateNativeEventRequestBuilder() {
            super(Events$CreateNativeEventRequest.DEFAULT_INSTANCE);
        }

        // Used by dynamicMethod; the argument is ignored.
        public CreateNativeEventRequestBuilder(int i) {
            this();
        }

        public CreateNativeEventRequestBuilder setEvent(Models$NativeEvent nativeEvent) {
            copyOnWrite();
            instance.setEvent(nativeEvent);
            return this;
        }
    }

    static {
        Events$CreateNativeEventRequest createNativeEventRequest = new Events$CreateNativeEventRequest();
        DEFAULT_INSTANCE = createNativeEventRequest;
        GeneratedMessageLite.registerDefaultInstance(Events$CreateNativeEventRequest.class, createNativeEventRequest);
    }

    private Events$CreateNativeEventRequest() {
    }

    private void clearEvent() {
        event_ = null;
    }

    public static Events$CreateNativeEventRequest getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Parser<Events$CreateNativeEventRequest> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }

    // Entry point through which the protobuf runtime creates instances, builders and parsers.
    @Override // com.google.protobuf.GeneratedMessageLite
    public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new Events$CreateNativeEventRequest();
            case NEW_BUILDER:
                return new CreateNativeEventRequestBuilder(0);
            case BUILD_MESSAGE_INFO: {
                Object[] objects = {"event_"};
                return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE,
                        "\0\u0001\0\0\u0001\u0001\u0001\0\0\0\u0001\t", objects);
            }
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER: {
                Parser<Events$CreateNativeEventRequest> parser = PARSER;
                if (parser == null) {
                    synchronized (Events$CreateNativeEventRequest.class) {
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

    public Models$NativeEvent getEvent() {
        Models$NativeEvent event = this.event_;
        return event == null ? Models$NativeEvent.getDefaultInstance() : event;
    }

    public boolean hasEvent() {
        return event_ != null;
    }

    private void setEvent(Models$NativeEvent eventVal) {
        eventVal.getClass();
        this.event_ = eventVal;
    }

    private void setEvent(Models$NativeEvent.NativeEventBuilder nativeEventBuilder) {
        event_ = nativeEventBuilder.build();
    }

    private void mergeEvent(Models$NativeEvent eventVal) {
        eventVal.getClass();
        Models$NativeEvent current = this.event_;
        if (current != null && current != Models$NativeEvent.getDefaultInstance()) {
            this.event_ = Models$NativeEvent.newBuilder(this.event_).mergeFrom(eventVal).buildPartial();
        } else {
            this.event_ = eventVal;
        }
    }

    public static CreateNativeEventRequestBuilder newBuilder() {
        return DEFAULT_INSTANCE.createBuilder();
    }

    public static CreateNativeEventRequestBuilder newBuilder(Events$CreateNativeEventRequest createNativeEventRequest) {
        return DEFAULT_INSTANCE.createBuilder(createNativeEventRequest);
    }

    public static Events$CreateNativeEventRequest parseDelimitedFrom(InputStream input) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }

    public static Events$CreateNativeEventRequest parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Events$CreateNativeEventRequest parseFrom(ByteString data) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static Events$CreateNativeEventRequest parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static Events$CreateNativeEventRequest parseFrom(CodedInputStream input) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static Events$CreateNativeEventRequest parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Events$CreateNativeEventRequest parseFrom(InputStream input) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static Events$CreateNativeEventRequest parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Events$CreateNativeEventRequest parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static Events$CreateNativeEventRequest parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static Events$CreateNativeEventRequest parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static Events$CreateNativeEventRequest parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }
}
