/*
 * Groups the result types of asset validation: a ValidationResult pairs one asset with its list of
 * AssetErrors. Each AssetError names an ErrorReason, the media file involved and optional detail
 * text. The reasons carry fixed messages, which are used as their string form.
 */
package com.zalnenor.android.min;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Types describing the validation of assets
 */
public interface AssetValidation {

    /**
     * Result of parameter validation
     */
    final class ValidationResult {
        /**
         * The asset that has been validated
         */
        public final AdTagInfo asset;
        /**
         * List of errors found during validation
         */
        public final List<AssetError> errors;

        /**
         * The errors list is stored as passed in, so later changes by the caller show through.
         */
        public ValidationResult(AdTagInfo asset, ArrayList<AssetError> errors) {
            this.asset = asset;
            this.errors = errors;
        }
    }

    /**
     * Contains data regarding a validation error
     */
    final class AssetError {
        /**
         * Required, because equals, hashCode and toString dereference it without a null check.
         */
        public final ErrorReason reason;
        public final MediaFile source;
        public final String detail;

        public final ErrorReason getReason() {
            return reason;
        }

        /**
         * Returns the reason's fixed message, because ErrorReason.toString returns the message.
         */
        public final String getReasonMessage() {
            return reason.toString();
        }

        public AssetError(ErrorReason reason, MediaFile source, String detail) {
            this.reason = reason;
            this.source = source;
            this.detail = detail;
        }

        // always fails
        public AssetError() {
            throw null;
        }

        @Override
        public final boolean equals(Object o) {
            if (this == o) return true;
            // Exact class match, so no subclass instance ever counts as equal.
            if (o == null || getClass() != o.getClass()) return false;

            AssetError that = (AssetError) o;

            if (reason != that.reason) return false;
            // Source is compared with equals and detail with a null-safe check, matching the
            // fields hashCode combines.
            if (!source.equals(that.source)) return false;
            return Objects.equals(detail, that.detail);
        }

        @Override
        public final int hashCode() {
            int result = reason.hashCode();
            result = 31 * result + source.hashCode();
            // A null detail contributes 0, so errors that differ only in a null versus a missing
            // detail hash alike.
            result = 31 * result + (detail != null ? detail.hashCode() : 0);
            return result;
        }

        @Override
        public final String toString() {
            if (detail == null) {
                return reason.toString();
            }
            // For example, BITRATE with detail "4000" prints "bitrate too high (4000)".
            return String.format("%s (%s)", reason.toString(), detail);
        }
    }


    enum ErrorReason {
        BLOCKED("blocked by tag config"),
        BITRATE("bitrate too high"),
        URI_SYNTAX("invalid asset url"),
        INVALID_SIZE("width and height must be greater than 0"),
        NOT_SUPPORTED("unsupported media type"),
        VPAID_NOT_ALLOWED("VPAID is not enabled"),
        VPAID_INVALID("unsupported VPAID Framework"),
        EMPTY("empty asset"),
        ;
        public final String message;

        ErrorReason(String message) {
            this.message = message;
        }

        @Override
        public final String toString() {
            return message;
        }
    }
}
