/*
 * Maps the wire numbers 0 to 4 to placement positions for the protobuf runtime, with UNRECOGNIZED
 * covering any number not listed.
 */
package com.zalnenor.android.min;

/**
 * Where in the content an ad is placed (wire enum PlacementContext).
 */
public enum PlacementContext2 implements com.google.protobuf.Internal.EnumLite {
    PlacementContextUnknown(0),
    PlacementContextStandalone(1),
    PlacementContextPreRoll(2),
    PlacementContextMidRoll(3),
    PlacementContextPostRoll(4),
    /**
     * Stands for a wire number this enum does not know. It has no number of its own.
     */
    UNRECOGNIZED(-1),
    ;

    @Override
    public final int getNumber() {
        if (this == UNRECOGNIZED) {
            // UNRECOGNIZED has no wire number, so asking for it throws instead of returning the
            // stored -1.
            throw new java.lang.IllegalArgumentException(
                    "Can't get the number of an unknown enum value.");
        }
        return value;
    }

    /**
     * @param value The numeric wire value of the corresponding enum entry.
     * @return The enum associated with the given numeric wire value, or null for an unknown one.
     */
    public static PlacementContext2 forNumber(int value) {
        switch (value) {
            case 0:
                return PlacementContextUnknown;
            case 1:
                return PlacementContextStandalone;
            case 2:
                return PlacementContextPreRoll;
            case 3:
                return PlacementContextMidRoll;
            case 4:
                return PlacementContextPostRoll;
            default:
                // Numbers outside 0 to 4 give null, so callers must handle null: forNumber(5)
                // returns null, not UNRECOGNIZED.
                return null;
        }
    }

    public final int value;

    private PlacementContext2(int value) {
        this.value = value;
    }
}
