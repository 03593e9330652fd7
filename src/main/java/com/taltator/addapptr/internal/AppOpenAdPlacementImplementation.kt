/*
 * Reuses the fullscreen placement unchanged, except that isAcceptsGeneralRules is false.
 */
package com.taltator.addapptr.internal

import com.taltator.addapptr.AppOpenAdPlacement

/**
 * Fullscreen placement for app-open ads; it takes only the rules named for it.
 */
internal class AppOpenAdPlacementImplementation(name: String) : FullscreenPlacementImplementation(name), AppOpenAdPlacement {
    override val isAcceptsGeneralRules = false
}
