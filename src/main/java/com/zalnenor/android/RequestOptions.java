package com.zalnenor.android;

/**
 * The values sent with an ad request; AdRequestOptions implements this interface.
 */
public interface RequestOptions {
    /**
     * Return the content URL. The content URL is the URL of the section to display the ad, e.g. the video page URL on the web
     *
     * @return the URL of the site where the ad will be displayed
     */
    String getContentURL();

    /**
     * Return the placementContext.
     *
     * @return the placementContext
     */
    PlacementContext getPlacementContext();

    /**
     * Return the webContentURL for website contents.
     *
     * @return the URL of the website where content is rendered
     */
    String getWebContentURL();
}
