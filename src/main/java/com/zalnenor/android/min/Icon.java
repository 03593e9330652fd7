/*
 * Defines the read-only view of an ad icon, plus a mutable builder that collects its data while
 * parsing. The builder's fields are public and start from fixed defaults. Only the API framework,
 * the trackers and the click-through have chaining setters, and each of these returns the same
 * builder.
 */
package com.zalnenor.android.min;

import java.util.ArrayList;

public interface Icon {
    final class Builder {
        public final String id;
        public final IconResource resource;
        public String program;
        /**
         * The position, timing and width defaults stay in place until a caller assigns these
         * fields directly.
         */
        public int xPosition = -5000;
        public int yPosition = -5000;
        public long duration = -1;
        public long offset = -1;
        public int pxWidth = 1;
        public String apiFramework;
        /**
         * Raw lists that keep tracker URLs in call order, duplicates included.
         */
        public final ArrayList viewTrackers = new ArrayList();
        public final ArrayList clickTrackers = new ArrayList();
        public final ArrayList staticResources = new ArrayList();
        /** Where a click on the icon leads; the first IconClickThrough wins. */
        public String clickThrough;

        /**
         * The constructor takes an CreativeFile but stores it under the wider IconResource
         * type.
         */
        public Builder(String id, CreativeFile resource) {
            this.id = id;
            this.resource = resource;
        }

        public final Icon.Builder setApiFramework(String str) {
            apiFramework = str;
            return this;
        }

        public final Icon.Builder addViewTracker(String str) {
            viewTrackers.add(str);
            return this;
        }

        /**
         * Once a value is stored, later calls leave it alone; a first call with null stores
         * nothing, so the next call still gets through.
         */
        public final Icon.Builder addClickThrough(String str) {
            if (clickThrough == null) {
                clickThrough = str;
            }
            return this;
        }

        public final Icon.Builder addClickTracker(String str) {
            clickTrackers.add(str);
            return this;
        }
    }

    String getProgram();

    String getApiFramework();

    /** The icon's click-through URL, or null. */
    String getMediaUrl();

    ArrayList getClickTrackers();

    ArrayList<IconResource> getStaticResources();

    ArrayList getViewTrackers();

    IconResource getResource();

    long getDuration();

    long getOffset();
}
