/*
 * Converts the policy for unknown URL macros between the wire numbers 0 to 3 and enum constants;
 * UNRECOGNIZED covers numbers this code does not know.
 */
package com.zalnenor.android.min;

/**
 * What to do with URL macros the SDK does not know.
 */
public enum UnknownMacros implements com.google.protobuf.Internal.EnumLite {
    UnknownMacrosEncode(0),
    UnknownMacrosRemove(1),
    UnknownMacrosSendUnknown(2),
    UnknownMacrosSendNotSupported(3),
    /**
     * Stands for a wire number this enum does not know. It has no number of its own.
     */
    UNRECOGNIZED(-1),
    ;

    @Override
    public final int getNumber() {
        // Unlike the public value field, which holds -1 for UNRECOGNIZED, this accessor refuses to
        // report a number for it.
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
    public static UnknownMacros forNumber(int value) {
        // forNumber(2) gives UnknownMacrosSendUnknown; forNumber(-1) gives null, not UNRECOGNIZED.
        switch (value) {
            case 0:
                return UnknownMacrosEncode;
            case 1:
                return UnknownMacrosRemove;
            case 2:
                return UnknownMacrosSendUnknown;
            case 3:
                return UnknownMacrosSendNotSupported;
            default:
                return null;
        }
    }

    /**
     * Set once by the constructor and equal to the wire number for every known constant.
     */
    public final int value;

    private UnknownMacros(int value) {
        this.value = value;
    }
}
