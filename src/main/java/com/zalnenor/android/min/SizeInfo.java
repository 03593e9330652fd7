/*
 * Exposes the width, height and content type of a sized item.
 */
package com.zalnenor.android.min;

public interface SizeInfo {
    int getWidth();

    int getHeight();

    String getContentType();
}
