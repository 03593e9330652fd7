/*
 * Protobuf lite message-or-builder view that redeclares isInitialized and
 * getDefaultInstanceForType with unchanged signatures.
 */
package com.zalnenor.android.min;

import com.google.protobuf.MessageLite;
import com.google.protobuf.MessageLiteOrBuilder;

public interface ProtoMessageView extends MessageLiteOrBuilder {
  @Override
  boolean isInitialized();

  @Override
  MessageLite getDefaultInstanceForType();
}
