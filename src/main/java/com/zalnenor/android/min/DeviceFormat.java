/*
 * Maps the device form factors to and from the wire numbers 0 to 2, decoding through forNumber and
 * encoding through getNumber.
 */
package com.zalnenor.android.min;

/**
 * The form factor of the device.
 */
public enum DeviceFormat implements com.google.protobuf.Internal.EnumLite {
    DeviceFormatUnknown(0),
    DeviceFormatPhone(1),
    DeviceFormatTablet(2),
    /**
     * Stands for a wire number this enum does not know. It has no number of its own.
     */
    UNRECOGNIZED(-1),
    ;

    @Override
    public final int getNumber() {
        // UNRECOGNIZED has no wire number of its own, so asking for one throws.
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
    public static DeviceFormat forNumber(int value) {
        switch (value) {
            case 0:
                return DeviceFormatUnknown;
            case 1:
                return DeviceFormatPhone;
            case 2:
                return DeviceFormatTablet;
            // Numbers outside 0 to 2, such as 3, give null rather than UNRECOGNIZED.
            default:
                return null;
        }
    }

    /**
     * The wire number passed at construction, which is -1 for UNRECOGNIZED.
     */
    public final int value;

    private DeviceFormat(int value) {
        this.value = value;
    }
}
