// Stand-in for Google Mobile Ads' VideoController (the video of an ad), outside ad SDK.
package com.google.android.gms.ads;

public final class VideoController {
    private final boolean hasVideoContent;

    public VideoController(boolean hasVideoContent) {
        this.hasVideoContent = hasVideoContent;
    }

    public boolean hasVideoContent() { return hasVideoContent; }
}
