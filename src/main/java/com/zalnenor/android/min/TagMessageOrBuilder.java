/*
 * Narrows MessageLiteOrBuilder for tag messages by redeclaring its default-instance and
 * initialization checks.
 */
package com.zalnenor.android.min;

import com.google.protobuf.MessageLite;
import com.google.protobuf.MessageLiteOrBuilder;

/**
 * The tag message interface
 */
public interface TagMessageOrBuilder extends MessageLiteOrBuilder {
    @Override
    MessageLite getDefaultInstanceForType();

    @Override
    boolean isInitialized();
}
