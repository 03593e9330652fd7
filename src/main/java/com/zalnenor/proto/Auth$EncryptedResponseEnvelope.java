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
 * Protobuf-lite message carrying an encrypted response payload together with
 * its nonce, signature and timestamp.
 */
public final class Auth$EncryptedResponseEnvelope extends
        GeneratedMessageLite<Auth$EncryptedResponseEnvelope, Auth$EncryptedResponseEnvelope.Builder> implements
        MessageLiteOrBuilder {
    private Auth$EncryptedResponseEnvelope() {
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

    private void setNonce(ByteString value) {
        value.getClass();

        nonce_ = value;
    }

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

    private void setPayload(ByteString value) {
        value.getClass();

        payload_ = value;
    }

    private void clearPayload() {

        payload_ = getDefaultInstance().getPayload();
    }

    public static final int SIGNATURE_FIELD_NUMBER = 3;
    private ByteString signature_ = ByteString.EMPTY;
    /**
     * <code>bytes signature = 3;</code>
     * @return The signature.
     */
    public ByteString getSignature() {
        return signature_;
    }

    private void setSignature(ByteString value) {
        value.getClass();

        signature_ = value;
    }

    private void clearSignature() {

        signature_ = getDefaultInstance().getSignature();
    }

    public static final int TIMESTAMP_FIELD_NUMBER = 4;
    private long timestamp_;
    /**
     * <code>int64 timestamp = 4;</code>
     * @return The timestamp.
     */
    public long getTimestamp() {
        return timestamp_;
    }

    private void setTimestamp(long value) {

        timestamp_ = value;
    }

    private void clearTimestamp() {

        timestamp_ = 0L;
    }

    public static Auth$EncryptedResponseEnvelope parseFrom(ByteBuffer data)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data);
    }

    public static Auth$EncryptedResponseEnvelope parseFrom(
            ByteBuffer data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static Auth$EncryptedResponseEnvelope parseFrom(ByteString data)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data);
    }

    public static Auth$EncryptedResponseEnvelope parseFrom(
            ByteString data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static Auth$EncryptedResponseEnvelope parseFrom(byte[] data)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data);
    }

    public static Auth$EncryptedResponseEnvelope parseFrom(
            byte[] data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static Auth$EncryptedResponseEnvelope parseFrom(InputStream input)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input);
    }

    public static Auth$EncryptedResponseEnvelope parseFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Auth$EncryptedResponseEnvelope parseDelimitedFrom(InputStream input)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }

    public static Auth$EncryptedResponseEnvelope parseDelimitedFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseDelimitedFrom(
                DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Auth$EncryptedResponseEnvelope parseFrom(CodedInputStream input)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input);
    }

    public static Auth$EncryptedResponseEnvelope parseFrom(
            CodedInputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
        return DEFAULT_INSTANCE.createBuilder();
    }

    public static Builder newBuilder(Auth$EncryptedResponseEnvelope prototype) {
        return DEFAULT_INSTANCE.createBuilder(prototype);
    }

    /**
     * Builder for {@link Auth$EncryptedResponseEnvelope}.
     */
    public static final class Builder extends
            GeneratedMessageLite.Builder<
                    Auth$EncryptedResponseEnvelope, Builder> implements
            MessageLiteOrBuilder {
        public Builder(int i) {
            this();
        }

        public Builder() {
            super(DEFAULT_INSTANCE);
        }
    }
    @Override
    @SuppressWarnings({"unchecked", "fallthrough"})
    public final Object dynamicMethod(
            GeneratedMessageLite.MethodToInvoke method,
            Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE: {
                return new Auth$EncryptedResponseEnvelope();
            }
            case NEW_BUILDER: {
                return new Builder();
            }
            case BUILD_MESSAGE_INFO: {
                Object[] objects = new Object[] {
                        "nonce_",
                        "payload_",
                        "signature_",
                        "timestamp_",
                };
                String info =
                        "\u0000\u0004\u0000\u0000\u0001\u0004\u0004\u0000\u0000\u0000\u0001\n\u0002\n\u0003" +
                                "\n\u0004\u0002";
                return newMessageInfo(DEFAULT_INSTANCE, info, objects);
            }
            case GET_DEFAULT_INSTANCE: {
                return DEFAULT_INSTANCE;
            }
            case GET_PARSER: {
                Parser<Auth$EncryptedResponseEnvelope> parser = PARSER;
                if (parser == null) {
                    synchronized (Auth$EncryptedResponseEnvelope.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser =
                                    new GeneratedMessageLite.DefaultInstanceBasedParser<Auth$EncryptedResponseEnvelope>(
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


    private static final Auth$EncryptedResponseEnvelope DEFAULT_INSTANCE;
    static {
        Auth$EncryptedResponseEnvelope defaultInstance = new Auth$EncryptedResponseEnvelope();
        DEFAULT_INSTANCE = defaultInstance;
        GeneratedMessageLite.registerDefaultInstance(
                Auth$EncryptedResponseEnvelope.class, defaultInstance);
    }

    public static Auth$EncryptedResponseEnvelope getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    private static volatile Parser<Auth$EncryptedResponseEnvelope> PARSER;

    public static Parser<Auth$EncryptedResponseEnvelope> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }
}
