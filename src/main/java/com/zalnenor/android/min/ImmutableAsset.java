/*
 * Immutable value describing one ad media asset: location, type, pixel size, bitrate, layout flags
 * and API framework, exposed through the AdTagInfo getters. AdWebView reads the scalable,
 * aspect-ratio and responsive flags to choose how to measure itself. equals, hashCode and toString
 * cover all ten fields.
 */
package com.zalnenor.android.min;

import java.net.URI;

public final class ImmutableAsset implements AdTagInfo {
    public final URI uri;
    public final String originalUrl;
    public final String mimeType;
    public final int width;
    public final int height;
    public final int bitrate;
    public final String apiFramework;
    /**
     * Layout flags read by AdWebView.onMeasure: responsive, or scalable without
     * maintainAspectRatio, lets the view take the parent's size, and any other combination sizes
     * it through the viewport calculator.
     */
    public final boolean scalable, maintainAspectRatio, responsive;

    public ImmutableAsset(URI uri, String originalUrl, String mimeType, int width, int height, int bitrate, boolean scalable, boolean maintainAspectRatio, boolean responsive, final String apiFramework) {
        this.uri = uri;
        this.originalUrl = originalUrl;
        this.mimeType = mimeType;
        this.width = width;
        this.height = height;
        this.bitrate = bitrate;
        this.scalable = scalable;
        this.maintainAspectRatio = maintainAspectRatio;
        this.responsive = responsive;
        this.apiFramework = apiFramework;
    }

    /**
     * uri, originalUrl and mimeType are compared by calling equals on this object's fields without
     * null checks, so they must be non-null; apiFramework alone may be null, and two nulls count
     * as equal.
     */
    @Override
    public boolean equals(final Object o) {
        if (this == o) return true;
        // The getClass comparison means only another ImmutableAsset can be equal, never another
        // AdTagInfo with the same values.
        if (o == null || getClass() != o.getClass()) return false;

        final ImmutableAsset that = (ImmutableAsset) o;

        if (width != that.width) return false;
        if (height != that.height) return false;
        if (bitrate != that.bitrate) return false;
        if (scalable != that.scalable) return false;
        if (maintainAspectRatio != that.maintainAspectRatio) return false;
        if (responsive != that.responsive) return false;
        if (!uri.equals(that.uri)) return false;
        if (!originalUrl.equals(that.originalUrl)) return false;
        if (!mimeType.equals(that.mimeType)) return false;
        return apiFramework != null ? apiFramework.equals(that.apiFramework) : that.apiFramework == null;
    }

    @Override
    public int hashCode() {
        int result = uri.hashCode();
        result = 31 * result + originalUrl.hashCode();
        result = 31 * result + mimeType.hashCode();
        result = 31 * result + width;
        result = 31 * result + height;
        result = 31 * result + bitrate;
        result = 31 * result + (scalable ? 1 : 0);
        result = 31 * result + (maintainAspectRatio ? 1 : 0);
        result = 31 * result + (responsive ? 1 : 0);
        result = 31 * result + (apiFramework != null ? apiFramework.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        // String fields appear in single quotes, while the uri and numbers are printed bare.
        return "ImmutableAsset{" +
                "uri=" + uri +
                ", originalUrl='" + originalUrl + '\'' +
                ", mimeType='" + mimeType + '\'' +
                ", width=" + width +
                ", height=" + height +
                ", bitrate=" + bitrate +
                ", scalable=" + scalable +
                ", maintainAspectRatio=" + maintainAspectRatio +
                ", responsive=" + responsive +
                ", apiFramework='" + apiFramework + '\'' +
                '}';
    }

    @Override
    public int getHeight() {
        return height;
    }

    @Override
    public int getWidth() {
        return width;
    }

    @Override
    public String getOriginalUrl() {
        return originalUrl;
    }

    @Override
    public boolean isMaintainAspectRatio() {
        return maintainAspectRatio;
    }

    @Override
    public boolean isScalable() {
        return scalable;
    }

    @Override
    public URI getUri() {
        return uri;
    }

    @Override
    public boolean isResponsive() {
        return responsive;
    }

    @Override
    public String getApiFramework() {
        return apiFramework;
    }

    @Override
    public int getBitrate() {
        return bitrate;
    }

    @Override
    public String getMimeType() {
        return mimeType;
    }
}
