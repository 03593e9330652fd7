/*
 * Wraps one markup string fixed at construction. getMarkup returns exactly what it was built with,
 * including null.
 */
package com.tappx.image;

/**
 * The creative of an ad response, the part that is shown: the ad server's markup (HTML, or a VAST
 * document for a rewarded video).
 */
public class AdCreative {
    private final String markup;

    public AdCreative(String markup) {
        this.markup = markup;
    }

    public String getMarkup() {
        return markup;
    }
}
