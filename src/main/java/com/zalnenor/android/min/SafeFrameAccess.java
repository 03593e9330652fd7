/*
 * Converts a safe-frame access level between its wire number, 0 or 1, and an enum constant;
 * UNRECOGNIZED covers any other number.
 */
package com.zalnenor.android.min;

/**
 * How much of the host a web tag in a safe frame may reach.
 */
public enum SafeFrameAccess implements com.google.protobuf.Internal.EnumLite {
    Restricted(0),
    Open(1),
    /**
     * Stands for a wire number this enum does not know. It has no number of its own.
     */
    UNRECOGNIZED(-1),
    ;

    @Override
    public final int getNumber() {
        // UNRECOGNIZED has no wire number, so asking for one fails instead of returning -1.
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
    public static SafeFrameAccess forNumber(int value) {
        // forNumber(1) is Open; forNumber(5) is null, so an unknown number never maps to
        // UNRECOGNIZED here.
        switch (value) {
            case 0:
                return Restricted;
            case 1:
                return Open;
            default:
                return null;
        }
    }

    public final int value;

    private SafeFrameAccess(int value) {
        this.value = value;
    }
}
