package unnamed;

import com.google.protobuf.ByteString;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

/**
 * Protocol buffer messages of the byte string store: message ByteStringStore { bytes payload = 1; }
 */
public final class ByteStringStoreOuterClass {
    private ByteStringStoreOuterClass() {
    }

    public static final class ByteStringStore extends GeneratedMessageLite<ByteStringStore, ByteStringStore.Builder> implements MessageLiteOrBuilder {
        public static final int PAYLOAD_FIELD_NUMBER = 1;
        private static final ByteStringStore DEFAULT_INSTANCE = new ByteStringStore();
        private static volatile Parser<ByteStringStore> PARSER = null;
        private ByteString payload_ = ByteString.EMPTY;

        static {
            GeneratedMessageLite.registerDefaultInstance(ByteStringStore.class, DEFAULT_INSTANCE);
        }

        private ByteStringStore() {
        }

        public ByteString getPayload() {
            return this.payload_;
        }

        private void setPayload(ByteString value) {
            value.getClass();
            this.payload_ = value;
        }

        public static Builder newBuilder() {
            return DEFAULT_INSTANCE.createBuilder();
        }

        public static ByteStringStore parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static ByteStringStore getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        @Override
        protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke methodToInvoke, Object arg0, Object arg1) {
            switch (methodToInvoke) {
                case NEW_MUTABLE_INSTANCE:
                    return new ByteStringStore();
                case NEW_BUILDER:
                    return new Builder();
                case BUILD_MESSAGE_INFO:
                    return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0001\u0000\u0000\u0001\u0001\u0001\u0000\u0000\u0000\u0001\n", new Object[]{"payload_"});
                case GET_DEFAULT_INSTANCE:
                    return DEFAULT_INSTANCE;
                case GET_PARSER:
                    Parser<ByteStringStore> parser = PARSER;
                    if (parser == null) {
                        synchronized (ByteStringStore.class) {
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

        public static final class Builder extends GeneratedMessageLite.Builder<ByteStringStore, Builder> implements MessageLiteOrBuilder {
            private Builder() {
                super(DEFAULT_INSTANCE);
            }

            public ByteString getPayload() {
                return instance.getPayload();
            }

            public Builder setPayload(ByteString value) {
                copyOnWrite();
                instance.setPayload(value);
                return this;
            }
        }
    }
}
