/*
 * A named value that a URL resolver substitutes for its bracketed name.
 */
package com.zalnenor.android.min;

/**
 * A URL macro: {@link UrlMacroResolver} replaces "[name]" in a URL with the encoded value. A null
 * value leaves the macro to the resolver's handling of unknown macros.
 */
public interface UrlMacro {
    String getName();

    String getValue();
}
