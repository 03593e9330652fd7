package takeover

import android.content.res.Configuration
import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.Button
import android.widget.RelativeLayout
import androidx.recyclerview.widget.RecyclerView
import com.iab.omid.library.yoc.adsession.FriendlyObstructionPurpose
import com.zendelia.visx.sdk.adview.container.VisxAdViewContainer
import com.zendelia.visx.sdk.adview.container.VisxContainerWrapperView
import com.zendelia.visx.sdk.adview.webview.VisxAdView
import com.zendelia.visx.sdk.mraid.close.CloseEventRegion
import visx.manager.AdManager
import util.LogHelper
import logging.LogLevel
import logging.LogTarget
import logging.Logger
import omsdk.FriendlyObstructionListener
import app.ui.AdManagerHelper
import app.ui.AdPositionCalculator
import kotlin.math.ceil

/**
 * Main sticky ad functionality handler
 */
class StickyAdHandler(val manager: AdManager) {

    companion object {
        const val TAG = "StickyHandler"
    }

    // Internal states
    private var isStickyEffectActive = false

    /** Set once the ad has been fully in view; the sticky effect may start only after that. */
    var fullyExposed = false

    /** Set when the sticky effect has started, so that it starts once. */
    var triggered = false

    var anchorViewMirror: RelativeLayout? = null

    // Ad view components
    var adView: VisxAdView? = null
    var adViewContainer: VisxAdViewContainer? = null
    var containerWrapper: VisxContainerWrapperView? = null

    // Sticky properties
    lateinit var properties: StickyProperties
    private var isStickyVisible = false
    private var rootView: ViewGroup? = null
    private var stickyHeight: Int = 0
    private var stickyWidth: Int = 0
    var currentPosition: String? = null
    private var scrollListener: ViewTreeObserver.OnScrollChangedListener? = null
    private lateinit var closeButton: Button

    class AnchorLayoutListener(private val handler: StickyAdHandler) : ViewTreeObserver.OnGlobalLayoutListener {
        override fun onGlobalLayout() {
            // Remove listener after firing
            handler.anchorViewMirror?.viewTreeObserver?.removeOnGlobalLayoutListener(this)
            // Once dimensions are available, position the VisxAdViewContainer
            handler.positionAdContainer()
        }
    }

    init {
        initAdViews()
        createProperties()
        setupCloseButton()

        // Setup scroll listener if the manager has sticky enabled
        if (manager.stickyEnabled) {
            addScrollListener()
        }

        // Initialize position state
        currentPosition = "auto"
    }

/**
 * This method starts the visual chain of events required for a sticky ad float effect.
 * If all required components are available, it triggers `setupVisxAdViewContainer()`
 * through the manager.
 */
    fun startStickyEffect() {
        if (adView != null && containerWrapper != null && adViewContainer != null) {
            manager.runOnUiThread {
                setupVisxAdViewContainer()
            }
        }
    }

    private fun setupVisxAdViewContainer() {
        this.rootView = manager.activity?.window?.decorView as ViewGroup

        anchorViewMirror = RelativeLayout(manager.context).apply {
            layoutParams = RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                manager.anchorView?.height ?: (this@StickyAdHandler.rootView?.height ?: 0) - run {
                    val resId = manager.context.resources.getIdentifier(
                        if (manager.context.resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
                            "navigation_bar_height"
                        } else {
                            "navigation_bar_height_landscape"
                        },
                        "dimen", "android"
                    )
                    if (resId > 0) manager.context.resources.getDimensionPixelSize(resId) else 0
                }
            )
        }
        rootView?.addView(anchorViewMirror)

         // Set the Y position of the anchor view
        anchorViewMirror?.let { anchor ->
            val location = IntArray(2)
            // Fills location from anchorView, or from the root view only when anchorView is null,
            // so the mirror starts at the anchor's window Y.
            manager.anchorView?.getLocationInWindow(location) ?: rootView?.getLocationInWindow(location)
            anchor.y = location[1].toFloat()
        }

        // register the anchor view mirror as friendly obstruction
        val anchorViewMirrorRef = anchorViewMirror

        val omSession = manager.omSession
        anchorViewMirrorRef?.viewTreeObserver?.addOnGlobalLayoutListener(
            FriendlyObstructionListener(
                anchorViewMirrorRef, omSession,
                FriendlyObstructionPurpose.OTHER,
                "Transparent Anchor View Mirror for StickyAd"
            )
        )

        val anchorViewRef = anchorViewMirror
        // Positioning waits for the first global layout because the mirror's measured height is
        // needed for bottom placement; the listener removes itself so it runs once.
        anchorViewRef?.viewTreeObserver?.addOnGlobalLayoutListener(AnchorLayoutListener(this))

        val wrapper = containerWrapper
        val container = adViewContainer
        val visxAdView = adView

        if (wrapper != null && container != null && anchorViewMirror != null && visxAdView != null) {
            // The container is detached from its inline wrapper and moved into the mirror; the
            // wrapper is collapsed to a height of one pixel, keeping its width.
            wrapper.removeView(container)
            AdManagerHelper.setSize(wrapper, stickyWidth ?: 0, 1)

            if (container.parent != null) {
                (container.parent as ViewGroup).removeView(container)
            }
            anchorViewMirror?.addView(container)

            // Move the close button into the container
            if (closeButton.parent != null) {
                (closeButton.parent as ViewGroup).removeView(closeButton)
            }
            // The close button is reparented into the container so it travels with the sticky ad;
            // it is removed again in restoreInlineAd.
            container.addView(closeButton)
            AdManagerHelper.setSize(adViewContainer, stickyWidth ?: 0, stickyHeight ?: 0)
            AdManagerHelper.setSize(visxAdView, stickyWidth ?: 0, stickyHeight ?: 0)
            // Tells the ad creative through MRAID that it has switched to sticky mode.
            visxAdView.postJavascript("mraid.fireEvent('visxToSticky');")

            isStickyEffectActive = true
        } else {
            logStickyError(
                "VisxAdViewContainer, AnchorViewMirror, VisxContainerWrapperView and/or VisxAdView null",
                "setupVisxAdViewContainer"
            )
        }

        // force trigger scroll event
        val anchorView = manager.anchorView
        // Scrolling the anchor by one pixel fires OnScrollChangedListener so checkStickyBounds
        // runs at once instead of waiting for a user scroll.
        anchorView?.scrollTo(0, anchorView.scrollY + 1) ?: logStickyError(
            "VisxAdSDMManager and/or AnchorView null",
            "updateCurrentScrollHeight"
        )
    }

    private fun positionAdContainer() {

        if (anchorViewMirror == null || adViewContainer == null) {
            logStickyError(
                "AnchorViewMirror and/or VisxAdViewContainer null",
            "positionStickyAd"
            )
            return
        }

        Logger.log(LogTarget.REMOTE_LOGGING, TAG, "StickyEffectSucces", LogLevel.DEBUG, "positionStickyAd", manager)

        // Determine vertical position
        val shouldBeAtBottom = properties.position == "bottom" ||
                currentPosition == "bottom" ||
                (properties.position == "auto" && properties.stickyMode == "manual")

        if (shouldBeAtBottom) {
            // Position at bottom
            if (manager.anchorView is RecyclerView) {
                // Anchor view is a RecyclerView: use the mirror's measured height
                adViewContainer?.y =
                    ((anchorViewMirror?.measuredHeight ?: 0) - stickyHeight).toFloat()
            } else {
                val adSize = AdPositionCalculator.getAdSize(manager)
                adViewContainer?.y = (adSize.height - stickyHeight).toFloat()
            }
        } else {
            // Position at top yCord
            adViewContainer?.y = 0f
        }

        // Center horizontally
        if (rootView != null && adViewContainer != null) {
            val screenWidth = rootView!!.width
            val adWidth = adViewContainer?.width ?: 0
            // Centers horizontally; e.g. root width 1080 and container width 960 give x = 60. The
            // width is zero before the container is laid out.
            val centerXPosition = (screenWidth - adWidth) / 2
            adViewContainer?.x = centerXPosition.toFloat()
        } else {
            logStickyError(
                "VisxAdSDMManager and/or VisxAdViewContainer null",
            "positionAdContainerCenterHorizontal"
            )
        }
    }

    /**
     * Restores the inline ad when the sticky ad is dismissed.
     */
    private fun restoreInlineAd() {
        // Reverses setupVisxAdViewContainer: the container goes back into the wrapper at its
        // inline dp size converted to pixels, and the mirror is hidden.
        anchorViewMirror?.removeView(adViewContainer)
                anchorViewMirror?.visibility = View.GONE
                anchorViewMirror?.invalidate()
            
                if (adViewContainer?.parent != null) {
                    val parent = adViewContainer?.parent as ViewGroup
                    parent.removeView(adViewContainer)
                }
                (adViewContainer as ViewGroup).removeView(closeButton)
                containerWrapper?.addView(adViewContainer)
                AdManagerHelper.setSize(
                    containerWrapper,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
                AdManagerHelper.setSize(
                    adViewContainer,
                            AdPositionCalculator.dpToPx(
                            manager.adWidth,
                            manager.context
                    ), AdPositionCalculator.dpToPx(
                        manager.adHeight,
                        manager.context
                    )
                    )
                adViewContainer?.y = 0f
                containerWrapper?.requestLayout()
                containerWrapper?.invalidate()

                isStickyEffectActive = false
        // The callback fires after the inline layout is restored, so listeners see the ad back in
        // place.
        manager.actionTracker.stickyAdClosed(manager)
    }

    /**
     * Clears the sticky effect and restores the ad view container to its original state.
     */
    fun clearStickyEffect() {
           // Only a sticky effect that is currently active can be cleared; repeated calls are
           // logged and ignored.
           if (!isStickyEffectActive || anchorViewMirror == null || containerWrapper == null || adViewContainer == null) {
               logStickyError(
                   "VisxAdSDMManager, AnchorViewMirror, VisxContainerWrapperView and/or VisxAdViewContainer null",
                   "clearStickyEffect"
               )
               return
           }

           // Runs on the activity's UI thread because views are reparented; nothing runs when
           // there is no activity.
           manager.activity?.runOnUiThread {
               restoreInlineAd()
           }
    }

    /**
     * Sets the properties for the sticky ad.
     */
     fun setStickyProperties(
        threshold: Int,
        width: Int,
        height: Int,
        position: String,
        stickyMode: String
    ) {

        // A negative threshold and any position other than bottom, top or auto are ignored,
        // keeping the previous values; stickyMode is always stored.
        if (threshold >= 0) this.properties.threshold = threshold
        if (position == "bottom" || position == "top" || position == "auto") this.properties.position = position
        
        this.properties.stickyMode = stickyMode

        // Both dimensions must be positive because they form the aspect ratio used below.
        if (width > 0 && height > 0) {
            
            val displaySize = AdPositionCalculator.getAdSize(manager)

            val dpWidth = AdPositionCalculator.pxToDp(AdPositionCalculator.getScreenWidth(manager.activity!!), manager.context)
            val dpHeightForAr = AdPositionCalculator.pxToDp(displaySize.height, manager.context)
            var dpHeightTemp = dpHeightForAr

            // When the available height exceeds the width, the height is derived from the ad's
            // aspect ratio; e.g. a 360 dp width with a 320x50 ad gives ceil(360 / 320 * 50) = 57
            // dp.
            if (dpHeightForAr > dpWidth) {
                val calculatedHeight = dpWidth.toDouble() / width * height
                dpHeightTemp = ceil(calculatedHeight).toInt()
            }

            // Set the sticky size
            this.properties.width = AdPositionCalculator.dpToPx(dpWidth, manager.context)
            this.properties.height  = AdPositionCalculator.dpToPx(dpHeightTemp, manager.context)
            // The sticky size is stored in pixels both in properties and in the fields used for
            // layout.
            this.stickyWidth =  this.properties.width
            this.stickyHeight =  this.properties.height
        } else {
            LogHelper.logError(
                Logger,
                "visSetToStickyProperties width and/or height are 0",
                "msg",
                "VISX_SDK --->",
                "visSetToStickyProperties width and/or height are 0"
            )
        }
    }

    /**
     * Returns the sticky properties.
     * @return properties a class that holds the sticky View properties
     */

    private fun createProperties() {
        properties = StickyProperties(width = stickyWidth, height = stickyHeight)
    }

    /**
     * just Initialise necessary ad view variables
     */
    private fun initAdViews() {

        // Get references to ad view components
        adView = manager.adView
        adViewContainer = manager.adContainer
        containerWrapper = manager.wrapperView

        // Initialize sticky height and width
        stickyHeight = AdPositionCalculator.dpToPx(manager.adHeight, manager.context)
        stickyWidth = AdPositionCalculator.dpToPx(manager.adWidth, manager.context)
    }

    /**
     * Close button listener: Clears the current ad when the user taps the close button.
     */ 
    @Suppress("UNUSED_PARAMETER")
    private fun onCloseButtonClick(v: View) {
        manager.actionTracker.stickyAdWillBeClosed(manager)
        clearStickyEffect()
        isStickyVisible = false
    }
    
      /**
     * Checks the sticky ad's position against the inline container and clears the sticky effect when needed.
     */
    private fun checkStickyBounds() {
        // Get the vertical visible rectangle of the anchor view
        val anchorViewRect = Rect()

        // anchorViewRect is filled here, but the next call overwrites it with the wrapper's
        // visible rect.
        manager.anchorView?.getHitRect(anchorViewRect)

        // Make sure we can get the visible rectangle of the container wrapper
        val visible = containerWrapper?.getLocalVisibleRect(anchorViewRect)
        // The null check only stops when containerWrapper is null; a false result from
        // getLocalVisibleRect does not return.
        if (visible == null) return


        // Get screen positions
        var shouldClear = false
        val wrapperLocation = IntArray(2)
        val adViewLocation = IntArray(2)

        containerWrapper?.getLocationOnScreen(wrapperLocation)
        adViewContainer?.getLocationOnScreen(adViewLocation)

        // Check for dismissal conditions for top position
        if (isStickyEffectActive && this.currentPosition == "top") {
            
            val yCordAdBottom = wrapperLocation[1].toFloat()
            val navigationBarHeight: Float = run {
                val resourceId = manager.context.resources.getIdentifier(
                    if (manager.context.resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
                        "navigation_bar_height"
                    } else {
                        "navigation_bar_height_landscape"
                    },
                    "dimen", "android"
                )
                val navHeight =
                    if (resourceId > 0) manager.context.resources.getDimensionPixelSize(resourceId) else 0
                navHeight.toFloat()
            }

            // For top stickiness, the wrapper's screen Y plus the navigation bar height in pixels is
            // compared with the sticky height; once it reaches that height the inline slot has
            // come back below the sticky ad and the ad is restored.
            val offsetBottom = yCordAdBottom + navigationBarHeight

            if (offsetBottom >= adViewContainer!!.height) {
                shouldClear = true // Set the flag to indicate the sticky ad should be cleared
            }
        }

        if (shouldClear) {
            clearStickyEffect()  // Clear the sticky ad and restore the original ad view
            isStickyVisible = false  // Set the flag to indicate the sticky ad is not visible
            isStickyEffectActive = false
        }

        // Calculate positions for bounds checking
        val adViewLeft = wrapperLocation[0]
        val adViewTop = wrapperLocation[1]
        val adViewRight = adViewLeft + (containerWrapper?.width ?: 0)
        val adViewBottom = adViewTop + (containerWrapper?.height ?: 0)

        val stickyLeft = adViewLocation[0]
        val stickyTop = adViewLocation[1]
        val stickyRight = stickyLeft + (adViewContainer?.width ?: 0)
        val stickyBottom = stickyTop + (adViewContainer?.height ?: 0)

        // If the sticky ad overlaps the inline container, nothing more to do
        if (stickyLeft <= adViewRight && stickyRight >= adViewLeft &&
            stickyTop <= adViewBottom && stickyBottom >= adViewTop
        ) {
            return
        }

        // Extra check for bottom position
        val yCordAnchorView = wrapperLocation[1]
        val yCordAdContainer = adViewLocation[1]

        var shouldClearAtBottom = false

        if (isStickyEffectActive && currentPosition == "bottom") {
            val adSize = AdPositionCalculator.getAdSize(manager)
            // If the inline container is within the ad area plus the sticky height
            if (yCordAnchorView <= (adSize.height + adViewContainer!!.height)) {
                val mirrorHeight = anchorViewMirror?.height!!

                // If the inline container is within the mirror and either close to the sticky ad
                // or above it
                if (mirrorHeight > yCordAnchorView &&
                    (kotlin.math.abs(yCordAnchorView - yCordAdContainer) <= 10 ||
                            (yCordAnchorView != 0 && yCordAnchorView < yCordAdContainer))
                ) {
                    shouldClearAtBottom = true
                }
            }
        }

        if (!shouldClearAtBottom) {
            return
        }

        // Clear ad and update states
        clearStickyEffect()
        isStickyVisible = false
        isStickyEffectActive = false
    }

    /**
     * Add scroll listener to check sticky ad visibility
     */
    private fun addScrollListener() {
        scrollListener = ViewTreeObserver.OnScrollChangedListener {
            checkStickyBounds()
        }
        // Registered only when the manager has sticky enabled; removeScrollListener detaches it
        // from the same anchor's observer.
        manager.anchorView?.viewTreeObserver?.addOnScrollChangedListener(scrollListener)
    }

    /**
     * Remove scroll listener
     */
    fun removeScrollListener() {
        if (scrollListener != null) {
            val viewTreeObserver = manager.anchorView?.viewTreeObserver
            viewTreeObserver?.removeOnScrollChangedListener(scrollListener)
        }
    }

    /**
     * Create the close button and set its click listener
     */
    private fun setupCloseButton() {
        closeButton = CloseEventRegion.createCloseButton(manager, adView)
        closeButton.setOnClickListener { v ->
            onCloseButtonClick(v)
        }
    }

    fun logStickyError(tag: String, functionName:String) {
        Logger.log(LogTarget.REMOTE_LOGGING, TAG, "StickyEffectFailed : $tag", LogLevel.NOTICE, functionName, manager)
    }
    
}
