/*
 * Turns a tag config's unknown-macro setting into one of four replacement modes, with ENCODE as
 * the fallback.
 */
package com.zalnenor.android.min;

/**
 * What {@link UrlResolver} puts in place of a URL macro it has no value for. The order follows
 * {@link UnknownMacros}: encode the macro, remove it, send "-1" (value unknown) or send "-2" (not
 * supported).
 */
public enum EncodingMode {
    ENCODE,
    REMOVE,
    VALUE_UNKNOWN,
    NOT_SUPPORTED;

    /**
     * The mode a tag config asks for; a value this SDK does not know encodes.
     */
    public static EncodingMode fromMacros(UnknownMacros macros) {
        // A missing setting falls back to ENCODE, the same as any value that is not matched below.
        if (macros == null) {
            return ENCODE;
        }
        switch (macros) {
            case UnknownMacrosRemove:
                return REMOVE;
            case UnknownMacrosSendUnknown:
                return VALUE_UNKNOWN;
            case UnknownMacrosSendNotSupported:
                return NOT_SUPPORTED;
            // Covers every other UnknownMacros constant, so unrecognized values also encode.
            default:
                return ENCODE;
        }
    }
}
