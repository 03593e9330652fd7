/*
 * Maps the wire numbers 0 to 2 to aspect-ratio choices for the protobuf runtime, with UNRECOGNIZED
 * covering any other number.
 */
package com.zalnenor.android.min;

/**
 * Whether a web tag keeps its aspect ratio.
 */
public enum MaintainAspectRatio implements com.google.protobuf.Internal.EnumLite {
    MaintainAspectRatioDefault(0),
    MaintainAspectRatioOff(1),
    MaintainAspectRatioOn(2),
    /**
     * Stands for a wire number this enum does not know. It has no number of its own.
     */
    UNRECOGNIZED(-1),
    ;

    @Override
    public final int getNumber() {
        if (this == UNRECOGNIZED) {
            // The stored -1 of UNRECOGNIZED is never returned; asking for it throws instead.
            throw new java.lang.IllegalArgumentException(
                    "Can't get the number of an unknown enum value.");
        }
        return value;
    }

    /**
     * @param value The numeric wire value of the corresponding enum entry.
     * @return The enum associated with the given numeric wire value, or null for an unknown one.
     */
    public static MaintainAspectRatio forNumber(int value) {
        switch (value) {
            case 0:
                return MaintainAspectRatioDefault;
            case 1:
                return MaintainAspectRatioOff;
            case 2:
                return MaintainAspectRatioOn;
            default:
                // Unknown numbers give null, not UNRECOGNIZED: forNumber(3) and forNumber(-1) both
                // return null.
                return null;
        }
    }

    public final int value;

    private MaintainAspectRatio(int value) {
        this.value = value;
    }
}
