/*
 * Icon value whose final fields are copied one by one from an Icon.Builder at construction. The
 * Icon getters return those fields, and equals and hashCode cover all twelve of them. The three
 * lists are stored by reference, so later changes to the builder's lists show through here and
 * alter equals and hashCode.
 */
package com.zalnenor.android.min;

import java.util.ArrayList;
import java.util.Objects;

public final class MediaFileData implements Icon {

    public final String placementId;
    public final IconResource mediaSource;
    public final int placement;
    public final int startUrls;
    public final long duration;
    public final long skipOffset;
    public final String requestId;
    public final int bitrate;
    public final ArrayList<String> trackingUrls;
    public final String mediaUrl;
    public final ArrayList<String> completeUrls;
    public final ArrayList impressionUrls;

    /**
     * Field names do not match the builder's. placement takes xPosition, startUrls takes
     * yPosition, bitrate takes pxWidth, requestId takes apiFramework, mediaUrl takes clickThrough
     * and impressionUrls takes staticResources. The getters follow the builder's meaning, so
     * getApiFramework returns requestId.
     */
    public MediaFileData(Icon.Builder builder) {
        this.placementId = builder.id;
        this.mediaSource = builder.resource;
        this.placement = builder.xPosition;
        this.startUrls = builder.yPosition;
        this.duration = builder.duration;
        this.skipOffset = builder.offset;
        this.requestId = builder.apiFramework;
        this.bitrate = builder.pxWidth;
        this.trackingUrls = builder.viewTrackers;
        this.mediaUrl = builder.clickThrough;
        this.completeUrls = builder.clickTrackers;
        this.impressionUrls = builder.staticResources;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        // Uses getClass rather than instanceof, so only exact MediaFileData instances can be
        // equal.
        if (other == null || getClass() != other.getClass()) {
            return false;
        }
        MediaFileData mediaFile = (MediaFileData) other;
        // The int fields are compared first as a cheap early exit, before the object comparisons.
        if (placement != mediaFile.placement) {
            return false;
        }
        if (startUrls != mediaFile.startUrls) {
            return false;
        }
        if (bitrate != mediaFile.bitrate) {
            return false;
        }
        if (!Objects.equals(placementId, mediaFile.placementId)) {
            return false;
        }
        if (!Objects.equals(mediaSource, mediaFile.mediaSource)) {
            return false;
        }
        // duration and skipOffset are longs boxed for Objects.equals, so this is still plain value
        // equality.
        if (!Objects.equals(duration, mediaFile.duration)) {
            return false;
        }
        if (!Objects.equals(skipOffset, mediaFile.skipOffset)) {
            return false;
        }
        if (!Objects.equals(requestId, mediaFile.requestId)) {
            return false;
        }
        // Lists compare element by element in order, and a null list equals only another null.
        if (!Objects.equals(trackingUrls, mediaFile.trackingUrls)) {
            return false;
        }
        if (!Objects.equals(mediaUrl, mediaFile.mediaUrl)) {
            return false;
        }
        if (!Objects.equals(completeUrls, mediaFile.completeUrls)) {
            return false;
        }
        return Objects.equals(impressionUrls, mediaFile.impressionUrls);
    }

    @Override
    public final long getOffset() {
        return skipOffset;
    }

    @Override
    public final String getMediaUrl() {
        return mediaUrl;
    }

    /**
     * getProgram returns placementId, which holds the builder's id.
     */
    @Override
    public final String getProgram() {
        return placementId;
    }

    @Override
    public final ArrayList<String> getViewTrackers() {
        return trackingUrls;
    }

    @Override
    public final ArrayList<String> getClickTrackers() {
        return completeUrls;
    }

    @Override
    public final ArrayList getStaticResources() {
        return impressionUrls;
    }

    @Override
    public final IconResource getResource() {
        return mediaSource;
    }

    @Override
    public final String getApiFramework() {
        return requestId;
    }

    @Override
    public final long getDuration() {
        return duration;
    }

    /**
     * Hashes exactly the twelve fields that equals compares, so equal objects get equal hashes.
     */
    @Override
    public final int hashCode() {
        return Objects.hash(placementId, mediaSource, placement, startUrls, duration, skipOffset, requestId, bitrate, trackingUrls, mediaUrl, completeUrls, impressionUrls);
    }
}
