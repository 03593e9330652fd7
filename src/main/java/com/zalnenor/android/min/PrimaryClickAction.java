/*
 * Converts a click action between its wire number, 0 to 2, and an enum constant in the protobuf
 * lite style; UNRECOGNIZED represents any number outside that range.
 */
package com.zalnenor.android.min;

/**
 * What a click on the ad itself does.
 */
public enum PrimaryClickAction implements com.google.protobuf.Internal.EnumLite {
    PrimaryClickActionClickThrough(0),
    PrimaryClickActionToggleAudibility(1),
    PrimaryClickActionNone(2),
    /**
     * Stands for a wire number this enum does not know. It has no number of its own.
     */
    UNRECOGNIZED(-1),
    ;

    @Override
    public final int getNumber() {
        // UNRECOGNIZED is refused because its -1 is not a number of the wire enum.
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
    public static PrimaryClickAction forNumber(int value) {
        // forNumber(1) gives PrimaryClickActionToggleAudibility; forNumber(9) gives null and never
        // UNRECOGNIZED, so callers decide how to treat unknown numbers.
        switch (value) {
            case 0:
                return PrimaryClickActionClickThrough;
            case 1:
                return PrimaryClickActionToggleAudibility;
            case 2:
                return PrimaryClickActionNone;
            default:
                return null;
        }
    }

    public final int value;

    private PrimaryClickAction(int value) {
        this.value = value;
    }
}
