/*
 * Maps the audio states an ad can start in to and from the wire numbers 0 to 3. forNumber turns a
 * decoded number into a constant, and getNumber gives the number back for encoding.
 */
package com.zalnenor.android.min;

/**
 * The audio state an ad starts in.
 */
public enum AudioMode implements com.google.protobuf.Internal.EnumLite {
    AudioModeMuted(0),
    AudioModeAudible(1),
    AudioModeRetainAudible(2),
    AudioModeRetainMuted(3),
    /**
     * Stands for a wire number this enum does not know. It has no number of its own.
     */
    UNRECOGNIZED(-1),
    ;

    @Override
    public final int getNumber() {
        // UNRECOGNIZED carries -1 only as a marker, so asking for its wire number throws instead
        // of writing -1.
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
    public static AudioMode forNumber(int value) {
        switch (value) {
            case 0:
                return AudioModeMuted;
            case 1:
                return AudioModeAudible;
            case 2:
                return AudioModeRetainAudible;
            case 3:
                return AudioModeRetainMuted;
            // Any other number, such as 4 or -1, gives null rather than UNRECOGNIZED, so callers
            // must handle the null.
            default:
                return null;
        }
    }

    public final int value;

    private AudioMode(int value) {
        this.value = value;
    }
}
