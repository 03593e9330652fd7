/*
 * Slide-in directions for an ad, with bounce variants and a RANDOM choice.
 */
package com.tappx.image;

/**
 * Direction in which an ad slides in; DirectionConverter maps it to an AdConfig animation.
 */
public enum SlideDirection {
    NONE, LEFT_TO_RIGHT, LEFT_TO_RIGHT_BOUNCE, RIGHT_TO_LEFT, RIGHT_TO_LEFT_BOUNCE, RANDOM
}
