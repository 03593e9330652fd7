package com.tappx.image;

/**
 * The measurement setup a session is made under; passed to every session tracker.
 */
public interface AdSessionFactory {
}
