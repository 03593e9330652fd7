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

public final class Events$CreateWebEventRequest extends GeneratedMessageLite<Events$CreateWebEventRequest, Events$CreateWebEventRequest.CreateWebEventRequestBuilder> implements MessageLiteOrBuilder {
    private static final Events$CreateWebEventRequest DEFAULT_INSTANCE;
    public static final int EVENT_FIELD_NUMBER = 1;
    private static volatile Parser<Events$CreateWebEventRequest> PARSER;
    private Models$WebEvent event_;

    public static final class CreateWebEventRequestBuilder extends GeneratedMessageLite.Builder<Events$CreateWebEventRequest, CreateWebEventRequestBuilder> implements MessageLiteOrBuilder {
        public CreateWebEventRequestBuilder() {
            super(Events$CreateWebEventRequest.DEFAULT_INSTANCE);
        }

        // Used by dynamicMethod; the argument is ignored.
        public CreateWebEventRequestBuilder(int i) {
            this();
        }
    }

    static {
        Events$CreateWebEventRequest createWebEventRequest = new Events$CreateWebEventRequest();
        DEFAULT_INSTANCE = createWebEventRequest;
        GeneratedMessageLite.registerDefaultInstance(Events$CreateWebEventRequest.class, createWebEventRequest);
    }

    private Events$CreateWebEventRequest() {
    }

    private void clearEvent() {
        event_ = null;
    }

    public static Events$CreateWebEventRequest getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Parser<Events$CreateWebEventRequest> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }

    // Entry point through which the protobuf runtime creates instances, builders and parsers.
    @Override // com.google.protobuf.GeneratedMessageLite
    public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new Events$CreateWebEventRequest();
            case NEW_BUILDER:
                return new CreateWebEventRequestBuilder(0);
            case BUILD_MESSAGE_INFO: {
                Object[] objects = {"event_"};
                return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE,
                        "\0\u0001\0\0\u0001\u0001\u0001\0\0\0\u0001\t", objects);
            }
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER: {
                Parser<Events$CreateWebEventRequest> parser = PARSER;
                if (parser == null) {
                    synchronized (Events$CreateWebEventRequest.class) {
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

    public Models$WebEvent getEvent() {
        Models$WebEvent event = this.event_;
        return event == null ? Models$WebEvent.getDefaultInstance() : event;
    }

    public boolean hasEvent() {
        return event_ != null;
    }

    private void setEvent(Models$WebEvent eventVal) {
        eventVal.getClass();
        this.event_ = eventVal;
    }

    private void setEvent(Models$WebEvent.Builder builder) {
        event_ = builder.build();
    }

    private void mergeEvent(Models$WebEvent eventVal) {
        eventVal.getClass();
        Models$WebEvent current = this.event_;
        if (current != null && current != Models$WebEvent.getDefaultInstance()) {
            this.event_ = Models$WebEvent.newBuilder(this.event_).mergeFrom(eventVal).buildPartial();
        } else {
            this.event_ = eventVal;
        }
    }

    public static CreateWebEventRequestBuilder newBuilder() {
        return DEFAULT_INSTANCE.createBuilder();
    }

    public static CreateWebEventRequestBuilder newBuilder(Events$CreateWebEventRequest createWebEventRequest) {
        return DEFAULT_INSTANCE.createBuilder(createWebEventRequest);
    }

    public static Events$CreateWebEventRequest parseDelimitedFrom(InputStream input) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }

    public static Events$CreateWebEventRequest parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Events$CreateWebEventRequest parseFrom(ByteString data) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static Events$CreateWebEventRequest parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static Events$CreateWebEventRequest parseFrom(CodedInputStream input) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static Events$CreateWebEventRequest parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Events$CreateWebEventRequest parseFrom(InputStream input) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static Events$CreateWebEventRequest parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Events$CreateWebEventRequest parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static Events$CreateWebEventRequest parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static Events$CreateWebEventRequest parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static Events$CreateWebEventRequest parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }
}
