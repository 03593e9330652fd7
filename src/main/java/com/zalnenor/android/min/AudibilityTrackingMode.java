/*
 * A protobuf-style enum that maps wire numbers 0 to 3 to audibility tracking modes. forNumber
 * decodes a number and getNumber encodes a constant, and unknown numbers decode to null rather
 * than to UNRECOGNIZED.
 */
package com.zalnenor.android.min;

/**
 * When audibility of a playing ad is tracked.
 */
public enum AudibilityTrackingMode implements com.google.protobuf.Internal.EnumLite {
    AudibilityTrackingModeOff(0),
    AudibilityTrackingModeOn(1),
    AudibilityTrackingModeOnAudible(2),
    AudibilityTrackingModeOnMuted(3),
    /**
     * Stands for a wire number this enum does not know. It has no number of its own.
     */
    UNRECOGNIZED(-1),
    ;

    @Override
    public final int getNumber() {
        // UNRECOGNIZED holds -1 only as a marker, so asking for its number throws and -1 is never
        // returned.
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
    public static AudibilityTrackingMode forNumber(int value) {
        switch (value) {
            case 0:
                return AudibilityTrackingModeOff;
            case 1:
                return AudibilityTrackingModeOn;
            case 2:
                return AudibilityTrackingModeOnAudible;
            case 3:
                return AudibilityTrackingModeOnMuted;
            // Any other number, for example 4 or -1, yields null, so callers must handle null.
            default:
                return null;
        }
    }

    public final int value;

    private AudibilityTrackingMode(int value) {
        this.value = value;
    }
}
