package com.tappx.image;

/**
 * The SDK's stored ad configuration.
 */
public interface StoredAdConfig {
}
