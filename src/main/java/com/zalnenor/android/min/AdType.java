/*
 * A protobuf-style enum. Each constant stores its wire number, getNumber encodes it, and forNumber
 * decodes 0, 1 or 2 back to a constant.
 */
package com.zalnenor.android.min;

/**
 * The kind of ad a tag is requested for: inside a feed, interstitial or standalone.
 */
public enum AdType implements com.google.protobuf.Internal.EnumLite {
    AdTypeFeed(0),
    AdTypeInterstitial(1),
    AdTypeStandalone(2),
    /**
     * Stands for a wire number this enum does not know. It has no number of its own.
     */
    UNRECOGNIZED(-1),
    ;

    @Override
    public final int getNumber() {
        // forNumber never produces UNRECOGNIZED, and asking for its number throws rather than
        // returning -1.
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
    public static AdType forNumber(int value) {
        switch (value) {
            case 0:
                return AdTypeFeed;
            case 1:
                return AdTypeInterstitial;
            case 2:
                return AdTypeStandalone;
            // Any other number, such as 3 or -1, gives null.
            default:
                return null;
        }
    }

    public final int value;

    private AdType(int value) {
        this.value = value;
    }
}
