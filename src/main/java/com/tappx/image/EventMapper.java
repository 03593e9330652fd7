package com.tappx.image;

/**
 * Maps the ad pipeline's events.
 */
public class EventMapper {
}
