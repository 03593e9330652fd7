/*
 * Converts the user gender between wire numbers 0 to 3 and enum constants in the protobuf lite
 * style, with UNRECOGNIZED for any other number.
 */
package com.zalnenor.android.min;

/**
 * The gender the publisher gave for the user.
 */
public enum UserGender implements com.google.protobuf.Internal.EnumLite {
    UserGenderUnknown(0),
    UserGenderFemale(1),
    UserGenderMale(2),
    UserGenderOther(3),
    /**
     * Stands for a wire number this enum does not know. It has no number of its own.
     */
    UNRECOGNIZED(-1),
    ;

    @Override
    public final int getNumber() {
        // Fails for UNRECOGNIZED so its -1 cannot be sent as a gender.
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
    public static UserGender forNumber(int value) {
        // forNumber(1) gives UserGenderFemale; 0 is UserGenderUnknown, a real wire value, while 7
        // gives null.
        switch (value) {
            case 0:
                return UserGenderUnknown;
            case 1:
                return UserGenderFemale;
            case 2:
                return UserGenderMale;
            case 3:
                return UserGenderOther;
            default:
                return null;
        }
    }

    /**
     * The wire number of the constant, or -1 for UNRECOGNIZED.
     */
    public final int value;

    private UserGender(int value) {
        this.value = value;
    }
}
