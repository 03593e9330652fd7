package com.zalnenor.android.min;

/**
 * Macro ADSERVINGID fixed at construction.
 */
public final class AdServingIdParam extends StaticMacroParam {
    public AdServingIdParam(String adServingId) {
        super("ADSERVINGID", adServingId);
    }
}
