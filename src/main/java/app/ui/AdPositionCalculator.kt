/*
 * Geometry helpers for ad placement: converting between dp and px, reading display, window and
 * system-bar sizes, and measuring an ad against its anchor or the activity's root view. getAdSize
 * is the main decision point. It picks the ad's pixel size from the manager's interstitial and
 * universal flags, falling back step by step from the visible placement area to a screen estimate
 * to the publisher's content size. It records the chosen mode under "actualSizeModifier" in the
 * event recorder. Some helpers return 0x0 or an empty Rect when given an unusable context or a
 * null view.
 */
package app.ui

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.res.Resources
import android.graphics.Insets
import android.graphics.Point
import android.graphics.Rect
import android.os.Build
import android.util.DisplayMetrics
import android.util.Size
import android.util.TypedValue
import android.view.Display
import android.view.View
import android.view.WindowInsets
import android.view.WindowManager
import util.DpConverter
import logging.Logger
import app.ads.json.JsonEnvironment
import app.ads.json.SizeMode
import visx.manager.AdManager

internal object AdPositionCalculator {

    private val TAG = AdPositionCalculator::class.simpleName

    /**
     * Converts density independent pixels (dp) to pixels (px)
     * On devices with a pixel density of 3, a 50dp size would be a 150px size.
     *
     * @param dp      density independent pixels
     * @param context context used to read the display density
     * @return size in pixels
     */
    fun dpToPx(dp: Int, context: Context): Int {
        val density = context.resources.displayMetrics.density
        return DpConverter.roundToInt(dp * density)
    }

    /**
     * Estimates the bottom navigation bar as the real display height minus the usable app height
     * minus any display-cutout height. The cutout is read only on API 29+ from an Activity's
     * window insets. Example: real 2400, usable 2200 and cutout 80 give 120. The result is 0 when
     * the usable height is not smaller than the real height, including when both size helpers
     * return 0x0 for other contexts.
     */
    fun getNavigationBarHeight(context: Context): Int {
        val usableScreenSize: Size = getAppUsableScreenSize(context)
        val realScreenSize: Size = getRealScreenSize(context)
        var result = 0

        val displayCutout = if (Build.VERSION.SDK_INT >= 29 && context is Activity)
            context.window?.decorView?.rootWindowInsets?.displayCutout else null

        val height = displayCutout?.let { CutoutUtils.getCutoutRect(it)?.height() } ?: 0

        if (usableScreenSize.height < realScreenSize.height) {
            val diff: Int = (realScreenSize.height - usableScreenSize.height - height)
            // Navigation bar on bottom
            result = diff
        }

        return result
    }

    /**
     * getRealSize reports the full display including system decorations; any other context, or a
     * failed WindowManager lookup, gives 0x0.
     */
    fun getRealScreenSize(context: Context?): Size {
        var size = Size(0, 0)
        val realSize = Point()
        if (context is Activity || context is Application) {
            val display: Display? = (context.getSystemService(Context.WINDOW_SERVICE) as? WindowManager)?.defaultDisplay
            display?.getRealSize(realSize)
            size = Size(realSize.x, realSize.y)
        } else {
            Logger.warn(
                "$TAG Function:getRealScreenSize - Provided Context in not of type Activity or Application OR Context type is null"
            )
        }
        return size
    }

    fun getAppUsableScreenSize(context: Context?): Size {
        var size = Size(0, 0) // Default value if context is null or not Activity or Application
        // getSize gives the area available to the app, which can exclude system decorations;
        // getNavigationBarHeight compares it with getRealScreenSize.
        if (context is Activity || context is Application) {
            val windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
            val display = windowManager.defaultDisplay
            val screenSizePoint = Point()
            display.getSize(screenSizePoint)
            size = Size(screenSizePoint.x, screenSizePoint.y)
        } else {
            Logger.warn("$TAG Function:getAppUsableScreenSize - Provided Context in not of type Activity or Application OR Context type is null")
        }
        return size
    }

    fun pxToDp(px: Int, context: Context): Int {
        val displayMetrics = context.resources.displayMetrics

        // Divides as a float, then rounds: 150 px at density 3 gives 50 dp, and 151 px gives
        // 50.33, rounded to 50.
        return Math.round(px / displayMetrics.density)
    }

    fun getRealMetrics(activity: Activity): DisplayMetrics {
        val metrics = DisplayMetrics()
        // If the activity has no display, the metrics keep their default zero fields.
        getDefaultDisplay(activity)?.getRealMetrics(metrics)
        return metrics
    }

    fun getVisibleRect(view: View?): Rect = Rect().apply {
        view?.getGlobalVisibleRect(this)
    }

    /**
     * API 30+ reads the activity's own display; older versions read the window manager's default
     * display.
     */
    fun getDefaultDisplay(activity: Activity): Display? = with (activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) display else windowManager.defaultDisplay
    }

    fun getAdSize(manager: AdManager): Size {
        var width: Int
        var height: Int

        // Branch order matters: interstitial takes precedence over universal, and anything else
        // gets the publisher size.
        when {
            manager.interstitial -> {
                val content = (manager.context as Activity).findViewById<View>(android.R.id.content)
                val view = content.rootView
                val ppp = Rect()
                val xy = IntArray(2)
                view.getLocationOnScreen(xy)
                // Same root-view bounds as AdManagerHelper.updateLayout, so an interstitial ad is
                // sized to the activity's root view.
                ppp[xy[0], xy[1], xy[0] + view.width] = xy[1] + view.height
                width = ppp.width()
                height = ppp.height()
            }
            manager.isUniversalAd -> {
                val targetView: View?
                if (manager.anchorView != null) {
                    targetView = manager.anchorView
                    manager.eventRecorder.putValue(
                        JsonEnvironment.JsonCategory.PLACEMENT,
                        "actualSizeModifier",
                        SizeMode.API_SCALED.name
                    )
                } else {
                    targetView = manager.adContainer
                    manager.eventRecorder.putValue(
                        JsonEnvironment.JsonCategory.PLACEMENT,
                        "actualSizeModifier",
                        SizeMode.CONTAINER.name
                    )
                }
                val visibleRect: Rect? = targetView?.let { getVisibleRect(it) }
                val heightRect = visibleRect?.height() ?: 0
                // Width comes from the content view's parent, then the visible rect, then 0.
                // Height is the visible height minus both offsets: a visible height of 800 with
                // offsets [100, 50] gives 650.
                val parent = manager.getContentView().parent as View?
                val widthParent = parent?.width ?: visibleRect?.width() ?: 0

                val offsets = manager.offsets
                height = heightRect - offsets[0] - offsets[1]
                width = widthParent

                // Fallback when the placement area has no usable size: estimate the area below the
                // status and action bars and above the navigation bar. Example: a 1080x2400 px
                // screen, density 3 for both pxToDp and manager.density, status 72, navigation 120
                // and action bar 168 give 2040 px. That becomes 680 dp, then 2040 px minus the
                // offsets; the width 1080 becomes 360 dp and back to 1080 px.
                if (width <= 0 || height <= 0) {

                    val activity = manager.context as Activity
                    val screenWidth = getScreenWidth(activity)
                    val screenHeight = getScreenHeight(activity)

                    val statusBarHeightId = Resources.getSystem().getIdentifier("status_bar_height", "dimen", "android")

                    // Uses the platform's status bar dimension, or 24 dp when none is found.
                    // statusBarHeight below does the same but converts the fallback with the
                    // context's metrics instead of the system's.
                    val statusBarHeight = if (statusBarHeightId > 0) {
                        Resources.getSystem().getDimensionPixelSize(statusBarHeightId)
                    } else {
                        TypedValue.applyDimension(
                            TypedValue.COMPLEX_UNIT_DIP,
                            24f,
                            Resources.getSystem().displayMetrics
                        ).toInt()
                    }

                    val navBarHeight = getNavigationBarHeight(manager.context)

                    val typedValue = TypedValue()
                    val actionBarHeight: Int =
                        if (manager.context.theme.resolveAttribute(android.R.attr.actionBarSize, typedValue, true)) {
                            TypedValue.complexToDimensionPixelSize(
                                typedValue.data,
                                manager.context.resources.displayMetrics
                            )
                        } else {
                            // Fallback value (56dp) if actionBarSize is not found
                            TypedValue.applyDimension(
                                TypedValue.COMPLEX_UNIT_DIP,
                                56f,
                                manager.context.resources.displayMetrics
                            ).toInt()
                        }

                    val widthDp = pxToDp(screenWidth, manager.context)
                    val heightDp = pxToDp(screenHeight - statusBarHeight - navBarHeight - actionBarHeight, manager.context)

                    val adSizeDp = Size(widthDp, heightDp)

                    width = (adSizeDp.width * manager.density).toInt()
                    height = (adSizeDp.height * manager.density).toInt() - manager.offsets[0] - manager.offsets[1]
                    manager.eventRecorder.putValue(
                        JsonEnvironment.JsonCategory.PLACEMENT,
                        "actualSizeModifier",
                        SizeMode.API_SCALED.name
                    )

                    // Last resort: switch to overlay mode and use the publisher's content size.
                    // adWidth and adHeight are also overwritten with webWidth and contentHeight,
                    // so AdSizeUpdater and updateLayout, which read them, use these values.
                    if (width <= 0 || height <= 0) {
                        manager.overlayMode = true
                        height = (manager.contentHeight * manager.density).toInt()
                        width = (manager.webWidth * manager.density).toInt()
                        manager.adWidth = manager.webWidth
                        manager.adHeight = manager.contentHeight
                        manager.eventRecorder.putValue(
                            JsonEnvironment.JsonCategory.PLACEMENT,
                            "actualSizeModifier",
                            SizeMode.PUBLISHER.name
                        )
                    }
                }
            }
            else -> {
                // Publisher size is contentHeight and webWidth scaled by manager.density, e.g. 250
                // at density 2.0 gives 500 px.
                height = (manager.contentHeight * manager.density).toInt()
                width = (manager.webWidth * manager.density).toInt()
                manager.eventRecorder.putValue(
                    JsonEnvironment.JsonCategory.PLACEMENT,
                    "actualSizeModifier",
                    SizeMode.PUBLISHER.name
                )
            }
        }
        return Size(width, height)
    }

    /**
     * Returns the ad view's screen position relative to the anchor view, or to the root view when
     * there is no anchor, converted to dp. Example: an ad at y 900 px with the anchor top at 300
     * px and density 3 gives y 200 dp.
     */
    fun getAdOffset(manager: AdManager): Point {
        var ppp: Rect
        val point = Point(0, 0)
        val context = manager.context
        val contentView = manager.anchorView
        if (contentView != null) {
            val viewLoc = IntArray(2)
            contentView.getLocationOnScreen(viewLoc)
            ppp = Rect()
            ppp[viewLoc[0], viewLoc[1], viewLoc[0] + contentView.width] = viewLoc[1] + contentView.height
        } else {
            val content = (context as Activity).findViewById<View>(android.R.id.content)
            val view = content.rootView
            ppp = Rect()
            val xy = IntArray(2)
            view.getLocationOnScreen(xy)
            ppp[xy[0], xy[1], xy[0] + view.width] = xy[1] + view.height
        }
        val loc = IntArray(2)
        manager.adView?.getLocationOnScreen(loc)
        point.x = pxToDp(loc[0] - ppp.left, manager.context)
        point.y = pxToDp(loc[1] - ppp.top, manager.context)
        return point
    }

    fun getScreenHeight(activity: Activity): Int {
        val height: Int

        when {
            // API 30+ takes the height of the current window bounds; older versions take the
            // display metrics' heightPixels. Unlike getScreenWidth, no insets are subtracted.
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.R -> {
                val windowMetrics = activity.windowManager.currentWindowMetrics
                height = windowMetrics.bounds.height()
            }
            else -> {
                val metrics = DisplayMetrics()
                activity.windowManager.defaultDisplay.getMetrics(metrics)
                height = metrics.heightPixels
            }
        }

        return height
    }

    fun getScreenWidth(activity: Activity): Int {
        val width: Int

        when {
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.R -> {
                val windowMetrics = activity.windowManager.currentWindowMetrics
                val insets: Insets = windowMetrics.windowInsets
                    .getInsetsIgnoringVisibility(WindowInsets.Type.systemBars())
                // Left and right system-bar insets are removed even while hidden: bounds 2400 wide
                // with a 130 px side navigation bar give 2270.
                width = windowMetrics.bounds.width() - insets.left - insets.right
            }
            else -> {
                val metrics = DisplayMetrics()
                activity.windowManager.defaultDisplay.getMetrics(metrics)
                width = metrics.widthPixels
            }
        }

        return width
    }


    /** Height of the status bar in px (24 dp when the system gives none). */
    fun statusBarHeight(context: Context): Int {
        val id = Resources.getSystem().getIdentifier("status_bar_height", "dimen", "android")
        return if (id > 0) {
            Resources.getSystem().getDimensionPixelSize(id)
        } else {
            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24f, context.resources.displayMetrics).toInt()
        }
    }

    /** The view an inline ad is placed against: its anchor view, else the activity's root view. */
    fun anchorView(manager: AdManager): View =
        manager.anchorView ?: (manager.context as Activity).findViewById<View>(android.R.id.content).rootView
}
