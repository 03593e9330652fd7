/*
 * Immutable value for one media file entry: URL, MIME type, size, bitrate, layout flags and API
 * framework. Unlike ImmutableAsset it holds the URL as a plain string, and its equality and
 * hashing tolerate nulls in every string field.
 */
package com.zalnenor.android.min;

public final class MediaFile {
    public final String url;
    public final String mimeType;
    public final int width;
    public final int height;
    public final int bitrate;
    public final boolean scalable;
    public final boolean maintainAspectRatio;
    /**
     * Always false: the constructor takes no argument for it, so equals and hashCode never tell
     * two files apart by it.
     */
    public final boolean responsive;
    public final String apiFramework;

    public MediaFile(final String url, final String mimeType, int width, int height, final int bitrate, final boolean scalable, final boolean maintainAspectRatio, final String apiFramework) {
        this.url = url;
        this.mimeType = mimeType;
        this.width = width;
        this.height = height;
        this.bitrate = bitrate;
        this.scalable = scalable;
        this.maintainAspectRatio = maintainAspectRatio;
        this.responsive = false;
        this.apiFramework = apiFramework;
    }

    /**
     * Compares every field; a null string equals only another null in the same field.
     */
    @Override
    public boolean equals(final Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        MediaFile mediaFile = (MediaFile) o;

        if (width != mediaFile.width) return false;
        if (height != mediaFile.height) return false;
        if (bitrate != mediaFile.bitrate) return false;
        if (scalable != mediaFile.scalable) return false;
        if (maintainAspectRatio != mediaFile.maintainAspectRatio) return false;
        if (responsive != mediaFile.responsive) return false;
        if (url != null ? !url.equals(mediaFile.url) : mediaFile.url != null) return false;
        if (mimeType != null ? !mimeType.equals(mediaFile.mimeType) : mediaFile.mimeType != null)
            return false;
        return apiFramework != null ? apiFramework.equals(mediaFile.apiFramework) : mediaFile.apiFramework == null;
    }

    @Override
    public int hashCode() {
        int result = url != null ? url.hashCode() : 0;
        result = 31 * result + (mimeType != null ? mimeType.hashCode() : 0);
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
        return "MediaFile{" +
                "url='" + url + '\'' +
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

    /**
     * Only the URL has a getter; the other fields are read directly as public finals.
     */
    public String getUrl() {
        return url;
    }
}
