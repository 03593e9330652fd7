/*
 * All behaviour comes from DefaultFullscreenAd; only the static availability check is added.
 */
package com.tappx.image;

/**
 * A full-screen ad of a second provider; this build holds none, so it is never available.
 */
public class SecondaryFullscreenAd extends DefaultFullscreenAd {
    public static boolean isAvailable() {
        return false;
    }
}
