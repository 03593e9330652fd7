/*
 * Maps the audio states restored after an ad to and from the wire numbers 0 to 2, with forNumber
 * for decoding and getNumber for encoding.
 */
package com.zalnenor.android.min;

/**
 * What audio state is restored after an ad.
 */
public enum AudioResetMode implements com.google.protobuf.Internal.EnumLite {
    AudioResetModeRetain(0),
    AudioResetModeAudible(1),
    AudioResetModeMuted(2),
    /**
     * Stands for a wire number this enum does not know. It has no number of its own.
     */
    UNRECOGNIZED(-1),
    ;

    @Override
    public final int getNumber() {
        // Throws for UNRECOGNIZED because its -1 is a marker, not a number that may be sent.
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
    public static AudioResetMode forNumber(int value) {
        switch (value) {
            case 0:
                return AudioResetModeRetain;
            case 1:
                return AudioResetModeAudible;
            case 2:
                return AudioResetModeMuted;
            // Numbers outside 0 to 2, for example 3, return null rather than UNRECOGNIZED.
            default:
                return null;
        }
    }

    public final int value;

    private AudioResetMode(int value) {
        this.value = value;
    }
}
