package com.taltator.addapptr

/**
 * Fullscreen placement for rewarded ads; a [RewardedVideoPlacementListener] set as its listener
 * hears of each reward earned.
 */
interface RewardedVideoPlacement : FullscreenPlacement
