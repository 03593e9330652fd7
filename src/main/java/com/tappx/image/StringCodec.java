/*
 * Cannot be instantiated; decode returns the very reference it is given, null included.
 */
package com.tappx.image;

/**
 * Holder for the SDK's encoded strings. The decoder is not part of this tree: decode hands the
 * encoded text back unchanged, so nothing is revealed and callers that log or compare it still run.
 */
public final class StringCodec {
    private StringCodec() {
    }

    public static String decode(String encoded) {
        return encoded;
    }
}
