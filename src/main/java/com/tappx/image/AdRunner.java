package com.tappx.image;

/**
 * Runs the SDK's ads within its session.
 */
public interface AdRunner {
}
