/*
 * Two kinds of request share one class. One is an ad request with a key, placement, size and
 * AdRequest; the other is a plain URL request. Fields that the chosen constructor does not set
 * stay null, so an ad request has a null URL and a URL request has a null key, placement and size.
 * Priority starts as NORMAL and the tag as null until they are set.
 */
package com.tappx.image;

/**
 * A request to the ad server; a background request yields to the others, and the tag travels with
 * it unchanged.
 */
public class ServerRequest {
    public enum Priority {
        NORMAL, BACKGROUND
    }

    /**
     * Priority and tag can be changed after construction, so set both before the request is handed
     * on, as PlacementAdLoader does.
     */
    private Priority priority = Priority.NORMAL;
    private String tag;
    private final String key;
    private final Placement placement;
    private final String size;
    private final com.tappx.sdk.android.AdRequest request;
    private final String url;

    /**
     * An ad request: the placement key (the app key), the placement, and the size "WxH" of a banner
     * (null otherwise).
     */
    public ServerRequest(String key, Placement placement, String size, com.tappx.sdk.android.AdRequest request) {
        this.key = key;
        this.placement = placement;
        this.size = size;
        this.request = request;
        this.url = null;
    }

    /**
     * A request to a service URL of the SDK, sent as it is.
     */
    public ServerRequest(String url) {
        this.key = null;
        this.placement = null;
        this.size = null;
        this.request = null;
        this.url = url;
    }

    public String getKey() {
        return key;
    }

    public Placement getPlacement() {
        return placement;
    }

    public String getSize() {
        return size;
    }

    public String getUrl() {
        return url;
    }

    public Priority getPriority() {
        return priority;
    }

    public void setPriority(Priority priority) {
        this.priority = priority;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }
}
