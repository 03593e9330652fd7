/*
 * Holds the starting video format and VPAID version of a VAST URL request; both are null, and the
 * class cannot be instantiated.
 */
package com.tappx.image;

import com.tappx.sdk.android.vastgenerator.TappxVPAIDVersionSupport;
import com.tappx.sdk.android.vastgenerator.TappxVideoFormat;

/**
 * A VAST URL request's defaults. The tree names no video format or VPAID version, so none is set
 * until the request's setters give one.
 */
final class VastDefaults {
    static final TappxVideoFormat DEFAULT_VIDEO_FORMAT = null;
    static final TappxVPAIDVersionSupport DEFAULT_VPAID_VERSION = null;

    private VastDefaults() {
    }
}
