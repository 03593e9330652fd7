package com.tappx.image;

/**
 * Options of the ad runner.
 */
public class AdRunnerOptions {
}
