/*
 * Auto-loading banner placement that owns a fixed-size frame sized to the placement, which the app
 * gets from getPlacementView. Each presented banner replaces the frame's contents and destroys the
 * previous banner. Gravity is stored and applied to the current banner and to later ones. A
 * default image appears only while the frame is empty. One listener object fills the display,
 * have-ad and no-ad roles, and successful loads are reported through onHaveAd.
 */
package com.taltator.addapptr.internal

import android.content.Context
import android.graphics.Bitmap
import android.util.Log
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView

import androidx.core.view.get

import com.taltator.addapptr.AutoLoadBannerPlacement
import com.taltator.addapptr.AutoLoadBannerPlacementListener
import com.taltator.addapptr.BannerPlacementLayout
import com.taltator.addapptr.BannerSize
import com.taltator.addapptr.FixedSizeFrameLayout
import com.taltator.addapptr.HaveAdListener
import com.taltator.addapptr.Placement
import com.taltator.addapptr.internal.module.Logger
import com.taltator.addapptr.internal.module.debugscreen.PlacementDebugInfo

internal class AutoLoadBannerPlacementImplementation(
    name: String,
    placementSize: BannerSize,
    private val applicationContext: Context
) : AutoLoadBanner(name, placementSize), AutoLoadBannerPlacement {
    /**
     * Frame size comes from the placement's width and height, and this is the view returned to the
     * app.
     */
    private val bannerFrame: FrameLayout =
        FixedSizeFrameLayout(applicationContext, placementSize.width, placementSize.height, false)
    private var gravity = Gravity.CENTER
    private var loadedBanner: BannerPlacementLayout? = null
    private var haveAdListener: HaveAdListener? = null

    /**
     * Clearing the frame removes the default image too; the old banner is destroyed before the new
     * one takes its place, and the new banner wraps its content at the current gravity.
     */
    override fun presentAd(bannerView: BannerPlacementLayout) {
        bannerFrame.removeAllViews()
        loadedBanner?.destroy()
        loadedBanner = bannerView
        val params = FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, gravity)
        bannerFrame.addView(bannerView, params)
    }

    /**
     * The gravity is kept for future banners and applied at once to the banner already shown; any
     * exception is logged, not rethrown.
     */
    override fun setContentGravity(gravity: Int) {
        if (Logger.isLoggable(Log.VERBOSE)) {
            Logger.log(Log.VERBOSE, Logger.formatMessage(this, "Setting gravity $gravity for placement $name"))
        }
        this.gravity = gravity
        try {
            if (bannerFrame.childCount > 0) {
                // Only the first child is adjusted, since presentAd leaves at most one view in the
                // frame.
                val child = bannerFrame[0]
                val layoutParams = child.layoutParams
                if (layoutParams is FrameLayout.LayoutParams) {
                    layoutParams.gravity = gravity
                    // Reassigning the layout params makes the child lay out again with the new
                    // gravity.
                    child.layoutParams = layoutParams
                }
            }
        } catch (exception: Throwable) {
            if (Logger.isLoggable(Log.ERROR)) {
                Logger.log(
                    Log.ERROR,
                    Logger.formatMessage(this, "Exception when trying to change gravity for placement $name"),
                    exception
                )
            }
        }
    }

    /**
     * The image is added only when the frame is empty, so it never covers a banner or an earlier
     * default image; the next presentAd removes it.
     */
    override fun setDefaultImage(bitmap: Bitmap?) {
        val imageView = ImageView(applicationContext).apply {
            setImageBitmap(bitmap)
        }
        if (bannerFrame.childCount == 0) {
            bannerFrame.addView(imageView)
        }
    }

    override fun setDefaultImage(resourceId: Int) {
        val imageView = ImageView(applicationContext).apply {
            setImageResource(resourceId)
        }
        if (bannerFrame.childCount == 0) {
            bannerFrame.addView(imageView)
        }
    }

    override fun getPlacementView(): View = bannerFrame

    /**
     * True once any banner has been presented.
     */
    override fun hasAd(): Boolean = loadedBanner != null

    override fun setListener(listener: AutoLoadBannerPlacementListener?) {
        if (Logger.isLoggable(Log.VERBOSE)) {
            Logger.log(
                Log.VERBOSE,
                Logger.formatMessage(this, "Setting listener $listener for sticky banner placement $name.")
            )
        }
        // The same listener object is stored in all three listener slots.
        displayListener = listener
        haveAdListener = listener
        noAdListener = listener
    }

    /**
     * The safe cast yields null if the display listener is not of the auto-load type.
     */
    override fun getListener(): AutoLoadBannerPlacementListener? = displayListener as? AutoLoadBannerPlacementListener

    override val debugInfo: PlacementDebugInfo
        get() =
            PlacementDebugInfo(
                placementName = name,
                placementType = "AutoLoadBannerPlacement",
                bannerAutoReloadInterval = autoReloadIntervals / 1000,
                initialDelay = bannerCache?.bannerPlacement?.initialDelay ?: 0L,
                remainingTime = bannerCache?.bannerPlacement?.remainingTimeBeforeStartLoading ?: 0L,
                loadedAdNetworkName = bannerCache?.bannerPlacement?.loadedAdNames ?: "",
                isLoadingNewAd = bannerCache?.bannerPlacement?.provider?.isLoading ?: false,
            )

    /**
     * Only the have-ad callback fires, without the view, because the banner is already shown in
     * this placement's own frame.
     */
    override fun notifyListenerWithSuccessfulLoad(placement: Placement, adView: BannerPlacementLayout) {
        haveAdListener?.onHaveAd(this)
    }
}
