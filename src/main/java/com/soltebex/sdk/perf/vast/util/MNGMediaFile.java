package com.soltebex.sdk.perf.vast.util;

import java.io.Serializable;

/**
 * A media file of a linear VAST ad: its URL, MIME type, size and API framework (VPAID for
 * interactive players).
 */
public class MNGMediaFile implements Serializable {

    private final String mediaUrl;
    private final String type;
    private final int width;
    private final int height;
    private final String apiFramework;

    public MNGMediaFile(String mediaUrl, String type, int width, int height, String apiFramework) {
        this.mediaUrl = mediaUrl;
        this.type = type;
        this.width = width;
        this.height = height;
        this.apiFramework = apiFramework;
    }

    public String getMediaUrl() {
        return mediaUrl;
    }

    public String getType() {
        return type;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    /**
     * A VPAID creative: the API framework says so, or the file is a script.
     */
    public boolean isVpaid() {
        return "VPAID".equalsIgnoreCase(apiFramework) || "application/javascript".equalsIgnoreCase(type);
    }
}
