/*
 * A single-method interface that reports whether a network connection is available.
 */
package com.tappx.image;

/**
 * Tells whether the device has a network connection.
 */
public interface ConnectivityChecker {
    boolean isConnected();
}
