package com.zalnenor.android.min;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * The exception thrown on an invalid vast format
 */
public final class AssetParseException extends VastException {

    /**
     * Create a new exception to handle a problem during parsing a vast asset, e.g., some
     * unsupported mime type
     *
     * @param message the message of the exception
     * @param cause   the cause of the exception
     */
    public AssetParseException(@NonNull final String message, @Nullable final Throwable cause) {
        // The prefix marks every message from this exception as a format problem, whatever the
        // caller passes.
        super("invalid vast format: " + message, cause);
    }

    @Override
    public final int getVastErrorCode() {
        // Fixed VAST error code for all asset parse failures, independent of the message or cause.
        return 100;
    }
}
