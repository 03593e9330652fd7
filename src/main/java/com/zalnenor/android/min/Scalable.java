/*
 * Converts a web-tag scaling mode between the wire numbers 0 to 3 and enum constants in the
 * protobuf lite style, with UNRECOGNIZED for numbers outside that range.
 */
package com.zalnenor.android.min;

/**
 * Whether a web tag may be scaled.
 */
public enum Scalable implements com.google.protobuf.Internal.EnumLite {
    ScalableDefault(0),
    ScalableOff(1),
    ScalableOn(2),
    ScalableResponsive(3),
    /**
     * Stands for a wire number this enum does not know. It has no number of its own.
     */
    UNRECOGNIZED(-1),
    ;

    @Override
    public final int getNumber() {
        // Throws for UNRECOGNIZED so -1 is never returned as a real wire number.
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
    public static Scalable forNumber(int value) {
        // forNumber(3) gives ScalableResponsive; forNumber(4) or any negative gives null, which
        // the caller must turn into a default or UNRECOGNIZED itself.
        switch (value) {
            case 0:
                return ScalableDefault;
            case 1:
                return ScalableOff;
            case 2:
                return ScalableOn;
            case 3:
                return ScalableResponsive;
            default:
                return null;
        }
    }

    public final int value;

    private Scalable(int value) {
        this.value = value;
    }
}
