/*
 * Maps the skip-mode wire numbers 0 to 2 to constants and back; any other number is represented by
 * UNRECOGNIZED, which has no number.
 */
package com.zalnenor.android.min;

/**
 * Whether an ad can be skipped.
 */
public enum SkippableMode implements com.google.protobuf.Internal.EnumLite {
    SkippableModeAutomatic(0),
    SkippableModeOn(1),
    SkippableModeOff(2),
    /**
     * Stands for a wire number this enum does not know. It has no number of its own.
     */
    UNRECOGNIZED(-1),
    ;

    @Override
    public final int getNumber() {
        // Rejects UNRECOGNIZED because its -1 is not a value of the wire enum.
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
    public static SkippableMode forNumber(int value) {
        // forNumber(0) gives SkippableModeAutomatic; forNumber(3) gives null rather than
        // UNRECOGNIZED.
        switch (value) {
            case 0:
                return SkippableModeAutomatic;
            case 1:
                return SkippableModeOn;
            case 2:
                return SkippableModeOff;
            default:
                return null;
        }
    }

    /**
     * Public, so reading it on UNRECOGNIZED gives -1 without the exception getNumber throws.
     */
    public final int value;

    private SkippableMode(int value) {
        this.value = value;
    }
}
