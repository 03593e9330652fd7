// Stand-in for the SmartAdServer display SDK's SASNativeAdElement (a loaded native ad), outside ad
// SDK: its title names the placement, other assets are absent; a registered view's tap goes to the
// click handler with the ad's click URL.
package com.smartadserver.android.library.model;

import android.view.View;

public class SASNativeAdElement {
    /** Decides what a click does; true when it handled the click. */
    public interface ClickHandler {
        boolean handleClick(String clickUrl, SASNativeAdElement nativeAdElement);
    }

    /** An image asset. */
    public static class ImageElement {
        private final String url;

        public ImageElement(String url) {
            this.url = url;
        }

        public String getUrl() { return url; }
    }

    private final SASAdPlacement placement;
    private ClickHandler clickHandler;

    public SASNativeAdElement(SASAdPlacement placement) {
        this.placement = placement;
    }

    public String getAdResponseString() {
        return placement.getSiteId() + "/" + placement.getPageId() + "/" + placement.getFormatId();
    }

    public String getTitle() { return "Ad " + getAdResponseString(); }

    public String getBody() { return null; }

    public String getSubtitle() { return null; }

    public String getCalltoAction() { return null; }

    public ImageElement getIcon() { return null; }

    public ImageElement getCoverImage() { return null; }

    /** The video asset; none here. */
    public Object getMediaElement() { return null; }

    public float getRating() { return -1; }

    /** Where a click leads: a page of the placement's site. */
    public String getClickUrl() { return "https://localhost/click/" + getAdResponseString(); }

    public void setClickHandler(ClickHandler clickHandler) {
        this.clickHandler = clickHandler;
    }

    public void registerView(View view) {
        view.setOnClickListener(v -> {
            ClickHandler handler = clickHandler;
            if (handler != null) {
                // The handler's answer is ignored here; in the SmartAdServer SDK a false answer
                // lets the SDK open the click URL itself.
                handler.handleClick(getClickUrl(), this);
            }
        });
    }
}
