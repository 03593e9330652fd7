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

/**
 * Protobuf-lite message carrying an encrypted request payload together with
 * its nonce and timestamp.
 */
public final class Auth$EncryptedRequestEnvelope extends
        GeneratedMessageLite<Auth$EncryptedRequestEnvelope, Auth$EncryptedRequestEnvelope.Builder> implements
        MessageLiteOrBuilder {
    private Auth$EncryptedRequestEnvelope() {
    }

    public static final int NONCE_FIELD_NUMBER = 1;
    private ByteString nonce_ = ByteString.EMPTY;

    /**
     * <code>bytes nonce = 1;</code>
     * @return The nonce.
     */
    public ByteString getNonce() {
        return nonce_;
    }

    /**
     * <code>bytes nonce = 1;</code>
     * @param value The nonce to set.
     */
    private void setNonce(ByteString value) {
        value.getClass();
        
        nonce_ = value;
    }

    /**
     * <code>bytes nonce = 1;</code>
     */
    private void clearNonce() {

        nonce_ = getDefaultInstance().getNonce();
    }

    public static final int PAYLOAD_FIELD_NUMBER = 2;
    private ByteString payload_ = ByteString.EMPTY;

    /**
     * <code>bytes payload = 2;</code>
     * @return The payload.
     */
    public ByteString getPayload() {
        return payload_;
    }

    /**
     * <code>bytes payload = 2;</code>
     * @param value The payload to set.
     */
    private void setPayload(ByteString value) {
        value.getClass();
        
        payload_ = value;
    }

    /**
     * <code>bytes payload = 2;</code>
     */
    private void clearPayload() {

        payload_ = getDefaultInstance().getPayload();
    }

    public static final int TIMESTAMP_FIELD_NUMBER = 3;
    private long timestamp_;

    /**
     * <code>int64 timestamp = 3;</code>
     * @return The timestamp.
     */
    public long getTimestamp() {
        return timestamp_;
    }

    /**
     * <code>int64 timestamp = 3;</code>
     * @param value The timestamp to set.
     */
    private void setTimestamp(long value) {

        timestamp_ = value;
    }

    /**
     * <code>int64 timestamp = 3;</code>
     */
    private void clearTimestamp() {

        timestamp_ = 0L;
    }

    public static Auth$EncryptedRequestEnvelope parseFrom(ByteBuffer data)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data);
    }

    public static Auth$EncryptedRequestEnvelope parseFrom(
            ByteBuffer data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static Auth$EncryptedRequestEnvelope parseFrom(ByteString data)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data);
    }

    public static Auth$EncryptedRequestEnvelope parseFrom(
            ByteString data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static Auth$EncryptedRequestEnvelope parseFrom(byte[] data)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data);
    }

    public static Auth$EncryptedRequestEnvelope parseFrom(
            byte[] data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static Auth$EncryptedRequestEnvelope parseFrom(InputStream input)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input);
    }

    public static Auth$EncryptedRequestEnvelope parseFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Auth$EncryptedRequestEnvelope parseDelimitedFrom(InputStream input)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }

    public static Auth$EncryptedRequestEnvelope parseDelimitedFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseDelimitedFrom(
                DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Auth$EncryptedRequestEnvelope parseFrom(CodedInputStream input)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input);
    }

    public static Auth$EncryptedRequestEnvelope parseFrom(
            CodedInputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
        return DEFAULT_INSTANCE.createBuilder();
    }

    public static Builder newBuilder(Auth$EncryptedRequestEnvelope prototype) {
        return DEFAULT_INSTANCE.createBuilder(prototype);
    }

    /**
     * Builder for {@link Auth$EncryptedRequestEnvelope}.
     */
    public static final class Builder extends
            GeneratedMessageLite.Builder<
                    Auth$EncryptedRequestEnvelope, Builder> implements
            MessageLiteOrBuilder {
        public Builder(int i) {
            this();
        }

        public Builder() {
            super(DEFAULT_INSTANCE);
        }


        /**
         * <code>bytes nonce = 1;</code>
         * @param value The nonce to set.
         * @return This builder.
         */
        public Builder setNonce(ByteString value) {
            copyOnWrite();
            instance.setNonce(value);
            return this;
        }

        /**
         * <code>bytes payload = 2;</code>
         * @param value The payload to set.
         * @return This builder.
         */
        public Builder setPayload(ByteString value) {
            copyOnWrite();
            instance.setPayload(value);
            return this;
        }

        /**
         * <code>int64 timestamp = 3;</code>
         * @param value The timestamp to set.
         * @return This builder.
         */
        public Builder setTimestamp(long value) {
            copyOnWrite();
            instance.setTimestamp(value);
            return this;
        }
    }
    @Override
    @SuppressWarnings({"unchecked", "fallthrough"})
    public final Object dynamicMethod(
            GeneratedMessageLite.MethodToInvoke method,
            Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE: {
                return new Auth$EncryptedRequestEnvelope();
            }
            case NEW_BUILDER: {
                return new Builder();
            }
            case BUILD_MESSAGE_INFO: {
                Object[] objects = new Object[] {
                        "nonce_",
                        "payload_",
                        "timestamp_",
                };
                String info =
                        "\u0000\u0003\u0000\u0000\u0001\u0003\u0003\u0000\u0000\u0000\u0001\n\u0002\n\u0003" +
                                "\u0002";
                return newMessageInfo(DEFAULT_INSTANCE, info, objects);
            }
            case GET_DEFAULT_INSTANCE: {
                return DEFAULT_INSTANCE;
            }
            case GET_PARSER: {
                Parser<Auth$EncryptedRequestEnvelope> parser = PARSER;
                if (parser == null) {
                    synchronized (Auth$EncryptedRequestEnvelope.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser =
                                    new GeneratedMessageLite.DefaultInstanceBasedParser<Auth$EncryptedRequestEnvelope>(
                                            DEFAULT_INSTANCE);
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


    private static final Auth$EncryptedRequestEnvelope DEFAULT_INSTANCE;
    static {
        Auth$EncryptedRequestEnvelope defaultInstance = new Auth$EncryptedRequestEnvelope();
        DEFAULT_INSTANCE = defaultInstance;
        GeneratedMessageLite.registerDefaultInstance(
                Auth$EncryptedRequestEnvelope.class, defaultInstance);
    }

    public static Auth$EncryptedRequestEnvelope getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    private static volatile Parser<Auth$EncryptedRequestEnvelope> PARSER;

    public static Parser<Auth$EncryptedRequestEnvelope> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }
}
