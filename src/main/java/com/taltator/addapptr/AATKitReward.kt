package com.taltator.addapptr

/**
 * Reward a network reports for a watched ad; either part may be unknown.
 */
data class AATKitReward(val name: String?, val value: String?)
