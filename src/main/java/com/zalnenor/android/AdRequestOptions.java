package com.zalnenor.android;

import com.zalnenor.android.min.Checks;

/**
 * The extra options that the publisher can pass when requesting an Ad.
 */
public final class AdRequestOptions implements RequestOptions {
    /**
     * All three fields may be null, because the builder does not require any of them to be set.
     */
    private final PlacementContext placementContext;
    private final String contentUrl;
    private final String webContentUrl;

    private AdRequestOptions(PlacementContext placementContext, String contentUrl,
                             String webContentUrl) {
        this.placementContext = placementContext;
        this.contentUrl = contentUrl;
        this.webContentUrl = webContentUrl;
    }

    @Override
    public String getContentURL() {
        return contentUrl;
    }

    @Override
    public PlacementContext getPlacementContext() {
        return this.placementContext;
    }

    @Override
    public String getWebContentURL() {
        return webContentUrl;
    }

    /**
     * Builder for creating new {@link AdRequestOptions} instances.
     */
    public static final class Builder {
        private PlacementContext placementContext;
        private String contentUrl;
        private String webContentUrl;

        /**
         * Starts with every field null, the same as copying from a null RequestOptions.
         */
        public Builder() {
            this(null);
        }

        /**
         * Copies the three values from other so single fields can be overridden; a null other
         * leaves all fields null.
         */
        public Builder(RequestOptions other) {
            if (other != null) {
                this.placementContext = other.getPlacementContext();
                this.contentUrl = other.getContentURL();
                this.webContentUrl = other.getWebContentURL();
            }
        }

        /**
         * Set the content URL. The content URL is the URL of the section to display the ad, e.g. the video page URL on the web
         *
         * @param contentUrl the URL of the section where the ad shall be displayed
         * @return instance of this {@link Builder}
         */
        public Builder setContentUrl(String contentUrl) {
            // Null is rejected here, but the content URL stays null if this setter is never
            // called.
            Checks.requireNonNull(contentUrl, "contentUrl must not be null");
            this.contentUrl = contentUrl;
            return this;
        }

        /**
         * Set the {@link PlacementContext} of this ad request
         *
         * @param placementContext the {@link PlacementContext}
         * @return instance of this {@link Builder}
         */
        public Builder setPlacementContext(PlacementContext placementContext) {
            // Null is rejected here, but the placement context stays null if this setter is never
            // called.
            Checks.requireNonNull(placementContext, "placementContext must not be null");
            this.placementContext = placementContext;
            return this;
        }

        /**
         * Set the document URL for website contents.
         *
         * @param webContentUrl the URL of the website where the content is rendered
         * @return instance of this {@link Builder}
         */
        public Builder setWebContentUrl(String webContentUrl) {
            // Unlike the other setters, this one accepts null, so a copied web content URL can be
            // cleared.
            this.webContentUrl = webContentUrl;
            return this;
        }

        /**
         * Creates a new {@link AdRequestOptions} instance.
         *
         * @return new {@link AdRequestOptions} instance
         */
        public AdRequestOptions create() {
            // Each call builds a new instance from the current builder state, so one builder can
            // create several options objects.
            return new AdRequestOptions(placementContext, contentUrl, webContentUrl);
        }
    }
}
