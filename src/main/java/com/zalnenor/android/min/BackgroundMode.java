/*
 * Maps what a playing ad does when the app is backgrounded to and from the wire numbers 0 to 5.
 * forNumber decodes a number into a constant and getNumber returns it for encoding, while
 * UNRECOGNIZED marks a number outside that set.
 */
package com.zalnenor.android.min;

/**
 * What a playing ad does when the app goes to the background.
 */
public enum BackgroundMode implements com.google.protobuf.Internal.EnumLite {
    BackgroundModePause(0),
    BackgroundModeContinue(1),
    BackgroundModeContinueIfAudible(2),
    BackgroundModeFlush(3),
    BackgroundModeContinueFlush(4),
    BackgroundModeContinueIfViewable(5),
    /**
     * Stands for a wire number this enum does not know. It has no number of its own.
     */
    UNRECOGNIZED(-1),
    ;

    @Override
    public final int getNumber() {
        // UNRECOGNIZED has no wire number, so getNumber throws rather than returning its -1
        // marker.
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
    public static BackgroundMode forNumber(int value) {
        switch (value) {
            case 0:
                return BackgroundModePause;
            case 1:
                return BackgroundModeContinue;
            case 2:
                return BackgroundModeContinueIfAudible;
            case 3:
                return BackgroundModeFlush;
            case 4:
                return BackgroundModeContinueFlush;
            case 5:
                return BackgroundModeContinueIfViewable;
            // Unknown numbers, such as 6, give null; UNRECOGNIZED is never returned from here.
            default:
                return null;
        }
    }

    /**
     * Holds the wire number passed to the constructor, which is -1 only for UNRECOGNIZED.
     */
    public final int value;

    private BackgroundMode(int value) {
        this.value = value;
    }
}
