package com.tappx.image;

/**
 * Source of the runner session's id.
 */
public class SessionIdSource {
}
