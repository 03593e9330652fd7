package com.zalnenor.android.min;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zalnenor.android.FeedAdErrorCode;
import com.zalnenor.proto.Tags$GetNativeTagResponse;

import java.util.Collection;

/** The base exception of the tag results */
public abstract class TagResult extends Exception {

    /** the placementId of the response */
    public String placementId;

    /** the request id of the response */
    public String requestId;

    /** the tag response data */
    public Tags$GetNativeTagResponse tagResponse;

    /** the reasons */
    public Collection<String> reasons;

    /** the error code */
    public int code;

    /**
     * create a new tag result instance
     *
     * @param msg         the message of the result
     * @param cause       the root cause of the exception
     * @param placementId the placement id of the throwable
     * @param requestId   the request id of the throwable
     * @param tagResponse the response of the tag loading request
     * @param reasons     the reasons of the result
     * @param code        the additional internal code
     */
    public TagResult(
            @NonNull final String msg,
            @Nullable final Throwable cause,
            @Nullable String placementId,
            @Nullable String requestId,
            @Nullable Tags$GetNativeTagResponse tagResponse,
            @Nullable Collection<String> reasons,
            final int code) {
        // store the parameters
        super(msg, cause);
        // All context fields are nullable, so accessors may return null.
        this.placementId = placementId;
        this.requestId = requestId;
        this.tagResponse = tagResponse;
        this.reasons = reasons;
        this.code = code;
    }

    /**
     * Get the message of the exception with additional information
     *
     * @return exception message with more details, such as the placement id, ...
     */
    @Override
    @NonNull
    public final String getMessage() {
        // the string builder creating the string
        final StringBuilder sb = new StringBuilder();

        // append the original message
        sb.append(super.getMessage());

        // if the cause is set
        if (this.getCause() != null) {
            // append the message of the cause
            sb.append(":\n");
            // The cause message is appended after a colon and newline and may itself be null,
            // printing "null".
            sb.append(this.getCause().getMessage());
        }

        // if the placement id was set
        if (this.placementId != null) {
            // add it manually
            sb.append("\nplacementId: ");
            // The request id and reasons are not part of the message; only the placement id is
            // appended.
            sb.append(this.placementId);
        }

        // return the message
        return sb.toString();
    }

    /**
     * Evaluate the reason for the current result type. The default result returns an unknown reason.
     *
     * @return the enum to interpret the error further
     */
    @NonNull
    public ErrorReason getErrorReason() {
        // return no reason available
        return ErrorReason.ErrorReasonUnknown;
    }

    /**
     * Retrieve the error code of the tag result
     *
     * @return the error code, which indicates what happened
     */
    public abstract @FeedAdErrorCode
    int getErrorCode();

    /**
     * @return the placement id to use
     */
    @Nullable
    public final String getPlacementId() {
        // Null when the result arose before a placement id was known.
        return placementId;
    }

    /**
     * @return the request id to use
     */
    @Nullable
    public final String getRequestId() {
        return requestId;
    }

    /**
     * @return the reasons of the result
     */
    @Nullable
    public final Collection<String> getReasons() {
        return reasons;
    }

    /**
     * @return the response which is returned by the tag
     */
    public final Tags$GetNativeTagResponse getTagResponse() {
        return tagResponse;
    }

    /**
     * @return the extra code providing a more detailed error description
     */
    public final int getExtraCode() {
        // Internal code passed at construction, separate from the public error code.
        return code;
    }
}
