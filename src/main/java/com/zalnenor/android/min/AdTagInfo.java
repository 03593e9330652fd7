package com.zalnenor.android.min;

import java.net.URI;

/**
 * Properties of the ad currently being played.
 */
public interface AdTagInfo {

    int getWidth();

    int getHeight();

    String getAdUnitId();

    boolean isClickout();

    boolean isSkippable();

    URI getDestinationUri();

    boolean isMuted();

    String getTagName();

    int getBitrate();

    String getLanguage();
}
