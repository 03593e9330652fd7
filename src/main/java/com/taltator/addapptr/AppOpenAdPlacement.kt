package com.taltator.addapptr

/**
 * Fullscreen placement for ads shown when the app is opened.
 */
interface AppOpenAdPlacement : FullscreenPlacement
