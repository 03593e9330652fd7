/*
 * The named value CONTENTPLAYHEAD, holding the playhead as formatted by PlayheadFormatter.
 */
package com.zalnenor.android.min;

public final class PlayheadField extends NamedValue {
    public PlayheadField(int when) {
        super("CONTENTPLAYHEAD", PlayheadFormatter.format(when));
    }
}
