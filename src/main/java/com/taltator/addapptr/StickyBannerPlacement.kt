/*
 * The app adds getPlacementView's view to its layout, then loads with reload or with
 * startAutoReload until stopAutoReload, and results reach listener.
 */
package com.taltator.addapptr

import android.view.View

/**
 * Banner placement of a fixed size whose view the app puts in its layout; it loads and shows its
 * banners itself once auto-reload is started.
 */
interface StickyBannerPlacement : Placement {
    /**
     * The view the loaded banner is shown in; the app adds it to its layout.
     */
    fun getPlacementView(): View

    fun reload(): Boolean

    fun startAutoReload()

    fun stopAutoReload()

    var listener: StickyBannerPlacementListener?
}
