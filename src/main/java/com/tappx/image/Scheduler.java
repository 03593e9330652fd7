package com.tappx.image;

/**
 * Runs the SDK's deferred work.
 */
public class Scheduler {
}
