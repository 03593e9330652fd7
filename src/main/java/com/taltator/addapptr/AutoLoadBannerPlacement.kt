/*
 * Placement for a fixed-size banner that the app embeds through its placement view; the default
 * image can be given as a bitmap or as a resource id.
 */
package com.taltator.addapptr

import android.graphics.Bitmap
import android.view.View

/**
 * Banner placement of a fixed size that loads and swaps its banners by itself while the activity
 * is resumed.
 */
interface AutoLoadBannerPlacement : Placement {
    fun getPlacementView(): View

    fun setContentGravity(gravity: Int)

    fun setDefaultImage(bitmap: Bitmap?)

    fun setDefaultImage(resourceId: Int)

    fun setListener(listener: AutoLoadBannerPlacementListener?)

    fun getListener(): AutoLoadBannerPlacementListener?
}
