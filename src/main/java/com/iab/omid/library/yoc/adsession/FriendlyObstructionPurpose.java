/*
 * Plain constants with no fields or behaviour of their own.
 */
package com.iab.omid.library.yoc.adsession;

/**
 * Why a view drawn over the ad is not counted as hiding it.
 */
public enum FriendlyObstructionPurpose {
    VIDEO_CONTROLS,
    CLOSE_AD,
    NOT_VISIBLE,
    OTHER
}
