package com.zalnenor.android.min;

import java.net.URI;

/**
 * Properties of the media asset of the ad currently being played.
 */
public interface AdTagInfo {

    int getWidth();

    int getHeight();

    String getOriginalUrl();

    boolean isMaintainAspectRatio();

    boolean isScalable();

    URI getUri();

    boolean isResponsive();

    String getApiFramework();

    int getBitrate();

    String getMimeType();
}
