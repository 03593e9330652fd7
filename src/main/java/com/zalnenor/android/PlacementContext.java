package com.zalnenor.android;

/**
 * Defines the possible placements of an ad within the content. The placement context is passed during
 * an ad request.
 */
public enum PlacementContext {
    /**
     * An ad is placed before the start of the content.
     */
    PRE_ROLL,
    /**
     * An ad is placed after the start and before the end of the Content.
     */
    MID_ROLL,
    /**
     * An ad is placed after the end of the content.
     */
    POST_ROLL,
    /**
     * An ad is placed outside of video content.
     */
    STANDALONE
}
