/*
 * Converts a verification service between the wire numbers 0 to 2 and enum constants; UNRECOGNIZED
 * covers every other number.
 */
package com.zalnenor.android.min;

/**
 * A verification service an ad or the SDK supports.
 */
public enum VerificationService implements com.google.protobuf.Internal.EnumLite {
    VerificationServiceUnknown(0),
    VerificationServiceMoat(1),
    VerificationServiceOpenMeasurement(2),
    /**
     * Stands for a wire number this enum does not know. It has no number of its own.
     */
    UNRECOGNIZED(-1),
    ;

    @Override
    public final int getNumber() {
        // Throws rather than return -1, the value held by UNRECOGNIZED.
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
    public static VerificationService forNumber(int value) {
        // forNumber(2) gives VerificationServiceOpenMeasurement; 0 maps to
        // VerificationServiceUnknown, a known value, while 3 gives null.
        switch (value) {
            case 0:
                return VerificationServiceUnknown;
            case 1:
                return VerificationServiceMoat;
            case 2:
                return VerificationServiceOpenMeasurement;
            default:
                return null;
        }
    }

    /**
     * Holds the wire number for known constants and -1 for UNRECOGNIZED, readable without the
     * check getNumber makes.
     */
    public final int value;

    private VerificationService(int value) {
        this.value = value;
    }
}
