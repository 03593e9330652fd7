/*
 * Maps the request platform to and from its wire number; Android, with the number 0, is the only
 * known value.
 */
package com.zalnenor.android.min;

/**
 * The platform a request comes from.
 */
public enum DevicePlatform implements com.google.protobuf.Internal.EnumLite {
    DevicePlatformAndroid(0),
    /**
     * Stands for a wire number this enum does not know. It has no number of its own.
     */
    UNRECOGNIZED(-1),
    ;

    @Override
    public final int getNumber() {
        // Throws for UNRECOGNIZED, whose -1 is never a valid number to send.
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
    public static DevicePlatform forNumber(int value) {
        switch (value) {
            case 0:
                return DevicePlatformAndroid;
            // Every number except 0, for example 1, gives null rather than UNRECOGNIZED.
            default:
                return null;
        }
    }

    public final int value;

    private DevicePlatform(int value) {
        this.value = value;
    }
}
