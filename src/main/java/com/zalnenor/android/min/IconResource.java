/*
 * Exposes only getters, so each implementation decides where the URL and dimensions come from.
 */
package com.zalnenor.android.min;

/**
 * A creative file an icon or ad can show: its URL and pixel size.
 */
public interface IconResource {
    String getUrl();

    int getWidth();

    int getHeight();
}
