package com.taltator.addapptr

/**
 * Options for AdMob; this build's AdMob adapters read none yet.
 */
class AdMobOptions
