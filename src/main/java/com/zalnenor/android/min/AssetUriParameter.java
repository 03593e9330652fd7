/*
 * A named value ASSETURI; a null URI becomes the text "null".
 */
package com.zalnenor.android.min;

import java.net.URI;

public final class AssetUriParameter extends NamedValue {
    public AssetUriParameter(URI uri) {
        super("ASSETURI", String.valueOf(uri));
    }
}
