/*
 * Fullscreen ad base for rewarded videos, with a shared tag.
 */
package com.taltator.addapptr.internal.ad

internal abstract class RewardedVideoAd : FullscreenAd() {
    companion object {
        const val REWARDED_VIDEO_TAG = "RewardedVideo"
    }
}
