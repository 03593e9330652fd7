package com.taltator.addapptr

/**
 * Fullscreen placement for rewarded ads.
 */
interface RewardedVideoPlacement : FullscreenPlacement
