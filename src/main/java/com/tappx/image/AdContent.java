package com.tappx.image;

/**
 * The content a request loads (see {@link ResponseLoader}), also handed to a video ad's
 * measurement listener.
 */
public class AdContent {
}
