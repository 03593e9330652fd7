/*
 * Maps the device orientations to and from the wire numbers 0 to 2, decoding through forNumber and
 * encoding through getNumber.
 */
package com.zalnenor.android.min;

/**
 * The orientation of the device (wire enum DeviceOrientation).
 */
public enum DeviceType implements com.google.protobuf.Internal.EnumLite {
    DeviceOrientationUnknown(0),
    DeviceOrientationLandscape(1),
    DeviceOrientationPortrait(2),
    /**
     * Stands for a wire number this enum does not know. It has no number of its own.
     */
    UNRECOGNIZED(-1),
    ;

    @Override
    public final int getNumber() {
        // UNRECOGNIZED only marks an unknown number, so getNumber throws rather than encoding -1.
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
    public static DeviceType forNumber(int value) {
        switch (value) {
            case 0:
                return DeviceOrientationUnknown;
            case 1:
                return DeviceOrientationLandscape;
            case 2:
                return DeviceOrientationPortrait;
            // Numbers outside 0 to 2, such as 3, return null rather than UNRECOGNIZED.
            default:
                return null;
        }
    }

    /**
     * Set by the constructor; -1 only for UNRECOGNIZED.
     */
    public final int value;

    private DeviceType(int value) {
        this.value = value;
    }
}
