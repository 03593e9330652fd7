/*
 * Has a single constant, so any value of this type is either INLINE or null.
 */
package com.tappx.image;

/**
 * How an ad view shows its content: inline, in the app's layout.
 */
public enum AdFormat {
    INLINE
}
