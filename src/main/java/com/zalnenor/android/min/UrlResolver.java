/*
 * Contract for expanding a URL template into a URI under a given encoding mode.
 */
package com.zalnenor.android.min;

import java.net.URI;
import java.net.URISyntaxException;

public interface UrlResolver {
    URI resolve(String input, EncodingMode mode) throws URISyntaxException;
}
