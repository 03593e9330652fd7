/*
 * Server-side placement kinds; PlacementAdLoader maps each AdFormat onto one.
 */
package com.tappx.image;

/**
 * The placement an ad is requested for.
 */
public enum Placement {
    BANNER, INTERSTITIAL, REWARDED_VIDEO
}
