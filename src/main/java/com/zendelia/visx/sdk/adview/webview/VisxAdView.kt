package com.zendelia.visx.sdk.adview.webview

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.Configuration
import android.graphics.Color
import android.graphics.Rect
import android.view.View
import android.view.ViewTreeObserver
import android.webkit.WebView
import exposure.ExposureObservable
import format.NumberFormatter
import logging.LogConfig
import logging.LogLevel
import logging.LogTarget
import logging.Logger
import visx.manager.AdManager as VisxAdSDKManager
import org.json.JSONObject
import app.ui.AdPositionCalculator
import model.AdState
import viewability.ViewableStateThread
import visx.javascript.JavaScriptBridge
import java.lang.ref.WeakReference

@SuppressLint("ViewConstructor")
class VisxAdView(
    context: Context,
    jsBridge: JavaScriptBridge?,
    visxAdSDKManager: VisxAdSDKManager
) :
    WebView(context) {
    companion object {
        private val TAG: String = "VisxAdView"
    }

    private val exposureObservable: ExposureObservable

    /**
     * ElementType where the cursor is located in the WebView
     */
    enum class FocusType {
        INPUT, SELECT;

        companion object {
            fun fromString(focus: String): FocusType? {
                return if (focus.startsWith("input")) {
                    INPUT
                } else if (focus.startsWith("select")) {
                    SELECT
                } else {
                    null
                }
            }
        }
    }

    /**
     * Scale information for the display
     */
    private val density: Float

    /**
     * True, when the WebView is animated.
     * The flag will be set in onAnimationStart()
     * and set to false on onAnimationEnd().
     */
    @Volatile
    private var animating = false

    /**
     * A weak reference to the [VisxAdSDKManager]
     */
    val managerRef: WeakReference<VisxAdSDKManager> = WeakReference(visxAdSDKManager)

    /**
     * The exposure thread for this web view
     */
    var exposureThread: ViewableStateThread? = null

    /**
     * @return an observable instance over the views exposure
     */
    val exposureChangeObservable: ExposureObservable
        get() = exposureObservable

    override fun loadUrl(url: String) {
        super.loadUrl(url)
    }

    /**
     * Constructor of the MRAID WebView
     * @param context The application | Activity context
     * @param jsBridge The instance of [JavaScriptBridge] or null
     * @param visxAdSDKManager A reference to VisxAdSDKManager
     */
    init {
        // The observable is created first so exposureChangeObservable can be read as soon as
        // construction finishes, before any exposure thread exists.
        exposureObservable = ExposureObservable()
        this.isVerticalScrollBarEnabled = false
        this.isHorizontalScrollBarEnabled = false
        val settings = this.settings
        // MRAID scripts are run through javascript: URLs, so JavaScript must be on or every
        // postJavascript call does nothing.
        settings.javaScriptEnabled = true
        // Lets ad media start without a tap from the user.
        settings.mediaPlaybackRequiresUserGesture = false

        if (jsBridge != null) {
            // Exposes the bridge to page scripts under the name mraid_bridge; without a bridge the
            // view still loads but the ad cannot call back into native code.
            addJavascriptInterface(jsBridge, "mraid_bridge")
        } else {
            Logger.log(
                LogTarget.REMOTE_LOGGING, TAG,
                LogConfig.WEB_VIEW_JS_BRIDGE_NOT_FOUND.eventName, LogLevel.WARNING, "constructor",
                visxAdSDKManager
            )
        }

        /* Hide this WebView */
        this.visibility = View.INVISIBLE

        /* Set background transparent */
        this.setBackgroundColor(Color.TRANSPARENT)

        // Stored once so pixel sizes can be turned into density-independent units, e.g. 600 px at
        // density 2.0 is reported as 300.
        density = context.resources.displayMetrics.density
    }

    /**
     * Fire an error event
     * @param message A text message describing the error
     * @param action This action is requested
     */
    fun fireErrorEvent(message: String, action: String) {
        val errorMap: HashMap<String, String> = HashMap()
        errorMap["message"] = message
        errorMap["action"] = action
        fireEvent(
            "error",
            errorMap
        )
    }

    /**
     * Send a JavaScript event to the MRAID JavaScript
     * @param mraidEvent the event that shall be fired
     * @param eventData data associated to the event
     */
    fun fireEvent(mraidEvent: String, eventData: HashMap<String, String>) {
        // JSONObject escapes the values, so quotes inside message or action cannot break the
        // generated script.
        val json = JSONObject(eventData as Map<*, *>).toString()
        postJavascript("mraid.fireEvent('$mraidEvent', $json);")
    }

    /**
     * Fire a warning event
     * @param message A text message describing the warning
     * @param action This action is requested
     */
    /** Tells the creative that [action] succeeded. */
    fun fireSuccessEvent(action: String) {
        val params = HashMap<String, String>()
        params["action"] = action
        fireEvent("success", params)
    }

    fun fireWarningEvent(message: String, action: String) {
        val obj =
            HashMap<String, String>()
        obj["message"] = message
        obj["action"] = action
        fireEvent(
            "warning",
            obj
        )
    }

    /**
     * Request the MRAID JavaScript to get the absolute width and height of the screen
     */
    fun getAbsoluteScreenSize() {
        postJavascript("mraid.getAbsoluteScreenSize()")
    }

    fun getExposureChange(): Double {
        // Returns 0.0 while no exposure thread or tracker exists, e.g. before the first VISIBLE
        // change or after detach.
        return if (exposureThread != null && exposureThread!!.tracker != null) {
            exposureThread!!.tracker!!.exposureChange
        } else {
            0.0
        }
    }

    override fun onAnimationEnd() {
        super.onAnimationEnd()
        // Cleared before reporting so later onSizeChanged calls fire their own sizeChange again.
        animating = false
        val newWidth = this.width
        val newHeight = this.height

        /* fire sizeChange event */
        val startMraidScript = "mraid.fireEvent('sizeChange', {'width':" + NumberFormatter.format(
            newWidth / density
        ) + ", 'height':" + NumberFormatter.format(newHeight / density) + "});"
        postJavascript(startMraidScript)
    }

    override fun onAnimationStart() {
        super.onAnimationStart()
        animating = true
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
    }

    override fun onDetachedFromWindow() {
        // Stopping the thread here keeps it from polling a view that has left the window; it is
        // only stopped and cleared while still alive.
        if (exposureThread != null) {
            if (exposureThread!!.isAlive) {
                if (exposureThread != null) {
                    exposureThread!!.stopRequested = true
                }
                if (exposureThread != null) {
                    exposureThread!!.interrupt()
                }
                exposureThread = null
            }
        }
        super.onDetachedFromWindow()
    }

    override fun onSizeChanged(w: Int, h: Int, ow: Int, oh: Int) {
        super.onSizeChanged(w, h, ow, oh)

        /* only report changes from a previous non-empty size */
        if (ow == 0 || oh == 0) {
            return
        }

        /* check if AdView is animating */
        if (animating) {
            return  /* sizeChange event will be fired in onAnimationEnd */
        }
        /* fire sizeChange event */
        val startMraidScript = "mraid.fireEvent('sizeChange', {'width':" + NumberFormatter.format(
            w / density
        ) + ", 'height':" + NumberFormatter.format(h / density) + "});"
        postJavascript(startMraidScript)
    }

    override fun onVisibilityChanged(changedView: View, visibility: Int) {
        // Any running thread is told to stop before a new one starts, so at most one thread tracks
        // this view.
        if (exposureThread != null) {
            if (exposureThread!!.isAlive) {
                if (exposureThread != null) {
                    exposureThread!!.stopRequested = true
                }
                exposureThread = null
            }
        }
        // Only VISIBLE starts tracking; INVISIBLE and GONE report the view as not viewable at
        // once.
        if (visibility == VISIBLE) {
            exposureThread =
                ViewableStateThread(
                    this,
                    managerRef
                )
            exposureThread!!.start()
        } else {
            setViewable(false)
        }
    }

    /**
     * Notifies the exposure observers when the exposed percentage changes
     * @param percentage the new exposed percentage
     */
    fun setExposedPercentage(percentage: Double) {
        // Observers are told only when the value actually differs, so repeated equal readings
        // cause no calls.
        if (percentage != this.exposureObservable.percentage) {
            this.exposureObservable.percentage = percentage
            for (observer in this.exposureObservable.observers) {
                observer.onScrollProgress(percentage)
            }
        }
    }

    /**
     * Sets the type of the focused element
     * @param focus the element type where the cursor is located
     */
    fun setFocusedElementType(focus: String) {
        // The result is not stored, so this call changes no state.
        FocusType.fromString(focus)
    }

    /**
     * Sets the Default Position
     * @param rootViewRect The Rectangle of the root view
     */
    fun setDefaultPosition(rootViewRect: Rect) {
        // Position needs a finished layout, so the work waits for a global layout pass.
        this.viewTreeObserver.addOnGlobalLayoutListener(object :
            ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                val location = IntArray(2)
                this@VisxAdView.getLocationOnScreen(location)

                /* Wait until width and height are known */
                if (this@VisxAdView.width == 0 || this@VisxAdView.height == 0) {
                    return
                }
                // Offsets are relative to rootViewRect, e.g. a screen x of 150 with root left 50
                // gives 100 px before conversion to dp.
                val x: Int = AdPositionCalculator.pxToDp(
                    location[0] - rootViewRect.left,
                    this@VisxAdView.context
                )
                val y: Int = AdPositionCalculator.pxToDp(
                    location[1] - rootViewRect.top,
                    this@VisxAdView.context
                )
                val width: Int = AdPositionCalculator.pxToDp(
                    this@VisxAdView.width, this@VisxAdView.context
                )
                val height: Int = AdPositionCalculator.pxToDp(
                    this@VisxAdView.height, this@VisxAdView.context
                )
                val jsAction = "non_mraid.setDefaultPosition('{ \"x\" : $x , \"y\" : $y , \"width\" : $width , \"height\" : $height }');"

                postJavascript(jsAction)
                // Removed after one successful report so the default position is sent only once.
                this@VisxAdView.viewTreeObserver.removeOnGlobalLayoutListener(this)
            }
        })
    }

    /**
     * Set the current MRAID state
     * @param adState The MRAID state (loading, default, expanded, resize or hidden)
     */
    fun setState(adState: AdState) {
        postJavascript("mraid.setState('$adState');")
    }

    /**
     * Inform MRAID JS that the viewable state changed
     * @param visible true if the view is visible, false otherwise
     */
    fun setViewable(visible: Boolean) {
        postJavascript("if(typeof non_mraid !== 'undefined') \tnon_mraid.setViewable($visible);")
    }

    fun postJavascript(script: String) {
        // Posted to the view's message queue so callers on any thread reach the WebView on its own
        // thread, in the order posted.
        post { loadUrl("javascript:$script") }
    }
}
