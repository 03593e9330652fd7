/*
 * Maps the cross-origin modes for web tag asset requests to and from the wire numbers 0 and 1.
 */
package com.zalnenor.android.min;

/**
 * Cross-origin mode for asset requests of web tags.
 */
public enum CorsModeAsset implements com.google.protobuf.Internal.EnumLite {
    CorsModeAssetDefault(0),
    CorsModeAssetStrict(1),
    /**
     * Stands for a wire number this enum does not know. It has no number of its own.
     */
    UNRECOGNIZED(-1),
    ;

    @Override
    public final int getNumber() {
        // UNRECOGNIZED only marks an unknown number, so it has no number to encode and throws
        // instead.
        if (this == UNRECOGNIZED) {
            throw new java.lang.IllegalArgumentException(
                    "Can't get the number of an unknown enum value.");
        }
        return value;
    }

    /**
     * @param value The numeric wire value of the corresponding enum entry.
     * @return The enum associated with the given numeric wire value, or null for an unknown one.
     */
    public static CorsModeAsset forNumber(int value) {
        switch (value) {
            case 0:
                return CorsModeAssetDefault;
            case 1:
                return CorsModeAssetStrict;
            // Any number other than 0 or 1, such as 2, gives null rather than UNRECOGNIZED.
            default:
                return null;
        }
    }

    /**
     * The wire number fixed at construction, which is -1 for UNRECOGNIZED.
     */
    public final int value;

    private CorsModeAsset(int value) {
        this.value = value;
    }
}
