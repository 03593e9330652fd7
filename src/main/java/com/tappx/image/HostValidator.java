/*
 * Parses the URL with android.net.Uri and accepts it only if the scheme is http or https, in any
 * case, and the host is non-empty.
 */
package com.tappx.image;

import android.net.Uri;

/**
 * Tells whether a VAST request's host URL can take the request's query: an http or https URL with
 * a host.
 */
public class HostValidator {
    public boolean isValidHost(String hostUrl) {
        if (hostUrl == null) {
            return false;
        }
        // Uri.parse does not throw on malformed input; a URL with no scheme, or with a scheme but
        // an empty authority, simply fails the checks below.
        Uri uri = Uri.parse(hostUrl);
        String scheme = uri.getScheme();
        return ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme))
                && uri.getHost() != null && !uri.getHost().isEmpty();
    }
}
