/*
 * Five kinds, with OTHER for any overlay that fits none of the named ones.
 */
package com.tappx.image;

/**
 * Why a view lies over the ad; measurement is told it is a friendly obstruction of this kind.
 */
public enum ObstructionType {
    CLOSE_BUTTON, NOT_VISIBLE, VIDEO_CONTROLS, AD_PROGRESS, OTHER
}
