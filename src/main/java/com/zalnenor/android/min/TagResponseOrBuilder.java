/*
 * Protobuf-lite read interface for a tag response that restates the default-instance and
 * initialization methods.
 */
package com.zalnenor.android.min;

import com.google.protobuf.MessageLite;
import com.google.protobuf.MessageLiteOrBuilder;

public interface TagResponseOrBuilder extends MessageLiteOrBuilder {
    @Override
    MessageLite getDefaultInstanceForType();

    @Override
    boolean isInitialized();
}
