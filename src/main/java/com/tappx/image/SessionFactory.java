package com.tappx.image;

/**
 * Makes the sessions of stored ads.
 */
public interface SessionFactory {
}
