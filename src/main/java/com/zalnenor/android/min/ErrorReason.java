/*
 * Protobuf enum of error reasons with their wire numbers. Declaration order does not follow the
 * numbers, so lookups go through forNumber's switch rather than ordinal position. UNRECOGNIZED
 * stands for a number this enum does not know and has no valid number of its own.
 */
package com.zalnenor.android.min;

public enum ErrorReason implements com.google.protobuf.Internal.EnumLite {
    /**
     * {@code ErrorReasonUnknown = 0;}
     */
    ErrorReasonUnknown(0),
    /**
     * {@code ErrorReasonAndroidSpecific = 1;}
     */
    ErrorReasonAndroidSpecific(1),
    /**
     * {@code ErrorReasonBackendSpecific = 10;}
     */
    ErrorReasonBackendSpecific(10),
    /**
     * {@code ErrorReasonConsent = 13;}
     */
    ErrorReasonConsent(13),
    /**
     * {@code ErrorReasonDeviceUnsupported = 2;}
     */
    ErrorReasonDeviceUnsupported(2),
    /**
     * {@code ErrorReasonIntegrationUnsupported = 14;}
     */
    ErrorReasonIntegrationUnsupported(14),
    /**
     * {@code ErrorReasonInvalidArgument = 9;}
     */
    ErrorReasonInvalidArgument(9),
    /**
     * {@code ErrorReasonIosSpecific = 3;}
     */
    ErrorReasonIosSpecific(3),
    /**
     * {@code ErrorReasonMediaPlaybackFailed = 4;}
     */
    ErrorReasonMediaPlaybackFailed(4),
    /**
     * {@code ErrorReasonNetwork = 8;}
     */
    ErrorReasonNetwork(8),
    /**
     * {@code ErrorReasonNoConnectivity = 5;}
     */
    ErrorReasonNoConnectivity(5),
    /**
     * {@code ErrorReasonNoFill = 6;}
     */
    ErrorReasonNoFill(6),
    /**
     * {@code ErrorReasonVastParsingFailed = 7;}
     */
    ErrorReasonVastParsingFailed(7),
    /**
     * {@code ErrorReasonRequiredVerificationFailed = 11;}
     */
    ErrorReasonRequiredVerificationFailed(11),
    /**
     * {@code ErrorReasonVerificationFailed = 12;}
     */
    ErrorReasonVerificationFailed(12),
    /**
     * Sentinel with value -1; getNumber refuses it, and forNumber never returns it.
     */
    UNRECOGNIZED(-1),
    ;

    @Override
    public final int getNumber() {
        // Throws rather than returning -1, so callers must check for UNRECOGNIZED before asking
        // for a number.
        if (this == UNRECOGNIZED) {
            throw new java.lang.IllegalArgumentException(
                    "Can't get the number of an unknown enum value.");
        }
        return value;
    }

    /**
     * @param value The numeric wire value of the corresponding enum entry.
     * @return The enum associated with the given numeric wire value.
     */
    public static ErrorReason forNumber(int value) {
        // Each case must match the constructor value of its constant, and adding a constant needs
        // a new case here; for example 13 maps to ErrorReasonConsent.
        switch (value) {
            case 0:
                return ErrorReasonUnknown;
            case 1:
                return ErrorReasonAndroidSpecific;
            case 2:
                return ErrorReasonDeviceUnsupported;
            case 3:
                return ErrorReasonIosSpecific;
            case 4:
                return ErrorReasonMediaPlaybackFailed;
            case 5:
                return ErrorReasonNoConnectivity;
            case 6:
                return ErrorReasonNoFill;
            case 7:
                return ErrorReasonVastParsingFailed;
            case 8:
                return ErrorReasonNetwork;
            case 9:
                return ErrorReasonInvalidArgument;
            case 10:
                return ErrorReasonBackendSpecific;
            case 11:
                return ErrorReasonRequiredVerificationFailed;
            case 12:
                return ErrorReasonVerificationFailed;
            case 13:
                return ErrorReasonConsent;
            case 14:
                return ErrorReasonIntegrationUnsupported;
            // Numbers outside 0 to 14, including -1, give null, not UNRECOGNIZED.
            default:
                return null;
        }
    }

    /**
     * Wire number set by the constructor; unlike getNumber, reading it directly on UNRECOGNIZED
     * yields -1 without throwing.
     */
    public final int value;

    private ErrorReason(int value) {
        this.value = value;
    }
}
