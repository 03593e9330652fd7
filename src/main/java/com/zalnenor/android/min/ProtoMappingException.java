/*
 * Checked exception wrapping the cause of a failed mapping, with a fixed message in place of the
 * cause's own.
 */
package com.zalnenor.android.min;

public final class ProtoMappingException extends Exception {
    public ProtoMappingException(Throwable cause) {
        super(cause);
    }

    @Override
    public String getMessage() {
        return "cannot map protobuf model to object";
    }
}
