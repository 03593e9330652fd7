/*
 * Runs one ad placement from request to teardown. requestAd ends any measurement session and then
 * works out a user identifier: through the Play services request, from a stored shared user id (in
 * which case it calls setupAd directly), or through the user-id request. setupAd builds a new
 * JavaScriptBridge and VisxAdView and starts the refresh task. sendAdRequest builds the GET query,
 * setupAdView loads and sizes the creative, and building writes the MRAID start-up script.
 * setPlacementEffect, checkUnderstitial and onScrollProgress drive the sticky and understitial
 * effects, and destroy releases handlers, sessions, views and class-level registries. context must
 * be assigned first, and several paths cast it to Activity.
 */
package visx.manager

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.graphics.Color
import android.graphics.Point
import android.graphics.Rect
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import android.util.Log
import android.util.Size
import android.view.MotionEvent
import android.view.View
import android.webkit.WebView
import android.widget.ScrollView
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import takeover.AnchorScrollListener
import takeover.RefreshTimerHolder
import takeover.StickyAdHandler
import takeover.UnderstitialHandler
import omsdk.ObstructionHelper
import cf.ParamBuilder
import cf.ParamKeys
import com.google.android.gms.common.GoogleApiAvailabilityLight
import com.zendelia.visx.sdk.VisxAdManager
import com.zendelia.visx.sdk.adview.VisxAppCompatScrollView
import com.zendelia.visx.sdk.adview.container.ContainerCallbackImpl
import com.zendelia.visx.sdk.adview.container.VisxAdViewContainer
import com.zendelia.visx.sdk.adview.container.VisxContainerWrapperView
import com.zendelia.visx.sdk.adview.modal.VisxInterstitialActivity
import com.zendelia.visx.sdk.adview.tracker.ActionTracker
import com.zendelia.visx.sdk.adview.webview.VisxAdView
import com.zendelia.visx.sdk.mraid.close.CloseEventRegion
import app.quanorel.InternalActionTrackerImpl
import ee.AdEventListener
import adview.webclient.AdWebViewClient
import adview.webclient.LoggingWebChromeClient
import app.network.HttpClient
import app.network.RefreshTask
import app.network.RequestConfig
import visx.javascript.JavaScriptBridge
import visx.javascript.PlacementBridge
import logging.LogLevel
import logging.LogTarget
import logging.Logger
import logging.RemoteErrorReporter
import interstitial.InterstitialHolder
import org.json.JSONObject
import model.ExpandProperties
import close.CloseRegionHelper
import qe.FeatureSupport
import re.OrientationState
import model.AdState
import se.ScreenProperties
import u2.PreferencesHelper
import ue.ThemeHelper
import app.ads.json.ExpirationTimeoutHelper
import app.ads.json.JsonEnvironment
import app.ads.json.LogSizeLimit
import app.ads.json.UserIdGenerator
import vf.ViewLabelHolder
import we.AdPlacementType
import we.RenderMode
import app.ui.AdManagerHelper
import app.ui.AdPositionCalculator
import ye.FirstPartyIdHelper
import ye.PlayServicesRequest
import ye.UserIdRequest
import audio.AudioFocusHelper
import audio.MediaVolumeHelper
import java.io.IOException
import java.io.UnsupportedEncodingException
import java.net.URLEncoder
import java.util.UUID

/**
 * Implements VisxAdManager and reacts to AdEventListener callbacks such as scroll progress. Most
 * view work is sent to the UI thread through runOnUiThread, while state such as adWidth and
 * effectLabel lives in plain fields that many methods share.
 */
class AdManager : VisxAdManager(), AdEventListener {

    /**
     * Created lazily by updateCloseRegion. A click on it goes through closeClicked, which closes
     * the bridge and then runs onModalClosed.
     */
    var closeRegion: CloseEventRegion? = null

    /**
     * Replaced on every call to building with the current screen size in dp.
     */
    var screenProps: ScreenProperties? = null

    /**
     * The RefreshTask that scheduleRefresh last posted to mainHandler. It is volatile because
     * several paths read and replace it, and destroy removes it and sets it to null.
     */
    @Volatile
    var refreshRunnable: Runnable? = null

    /**
     * Created on the main looper by the first setupAd. Later setupAd calls empty its queue
     * instead, and destroy empties it and sets it to null.
     */
    var workHandler: Handler? = null

    /**
     * Created in setupAd, restarted by scheduleRefresh and marked as interstitial by setupAdView.
     */
    var viewabilityTracker: OrientationState? = null
    var sessionLogger: RemoteErrorReporter? = null
    /**
     * Set by overrideAdLabel. While true, setupAdView does not show the publisher's
     * advertisingLabel.
     */
    var labelOverridden: Boolean = false

    /**
     * Gates the label branch in setupAdView. With it false, neither the label nor its warnings are
     * produced there.
     */
    var advertisingLabelEnabled: Boolean = false

    /**
     * Passed to the creative through mraid.setIsMediationAdView in building.
     */
    var mediationAdView: Boolean = false

    /**
     * When present, showInterstitial shows its modal view instead of starting the interstitial
     * activity. destroy destroys that modal view.
     */
    var interstitialHolder: InterstitialHolder? = null

    /**
     * Unregistered from the application's content resolver inside destroy's synchronized block.
     */
    var settingsObserver: MediaVolumeHelper.VolumeObserver? = null

    /**
     * Created by setupAd and released by destroy.
     */
    var orientationHelper: AudioFocusHelper? = null

    /**
     * Set at the very start of destroy. Once it is true, updateCloseRegion no longer creates a
     * close region.
     */
    var destroyed: Boolean = false

    /**
     * Handed to UnderstitialHandler when checkUnderstitial builds one.
     */
    var understitialOpen: Boolean = false
    /**
     * Set by setPlacementEffect for the understitial and zoom effects. onScrollProgress then
     * measures the wrapper's position against the anchor's rectangle.
     */
    var miniUnderstitial: Boolean = false
    /**
     * While false, scheduleRefresh returns at once, so no refresh task is posted.
     */
    var enabled: Boolean = false
    /**
     * scheduleRefresh cancels its timer on every run after the first, and destroy cancels it and
     * sets the field to null.
     */
    var refreshTimer: RefreshTimerHolder? = null

    /**
     * Selects the interstitial path in building, updateCloseRegion, onModalClosed and
     * isUniversalAd. showInterstitial sets it to true.
     */
    var interstitial: Boolean = false
    /**
     * Only with this flag or interstitial does a fullscreen-overlay effect survive
     * setPlacementEffect.
     */
    var fullscreenAllowed: Boolean = false
    var adLoaded: Boolean = false
    /**
     * Written into window.MRAID_ENV by building.
     */
    var limitAdTracking: Boolean = false
    /**
     * While true, requestAd only logs and starts no new ad call.
     */
    var unloaded: Boolean = false
    /**
     * While true, showInterstitial reports a load failure instead of showing anything.
     */
    var failedToLoad: Boolean = false

    var pendingWidth: Int = 0
    var pendingHeight: Int = 0

    /**
     * requestAd ends it and clears its friendly obstructions before each new request, and destroy
     * does the same.
     */
    var omSession: com.iab.omid.library.yoc.adsession.AdSession? = null

    /**
     * Sizes in dp. setupAd fills them from AdPositionCalculator.getAdSize, and scheduleRefresh
     * re-measures the width from the anchor. They are converted to px wherever a view is sized.
     */
    var adWidth: Int = 0
    var adHeight: Int = 0
    var previousWidth: Int = 0
    var previousHeight: Int = 0
    /**
     * Together with aspectWidth this is the size from the server. setupAdView uses the two to
     * replace a portrait-shaped height.
     */
    var baseAdSize: Int = 0
    var aspectWidth: Int = 0

    /**
     * Turned on by the "inlineToSticky", "zoomToSticky" and "understitialMiniToSticky" effects. It
     * makes setupAdView create a StickyAdHandler and makes onScrollProgress react.
     */
    var inlineToStickyEnabled: Boolean = false
    var stickyEnabled: Boolean = false

    /**
     * Must be assigned before any member that reads it is used. building, scheduleRefresh and
     * showInterstitial cast it to Activity.
     */
    lateinit var context: Context

    /**
     * Created by setupAdView when inline-to-sticky is on. onScrollProgress reads its properties
     * and trigger state.
     */
    var stickyController: StickyAdHandler? = null

    var resized: Boolean = false

    /**
     * The scrolling view that hosts the placement. Its type decides whether the understitial can
     * attach and what building reports to mraid.setCanUseOnScrollEvent.
     */
    var anchorView: View? = null

    var adViewAttached: Boolean = false

    /**
     * The web view that renders the creative. setupAd replaces it, setupAdView reloads it or
     * creates it when it is missing, and releaseViews destroys it and sets it to null.
     */
    var adView: VisxAdView? = null

    var adContainer: VisxAdViewContainer? = null

    var wrapperView: VisxContainerWrapperView? = null

    /**
     * Must be set before a failure is reported, because showInterstitial and requestAd call it
     * without checking.
     */
    lateinit var actionTracker: ActionTracker

    /**
     * Sent as the ad unit request parameter and used as the key into interstitialContainers and
     * the interstitial intent.
     */
    var adUnitId: String = ""

    /**
     * Collects values such as the calculated creative size, the actual effect and the user id.
     */
    val eventRecorder: JsonEnvironment = JsonEnvironment()

    /**
     * The web view size in px, computed by setupAdView after any aspect correction.
     */
    var adViewSize = Size(0, 0)

    /**
     * Publisher parameters appended to the request. sendAdRequest drops entries whose key or value
     * is empty.
     */
    var customParams: HashMap<String, String> = HashMap()

    /**
     * showInterstitial switches it to INTERSTITIAL.
     */
    var placementType: AdPlacementType = AdPlacementType.INLINE

    /**
     * Handed to UnderstitialHandler by checkUnderstitial.
     */
    val offsets: IntArray = IntArray(2)

    var renderMode: RenderMode = RenderMode.ANDROID_VIEW

    /**
     * Volatile because refresh state is shared across threads. scheduleRefresh resets it to 1 each
     * time it posts a task.
     */
    @Volatile
    var adStatus: Int = 1

    /**
     * ObstructionHelper.prepare replaces it in setupAdView, and the returned text is the HTML
     * loaded into the web view.
     */
    var sessionToken: String = ""
    /**
     * getAdvertiserIdentifier prefers this value, then firstPartyId, then fallbackId.
     */
    var advertiserId: String = ""
    var fallbackId: String = ""
    var firstPartyId: String = ""
    var advertisingLabel: String = ""

    /**
     * Replaced on every setupAd after the old bridge is disposed. releaseViews disposes the
     * current one.
     */
    var adWebViewClient: JavaScriptBridge = JavaScriptBridge(this)

    /**
     * hideAd sets it to HIDDEN.
     */
    var mraidState: AdState = AdState.LOADING

    /**
     * Main-thread handler that queues RefreshTask. destroy empties it.
     */
    val mainHandler: Handler = Handler(Looper.getMainLooper())

    val trackerImpl: InternalActionTrackerImpl = InternalActionTrackerImpl(this)

    /**
     * The normalized effect chosen by setPlacementEffect. "understitial-mini" makes
     * checkUnderstitial build a handler, and an empty value is sent to the creative as "none".
     */
    var effectLabel: String = ""

    var lastOrientation: Int = -1

    /** Where ad requests go. */
    var adServerUrl: String = "https://t.adserver.example/adj"

    /** The ad markup of the last response, rendered by setupAdView. */
    var adHtml: String = ""

    /** With header bidding the markup is only stored when it arrives, not rendered. */
    var headerBiddingEnabled: Boolean = false

    /** The size (dp) the publisher gives the placement, used when no other size can be found. */
    var webWidth: Int = 0
    var contentHeight: Int = 0

    /** A height (dp) the creative fixed for the placement; -1 when it fixed none. */
    var explicitHeight: Int = -1

    /** Set when no size could be found and the ad falls back to the publisher's size. */
    var overlayMode: Boolean = false

    var expandProperties: ExpandProperties? = null

    /** Loads left before a failure is final; each failure takes one. */
    var remainingTries: Int = 3

    /** The retry queued on mainHandler after a failed load. */
    var retryRunnable: Runnable? = null

    var interstitialShown: Boolean = false

    var volumeSetupDone: Boolean = false

    /** "tablet" on a large screen, else "phone". */
    val deviceType: String
        get() = if ((context.resources.configuration.screenLayout and Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE) "tablet" else "phone"

    /** True when the ad server's response gave the ad's size. */
    val hasApiSize: Boolean
        get() = baseAdSize > 0 && aspectWidth > 0

    /**
     * Defaults to true. Together with firstRun it decides whether scheduleRefresh re-measures and
     * resets the effect.
     */
    var inlineEnabled: Boolean = true
    /**
     * The first scheduleRefresh only clears this flag. Every later call re-measures the width and
     * resets the effect.
     */
    var firstRun: Boolean = true
    /**
     * Passed to the interstitial activity as the "color_key" extra.
     */
    var backgroundColor: Int = Color.WHITE

    /**
     * Emptied by destroy.
     */
    val viewLabels: HashMap<String, ViewLabelHolder<View, String>> = HashMap()

    /**
     * Pixels per dp for the current display. updateCloseRegion uses it as the close region's
     * scale.
     */
    val density: Float
        get() = context.resources.displayMetrics.density

    /**
     * True only for a non-interstitial placement with inline enabled. building sends it through
     * mraid.setIsUniversalAd.
     */
    val isUniversalAd: Boolean
        get() = !interstitial && inlineEnabled

    /**
     * Casts context. A context that is not an Activity throws ClassCastException here.
     */
    val activity: Activity?
        get() = context as Activity?

    private fun releaseViews() {
        // Must run on the UI thread; destroyViews posts it there. Order: dispose the bridge, empty
        // and hide the container, then take down the web view and the wrapper's label and brand
        // web views.
        adWebViewClient.dispose()
        val container = adContainer
        if (container != null) {
            container.removeAllViews()
            adContainer?.visibility = View.GONE
        }
        val webView = adView
        if (webView != null) {
            val manager = webView.managerRef.get()
            if (manager != null) {
                // Removes the manager that setupAdView added to the exposure observers for
                // inline-to-sticky, so a destroyed view no longer reports to it.
                webView.exposureChangeObservable.observers.remove(manager)
            }
            adView?.visibility = View.GONE
            // Loads a blank page before destroy, so the creative's page is replaced before the
            // view goes away.
            adView?.loadUrl("about:blank")
            adView?.destroy()
            adView = null
        }
        val wrapper = wrapperView
        if (wrapper != null) {
            wrapper.advertisingLabelWebView?.destroy()
            wrapper.brandMarkupWebView?.destroy()
            wrapperView?.removeAllViews()
            wrapperView?.visibility = View.GONE
            wrapperView = null
        }
    }

    private fun closeClicked(view: View) {
        // Clears the focused element and closes through the bridge, then onModalClosed informs the
        // trackers and the host callback.
        adView?.setFocusedElementType("")
        adWebViewClient.close()
        onModalClosed()
    }

    private fun touched(v: View, event: MotionEvent): Boolean {
        // One-shot listener that unregisters itself, so only the first touch stops the creative's
        // duration timer. Returning false lets the web view still handle the touch.
        adView?.setOnTouchListener(null)
        adView?.postJavascript("if (non_mraid.stopDurationTimer) { non_mraid.stopDurationTimer(); }")
        return false
    }

    private fun applyViewSize() {
        // Converts the dp size to px before AdManagerHelper.setSize applies it to adView.
        val scaledWidth = AdPositionCalculator.dpToPx(adWidth, context)
        val scaledHeight = AdPositionCalculator.dpToPx(adHeight, context)
        AdManagerHelper.setSize(adView, scaledWidth, scaledHeight)
    }

    private fun applyContainerWidth() {
        // Used by checkUnderstitial for the mini understitial. Only adHeight is converted to px,
        // while the width argument stays the fixed -1.
        adContainer?.let { container ->
            val scaledHeight = AdPositionCalculator.dpToPx(adHeight, context)
            AdManagerHelper.setSize(container, -1, scaledHeight)
        }
    }

    private fun applyAdLabel(adLabel: String) {
        // Does nothing when wrapperView is null.
        wrapperView?.displayAdvertisingLabel(adLabel)
    }

    private fun applyBrandMarkup(brandMarkupHTML: String) {
        // Does nothing when wrapperView is null.
        wrapperView?.displayBrandingMarkup(brandMarkupHTML)
    }

    fun getAdvertiserIdentifier(): String {
        // Takes the first non-empty value. For example, an empty advertiserId with firstPartyId
        // "abc" gives "abc", and fallbackId is used only when both are empty.
        return if (advertiserId.isNotEmpty()) advertiserId else if (firstPartyId.isNotEmpty()) firstPartyId else fallbackId
    }

    fun building(): String {
        // Builds the JavaScript that starts the creative: environment, state, sizes, density,
        // sticky defaults, placement dimensions, effect, type, expand properties, features, flags,
        // orientation and scroll support. Each piece depends on adView being present. The method
        // also refreshes screenProps.
        val hostActivity = context as Activity
        // The screen size in px goes to non_mraid.setAbsSize, while its dp version fills
        // screenProps and the expand properties.
        val size = Size(AdPositionCalculator.getScreenWidth(hostActivity), AdPositionCalculator.getScreenHeight(hostActivity))
        val wdp = AdPositionCalculator.pxToDp(size.width, context)
        val hdp = AdPositionCalculator.pxToDp(size.height, context)
        screenProps = ScreenProperties(wdp, hdp, false)
        val webView = adView
        val sb = StringBuilder()

        val env: String? = webView?.let {
            val id = getAdvertiserIdentifier()
            "window.MRAID_ENV = {version: '3.0', sdk: 'VISX SDK', sdkVersion: '4.1.2', appId: 'com.zendelia.visx.sdk', ifa: '$id', limitAdTracking: $limitAdTracking};"
        }
        sb.append(env)

        val setState: String? = webView?.let { "mraid.setState('${AdState.LOADING}');" }
        sb.append(setState)

        val absSize: String? = webView?.let { "non_mraid.setAbsSize('${size.width}','${size.height}');" }
        sb.append(absSize)

        val density: String? = webView?.let {
            val dens = context.resources.displayMetrics.density
            "mraid.setDensity('$dens');"
        }
        sb.append(density)

        val stickyProps: String? = webView?.let {
            // Read through the web view's manager reference. When no stickyController exists, each
            // value interpolates as the text null.
            val sp = it.managerRef.get()?.stickyController?.properties
            "mraid.setDefaultStickyProperties('${sp?.threshold}','${sp?.width}','${sp?.height}','${sp?.position}','${sp?.stickyMode}');"
        }
        sb.append(stickyProps)

        val placementDims: String? = webView?.let {
            val divW = adWidth.toString()
            val divH = adHeight.toString()
            val viewportW = adContainer?.width.toString()
            val viewportH = adContainer?.height.toString()
            // When both dimensions parse to more than 1, the div size also serves as the viewport
            // size. Otherwise the container's current pixel width and height are sent, and these
            // read as null when adContainer is null.
            if (LogSizeLimit.parseSize(divH) > 1 && LogSizeLimit.parseSize(divW) > 1) {
                "mraid.initPlacementDimensions($divW, $divH, $divW, $divH);"
            } else {
                ("mraid.initPlacementDimensions($divW, $divH, $viewportW, $viewportH);")
            }
        }
        sb.append(placementDims)

        val placementEffect: String? = webView?.let {
            // An empty effect is sent as "none", matching what setPlacementEffect sends.
            val effectVal = effectLabel
                .ifEmpty { "none" }
            "mraid.initPlacementEffect('$effectVal');"
        }
        sb.append(placementEffect)

        val placementType: String? = webView?.let {
            val typeVal = if (interstitial) "interstitial" else "inline"
            "internal.setPlacementType('$typeVal');"
        }
        sb.append(placementType)

        val expandProps: String? = webView?.let {
            "internal.setExpandProperties(${wdp},${hdp}, false);"
        }
        sb.append(expandProps)

        val featureSupport: String? = webView?.let {
            // The supported-feature map is written into the script as a JSON object literal.
            val featureMap = FeatureSupport.supportedFeatures(context)
            "internal.setFeatureSupport(${JSONObject(featureMap)});"
        }
        sb.append(featureSupport)

        val mediationFlag: String? = webView?.let {
            "mraid.setIsMediationAdView($mediationAdView);"
        }
        sb.append(mediationFlag)

        val universalFlag: String? = webView?.let {
            "mraid.setIsUniversalAd($isUniversalAd);"
        }
        sb.append(universalFlag)

        val appOrientation: String? = webView?.let {
            val ctx = context
            val orientationVal = if (ctx.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                "landscape"
            } else {
                "portrait"
            }
            // "0" when auto-rotation is on, "1" when the orientation is locked
            val rotationSetting = if (Settings.System.getInt(ctx.contentResolver, Settings.System.ACCELEROMETER_ROTATION, 0) == 1) "0" else "1"
            "mraid.setCurrentAppOrientation('$orientationVal', '$rotationSetting');"
        }
        sb.append(appOrientation)

        val scrollFlag: String? = webView?.let {
            val anchor = anchorView
            // Only these anchor types tell the creative that scroll events can be used.
            val scrollable = anchor is ScrollView
                    || anchor is NestedScrollView
                    || anchor is RecyclerView
                    || anchor is VisxAppCompatScrollView
            "mraid.setCanUseOnScrollEvent($scrollable);"
        }
        sb.append(scrollFlag)

        return sb.toString()
    }

    fun setupAd() {
        // Begins a fresh setup. stickyEnabled is cleared so that sticky is on only after
        // setPlacementEffect turns it on again.
        ThemeHelper.validate(adUnitId)
        stickyEnabled = false

        // Keeps a single work handler and drops anything queued on it from an earlier setup.
        if (workHandler == null) {
            workHandler = Handler(Looper.getMainLooper())
        } else {
            workHandler?.removeCallbacksAndMessages(null)
        }
        // The old bridge is disposed and its pending task cancelled before the bridge is replaced.
        // cancelPendingTasks reads adWebViewClient, so calling it after the swap would leave the
        // old task running.
        adWebViewClient.dispose()
        cancelPendingTasks()
        adWebViewClient = JavaScriptBridge(this)
        adView = VisxAdView(context, adWebViewClient, this)
        val wrapperView = wrapperView
        if (wrapperView != null) {
            // Removes leftover wrapper children that carry these ids before the new web view is
            // placed.
            if (wrapperView.getChildAt(0) != null && wrapperView.getChildAt(0).id == 10001) {
                wrapperView.removeViewAt(0)
            }
            if (wrapperView.getChildAt(1) != null && wrapperView.getChildAt(1).id == 10002) {
                wrapperView.removeViewAt(1)
            }
            if (wrapperView.getChildAt(wrapperView.childCount) != null && wrapperView.getChildAt(wrapperView.childCount).id == 10002) {
                wrapperView.removeViewAt(wrapperView.childCount)
            }
        }
        // Remote web-content debugging is enabled only when the app's manifest marks it
        // debuggable.
        WebView.setWebContentsDebuggingEnabled((context.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0)
        adView?.webViewClient = AdWebViewClient(this)
        adView?.webChromeClient = LoggingWebChromeClient(this)
        val adWebViewSettings = adView?.settings
        // Lets the creative's media start without a user gesture.
        adWebViewSettings?.mediaPlaybackRequiresUserGesture = false
        adContainer?.setCallback(ContainerCallbackImpl(this))
        // Sizes the ad from AdPositionCalculator for inline placements and non-interstitials. An
        // interstitial with inline disabled keeps its earlier adWidth and adHeight.
        if (inlineEnabled || !interstitial) {
            val size = AdPositionCalculator.getAdSize(this)
            adWidth = AdPositionCalculator.pxToDp(size.width, context)
            adHeight = AdPositionCalculator.pxToDp(size.height, context)
        }
        runOnUiThread(Runnable { applyViewSize() })
        adContainer?.setContent(adView)

        Logger.log(
            LogTarget.CONSOLE_REMOTE_LOGGING,
            TAG,
            "AdViewAdded AdUnitID: $adUnitId AdvertiserID: $advertiserId",
            LogLevel.DEBUG,
            "init",
            this
        )

        // Starts the refresh cycle before the trackers are replaced, so the restart inside
        // scheduleRefresh reaches the previous OrientationState, if one exists.
        scheduleRefresh()
        viewabilityTracker = OrientationState(this)
        orientationHelper = AudioFocusHelper(context)
    }

    fun checkUnderstitial() {
        // Only the mini understitial needs a scroll handler. For any other effect the understitial
        // state is just refreshed.
        if (effectLabel == "understitial-mini") {
            runOnUiThread(Runnable { applyContainerWidth() })
            (anchorView as? RecyclerView)?.clearOnScrollListeners()
            val open = understitialOpen
            val offsets = offsets
            val container = adContainer
            if (container != null && anchorView != null) {
                val handler = UnderstitialHandler(
                    container, anchorView!!, open, offsets
                )
                adContainer?.understitialHandler = handler
                when (val anchor = anchorView) {
                    is RecyclerView -> {
                        when (anchor.layoutManager) {
                            is LinearLayoutManager, is GridLayoutManager, is StaggeredGridLayoutManager -> {
                                Logger.log(
                                    LogTarget.REMOTE_LOGGING,
                                    UnderstitialHandler.TAG,
                                    "UnderstitialEffectSuccess",
                                    LogLevel.DEBUG,
                                    "initRecyclerHandler",
                                    this
                                )
                                handler.scrollListener = AnchorScrollListener(handler)
                                // The registry keeps one listener per container hash. Each
                                // registered listener is then added to this anchor, because the
                                // clear above removed them all.
                                UnderstitialHandler.handlers[container.hashCode()] = handler.scrollListener!!
                                for ((_, value) in UnderstitialHandler.handlers) {
                                    anchor.addOnScrollListener(value)
                                }
                            }
                            else -> {
                                Logger.log(
                                    LogTarget.REMOTE_LOGGING,
                                    UnderstitialHandler.TAG,
                                    "UnderstitialEffectFailed : Unhandled LayoutManager. Layout manager need to be of type LinearLayoutManager",
                                    LogLevel.NOTICE,
                                    "layoutManagerError",
                                    this
                                )
                            }
                        }
                    }
                    is ScrollView -> {
                        // ScrollView and NestedScrollView anchors attach through
                        // attachIfScrollable rather than a scroll listener.
                        handler.attachIfScrollable(this, anchor)
                    }
                    is NestedScrollView -> {
                        handler.attachIfScrollable(this, anchor)
                    }
                    else -> {
                        Logger.log(
                            LogTarget.REMOTE_LOGGING,
                            UnderstitialHandler.TAG,
                            "UnderstitialEffectFailed : Unsupported view type element. The supported type are RecyclerView and ScrollView. Please select one of these",
                            LogLevel.NOTICE,
                            "viewTypeError",
                            this
                        )
                    }
                }
            } else {
                Logger.log(
                    LogTarget.REMOTE_LOGGING,
                    UnderstitialHandler.TAG,
                    "UnderstitialEffectFailed : Some required properties (context, visxAdViewContainer, viewElement or adCellLayout) have null value",
                    LogLevel.NOTICE,
                    "parameterError",
                    this
                )
            }
        } else {
            UnderstitialHandler.refresh(this)
        }
    }

    fun updateCloseRegion() {
        // The region is built once and not after destroy. Its clicks go through closeClicked.
        if (closeRegion == null && !destroyed) {
            closeRegion = CloseEventRegion(context)
            closeRegion?.setOnClickListener { closeClicked(it) }
        }
        // Adds the region to the container only when it has no parent yet, so repeated calls do
        // not add it twice.
        if (closeRegion?.parent == null) {
            adContainer?.setContent(closeRegion)
        }
        CloseRegionHelper.updatePosition(this, interstitial)
        val region = closeRegion
        val webView = adView
        if (region != null && webView != null) {
            // Anchors the region to the web view's id, which setupAdView sets before calling this
            // method, and scales it by the screen density.
            region.anchorId = webView.id
            region.scale = density
            region.updateLayout()
        } else {
            Logger.log(
                LogTarget.REMOTE_ERROR,
                CloseRegionHelper.TAG,
                "CloseButtonFailed : CloseEventRegion and/or VisxAdView is null. Close button position not set",
                LogLevel.ERROR,
                "setCloseButtonPosition",
                this
            )
        }
        // An interstitial always shows its close region.
        if (interstitial) {
            CloseRegionHelper.setCloseRegionVisible(this, true)
        }
    }

    @Synchronized
    @Throws(PackageManager.NameNotFoundException::class, IOException::class)
    fun sendAdRequest() {
        // Synchronized on this manager, so it does not overlap destroy's synchronized block. Keys
        // are URL-encoded as they are collected, and values are encoded once later for every
        // parameter. For example, "a b" = "x y" ends up as a+b=x+y.
        val paramsInput = HashMap<String, String>()

        for ((key, value) in customParams) {
            if (!key.isNullOrEmpty() && !value.isNullOrEmpty()) {
                var encodedKey = key
                try {
                    encodedKey = URLEncoder.encode(key, "UTF-8")
                } catch (e: UnsupportedEncodingException) {
                    // the key is sent unencoded
                }
                paramsInput[encodedKey] = value
            }
        }

        val requestParams = HashMap<String, String>()
        if (ParamBuilder.instance == null) {
            ParamBuilder.instance = ParamBuilder()
        }
        // The builder is created once and reused by later requests. Its output is the base
        // parameter set.
        ParamBuilder.tag = ""
        val builtParams = ParamBuilder.instance?.build(this)
        requestParams.putAll(builtParams!!)
        requestParams[ParamKeys.adUnitKey] = adUnitId
        // Custom parameters go in last, so a custom key that equals a built key or the ad unit key
        // replaces it.
        requestParams.putAll(paramsInput)

        Logger.log(
            LogTarget.REMOTE_LOGGING,
            TAG,
            "Ad Request Ready with paramMap: $requestParams",
            LogLevel.DEBUG,
            "sendAsync()",
            this
        )

        val requestConfig = RequestConfig(this)
        val tracker = trackerImpl
        val httpClient = HttpClient(RequestConfig.RequestBuilder(requestConfig.manager))
        val requestUrl = StringBuilder(adServerUrl)
        // Joins the parameters with "&" and adds none after the last pair. For three parameters
        // this gives ?k1=v1&k2=v2&k3=v3. A null value leaves just "k=".
        if (requestParams.isNotEmpty()) {
            requestUrl.append("?")
            var index = 0
            for (key in requestParams.keys) {
                var value = requestParams[key]
                requestUrl.append(key)
                requestUrl.append("=")
                if (value != null) {
                    try {
                        value = URLEncoder.encode(value, "UTF-8")
                    } catch (e: UnsupportedEncodingException) {
                        // the value is sent unencoded
                    }
                    requestUrl.append(value)
                }
                if (index != requestParams.size - 1) {
                    requestUrl.append("&")
                }
                index++
            }
        }
        // Sent once with retry turned off. onAdRequestStarted runs only after send returns.
        httpClient.retry = false
        httpClient.send(HttpClient.HttpMethod.GET, requestUrl.toString(), null)
        tracker.onAdRequestStarted(requestConfig.manager)
    }

    @SuppressLint("ClickableViewAccessibility")
    fun setupAdView() {
        // Marks the viewability tracker as interstitial before loading starts.
        if (interstitial) {
            viewabilityTracker?.let {
                it.isInterstitial = true
            }
        }
        trackerImpl.manager.actionTracker.onAdLoadingStarted(this)
        // Detaches the current web view and reloads it, or creates a new one when none exists,
        // before adding it back to the container.
        val currentView = adView
        if (currentView != null) {
            adContainer?.removeView(currentView)
        }
        if (adView != null) {
            adView?.reload()
        } else {
            adView = VisxAdView(context, adWebViewClient, this)
        }
        // updateCloseRegion below anchors the close region to this id, so the id must be set
        // before that call.
        adView?.id = 50
        adView?.setOnTouchListener { v, e ->
            touched(v, e)
        }
        adContainer?.setContent(adView)
        adWebViewClient.prepare()
        adView?.isClickable = true
        // The markup loaded into the web view is the text that ObstructionHelper.prepare returns,
        // and that text is also kept in sessionToken.
        sessionToken = ObstructionHelper.prepare(this, sessionToken)
        val webViewHtml = StringBuilder().append(sessionToken).toString()
        // A separate WebView is created only to read the default user agent for the log line.
        val userAgentString = WebView(context).settings.userAgentString
        adView?.loadDataWithBaseURL(
            "https://mobile-sdk-android.adserver.example",
            webViewHtml,
            "text/html",
            "utf-8",
            null
        )
        Logger.log(
            LogTarget.CONSOLE_REMOTE_LOGGING,
            TAG,
            "WebViewDidInit URL: https://mobile-sdk-android.adserver.example UserAgent: $userAgentString",
            LogLevel.DEBUG,
            "setupAdView",
            this
        )
        // The clients are attached again after loading starts, which replaces the ones that
        // setupAd set.
        adView?.webViewClient = AdWebViewClient(this)
        adView?.webChromeClient = LoggingWebChromeClient(this)
        updateCloseRegion()
        // A portrait-shaped size is replaced by width * aspectWidth / baseAdSize, rounded up. For
        // example, width 320, baseAdSize 320 and aspectWidth 480 give height 480. Without a size
        // from the server (hasApiSize false) the height is kept as it is.
        if (adHeight > adWidth && hasApiSize) {
            adHeight = Math.ceil(adWidth.toDouble() / baseAdSize * aspectWidth).toInt()
        }
        // The px size is stored and also recorded as the creative's calculatedSize.
        adViewSize =
            Size(AdPositionCalculator.dpToPx(adWidth, context), AdPositionCalculator.dpToPx(adHeight, context))
        val creative = JSONObject()
        creative.put("width", AdPositionCalculator.dpToPx(adWidth, context).toDouble())
        creative.put("height", AdPositionCalculator.dpToPx(adHeight, context).toDouble())
        eventRecorder.putValue(JsonEnvironment.JsonCategory.CREATIVE, "calculatedSize", creative)
        adContainer?.visibility = View.VISIBLE
        adView?.visibility = View.VISIBLE
        wrapperView?.visibility = View.VISIBLE
        AdManagerHelper.setSize(wrapperView, -2, -2)
        // Shows the publisher label only when labels are enabled, nothing has overridden them and
        // the label is not empty. Each other case only logs a warning.
        if (advertisingLabelEnabled) {
            if (!labelOverridden) {
                wrapperView?.let { wrapper ->
                    if (advertisingLabel.isNotEmpty()) {
                        wrapper.displayAdvertisingLabel(advertisingLabel)
                    } else {
                        Log.w("VISX_SDK --->", "External Advertising Label is empty, will be ignored")
                    }
                }
            } else {
                Log.w("VISX_SDK --->", "API or Creative is overriding Ad Label display")
            }
        }
        if (inlineToStickyEnabled) {
            // Registers the manager for exposure changes, which releaseViews undoes, and creates
            // the sticky handler that onScrollProgress uses.
            adView?.let {
                val manager = it.managerRef.get()
                if (manager != null) {
                    it.exposureChangeObservable.observers.add(manager)
                }
            }
            stickyController = StickyAdHandler(this)
        }

        Logger.log(
            LogTarget.CONSOLE_REMOTE_LOGGING,
            TAG,
            "AdViewInit AdUnitID: $adUnitId AdvertiserID: $advertiserId",
            LogLevel.DEBUG,
            "setupAdView",
            this
        )
    }

    fun scheduleRefresh() {
        // Refreshes are skipped entirely while the placement is disabled.
        if (!enabled) {
            return
        }
        // After the first run an inline ad drops its effect, takes its width from the anchor's
        // on-screen rectangle (or the content root's when there is no anchor) and resets its timer
        // and vertical offset.
        if (inlineEnabled && !firstRun) {
            setPlacementEffect("none")
            val anchor = anchorView
            val rect: Rect
            if (anchor != null) {
                val location = IntArray(2)
                anchor.getLocationOnScreen(location)
                rect = Rect()
                rect.set(location[0], location[1], anchor.width + location[0], anchor.height + location[1])
            } else {
                val rootView = (context as Activity).findViewById<View>(android.R.id.content).rootView
                val location = IntArray(2)
                rootView.getLocationOnScreen(location)
                rect = Rect()
                rect.set(location[0], location[1], rootView.width + location[0], rootView.height + location[1])
            }
            adWidth = AdPositionCalculator.pxToDp(rect.width(), context)
            UnderstitialHandler.refresh(this)
            refreshTimer?.timer?.cancel()
            adView?.y = 0f
        } else {
            firstRun = false
        }
        // Removes what=0 messages and the earlier runnable, so only one RefreshTask is queued. A
        // new one is then posted and the status and viewability tracker are reset.
        mainHandler.removeMessages(0)
        refreshRunnable?.let {
            mainHandler.removeCallbacks(it)
        }
        refreshRunnable = RefreshTask(this)
        mainHandler.post(refreshRunnable!!)
        adStatus = 1
        viewabilityTracker?.restart()
    }

    override fun onScrollProgress(progressPercent: Double) {
        // Acts only for auto position with auto sticky mode. fullyExposed latches once progress
        // reaches 99, and the effect fires once when progress later drops to the threshold or
        // below. With threshold 50, for example, progress 100 then 50 triggers it, and later
        // values are ignored because triggered stays true.
        if (stickyEnabled || inlineToStickyEnabled) {
            val controller = stickyController
            if (controller != null && controller.properties.position == "auto" && controller.properties.stickyMode == "auto") {
                if (progressPercent >= 99.0) {
                    controller.fullyExposed = true
                }
                if (controller.fullyExposed && progressPercent <= controller.properties.threshold!! && !controller.triggered) {
                    controller.triggered = true
                    val manager = controller.manager
                    var position = "top"
                    // The mini understitial compares the wrapper's top with the anchor's
                    // rectangle, while other placements use the ad offset. A y of 0 or more gives
                    // "bottom", otherwise "top".
                    if (manager.miniUnderstitial) {
                        val point = Point(0, 0)
                        val screenContext = manager.context
                        val anchor = manager.anchorView
                        val rect: Rect
                        if (anchor != null) {
                            val location = IntArray(2)
                            anchor.getLocationOnScreen(location)
                            rect = Rect()
                            rect.set(location[0], location[1], anchor.width + location[0], anchor.height + location[1])
                        } else {
                            val rootView = (screenContext as Activity).findViewById<View>(android.R.id.content).rootView
                            val location = IntArray(2)
                            rootView.getLocationOnScreen(location)
                            rect = Rect()
                            rect.set(location[0], location[1], rootView.width + location[0], rootView.height + location[1])
                        }
                        val location = IntArray(2)
                        manager.wrapperView?.getLocationOnScreen(location)
                        point.x = AdPositionCalculator.pxToDp(location[0] - rect.left, manager.context)
                        point.y = AdPositionCalculator.pxToDp(location[1] - rect.top, manager.context)
                        if (point.y >= 0) {
                            position = "bottom"
                        }
                    } else {
                        if (AdPositionCalculator.getAdOffset(manager).y >= 0) {
                            position = "bottom"
                        }
                    }
                    controller.currentPosition = position
                    // For non-interstitials, the tracker is told and pending tasks are cancelled.
                    // The brand markup and ad label are cleared, which also marks the label as
                    // overridden, and the sticky effect starts only when all three views exist.
                    if (!controller.manager.interstitial) {
                        controller.manager.actionTracker.stickyAdOpened(controller.manager)
                        controller.manager.cancelPendingTasks()
                        if (controller.adViewContainer != null && controller.containerWrapper != null && controller.anchorViewMirror != null) {
                            controller.manager.showBrandMarkup("")
                            controller.manager.overrideAdLabel("")
                            controller.startStickyEffect()
                        } else {
                            controller.logStickyError(
                                "Some or all parameters for initializing Inline to Sticky are null",
                                "initInlineToSticky"
                            )
                        }
                    }
                }
            }
        }
    }

    override fun showInterstitial() {
        // A failed load is reported to the tracker and nothing is shown.
        if (failedToLoad) {
            val message = "Interstitial with $adUnitId failed to load, modal view will not be displayed"

            Logger.warn(message)
            actionTracker.onAdLoadingFailed(this, message, 202, true)
            return
        }
        val holder = interstitialHolder
        if (holder != null) {
            holder.modalView?.show()
        } else {
            // Registers the container under the ad unit id that also goes into the intent extra.
            // The close region is then made visible before the activity starts.
            interstitialContainers[adUnitId] = adContainer
            interstitial = true
            placementType = AdPlacementType.INTERSTITIAL
            updateCloseRegion()
            CloseRegionHelper.setCloseRegionVisible(this, true)
            val intent = Intent(context, VisxInterstitialActivity::class.java)
            intent.putExtra("ad_unit_id_key", adUnitId)
            intent.putExtra("color_key", backgroundColor)
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            val startIntent = intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
            try {
                // Does not start the activity while the host is finishing and reports a load
                // failure instead. Exceptions, including a context that is not an Activity, are
                // logged and not rethrown.
                if ((context as Activity).isFinishing) {
                    Logger.log(
                        LogTarget.CONSOLE,
                        VisxInterstitialActivity.TAG,
                        "InterstitialInterrupted : VIS.X: Interstitial started to be loaded, but it was interrupted to finish properly.",
                        LogLevel.NOTICE,
                        "start",
                        this
                    )
                    actionTracker.onAdLoadingFailed(
                        this,
                        "VIS.X: Interstitial started to be loaded, but was was interrupted to finish properly.",
                        503,
                        true
                    )
                } else {
                    context.startActivity(startIntent)
                }
            } catch (e: Exception) {
                val stackTraceString = Log.getStackTraceString(e)
                Logger.log(
                    LogTarget.REMOTE_ERROR,
                    VisxInterstitialActivity.TAG,
                    "InterstitialFailed : $stackTraceString",
                    LogLevel.ERROR,
                    "start",
                    this
                )
            }
        }
    }

    override fun destroy() {
        // destroyed is set first, so updateCloseRegion stops creating regions. The observer is
        // removed under the same lock that sendAdRequest holds.
        ExpirationTimeoutHelper.expirationCheckValue = -1
        destroyed = true
        synchronized(this) {
            val ctx = context
            val settingsObserver = settingsObserver
            if (settingsObserver != null) {
                try {
                    ctx.applicationContext.contentResolver.unregisterContentObserver(settingsObserver)
                } catch (e: Exception) {
                    Logger.verbose(MediaVolumeHelper.TAG, e.message.toString())
                }
                val handler = MediaVolumeHelper.handler
                if (handler != null) {
                    handler.removeCallbacksAndMessages(null)
                    MediaVolumeHelper.handler = null
                }
                this.settingsObserver = null
            }
        }
        // When a refresh runnable exists, everything queued on mainHandler is removed, not only
        // that runnable.
        if (refreshRunnable != null) {
            mainHandler.removeCallbacks(refreshRunnable!!)
            mainHandler.removeMessages(0)
            mainHandler.removeCallbacksAndMessages(null)
            refreshRunnable = null
        }
        workHandler?.let {
            it.removeCallbacksAndMessages(null)
            workHandler = null
        }
        val oMSession = omSession
        if (oMSession != null) {
            oMSession.finish()
            omSession?.removeAllFriendlyObstructions()
            omSession = null
            Logger.log(
                LogTarget.CONSOLE_REMOTE_LOGGING,
                TAG,
                "OMSessionStopped",
                LogLevel.DEBUG,
                "stopOMSDKSession",
                this
            )
        }
        orientationHelper?.let {
            it.release()
            orientationHelper = null
        }
        interstitialHolder?.let {
            val modal = it.modalView
            if (modal != null) {
                modal.destroy()
                it.modalView = null
            }
            interstitialHolder = null
        }
        // Views are released on the UI thread through destroyViews. After that the static
        // placement values and the timer are reset.
        destroyViews()
        viewLabels.clear()

        Logger.log(LogTarget.CONSOLE_REMOTE_LOGGING, TAG, "WebViewDidDeinit", LogLevel.DEBUG, "logDeinit", this)
        Logger.log(
            LogTarget.CONSOLE_REMOTE_LOGGING,
            TAG,
            "AdViewDeinit AdUnitID: $adUnitId AdvertiserID: $advertiserId",
            LogLevel.DEBUG,
            "logDeinit",
            this
        )
        PlacementBridge.lastWidth = -1
        PlacementBridge.lastHeight = -1
        PlacementBridge.lastEffect = "none"
        refreshTimer?.let {
            it.timer?.cancel()
            refreshTimer = null
        }

        // These UnderstitialHandler maps are reached through the class, so clearing them drops
        // entries registered by any manager. RecyclerView listeners on the anchor are removed as
        // well.
        UnderstitialHandler.registeredViews.clear()
        UnderstitialHandler.handlers.clear()
        UnderstitialHandler.refresh(this)
        anchorView?.let {
            if (it is RecyclerView) {
                it.clearOnScrollListeners()
            }
            anchorView = null
        }
        stickyController?.clearStickyEffect()
    }

    fun requestAd() {
        // Ends the previous measurement session before each new request and records the
        // environment.
        if (!unloaded) {
            val oMSession = omSession
            if (oMSession != null) {
                oMSession.finish()
                omSession?.removeAllFriendlyObstructions()
                omSession = null
                Logger.log(
                    LogTarget.CONSOLE_REMOTE_LOGGING,
                    TAG,
                    "OMSessionStopped",
                    LogLevel.DEBUG,
                    "stopOMSDKSession",
                    this
                )
            }
            eventRecorder.populate(this)
            val servicesAvailable = GoogleApiAvailabilityLight.getInstance().isGooglePlayServicesAvailable(context)
            // A result of 0 (ConnectionResult.SUCCESS) means Play services are available and the
            // request goes through them. The three catch branches report the same failure and
            // differ only in the log prefix.
            if (servicesAvailable == 0) {
                try {
                    PlayServicesRequest.execute(this)
                } catch (e: RuntimeException) {
                    val message = "VIS.X AdRequest runtime exception: " + e.message
                    actionTracker.onAdLoadingFailed(
                        this,
                        "VIS.X: Ad request has failed due to an exception. See stack trace for additional information.",
                        100,
                        true
                    )
                    Logger.log(LogTarget.CONSOLE, TAG, message, LogLevel.WARNING, "VisxAdSDKManager.adRequestFailed()", this)
                } catch (e: Exception) {
                    val message = "VIS.X AdRequest exception: " + e.message
                    actionTracker.onAdLoadingFailed(
                        this,
                        "VIS.X: Ad request has failed due to an exception. See stack trace for additional information.",
                        100,
                        true
                    )
                    Logger.log(LogTarget.CONSOLE, TAG, message, LogLevel.WARNING, "VisxAdSDKManager.adRequestFailed()", this)
                } catch (e: Throwable) {
                    val message = "VIS.X AdRequest error: " + e.message
                    actionTracker.onAdLoadingFailed(
                        this,
                        "VIS.X: Ad request has failed due to an exception. See stack trace for additional information.",
                        100,
                        true
                    )
                    Logger.log(LogTarget.CONSOLE, TAG, message, LogLevel.WARNING, "VisxAdSDKManager.adRequestFailed()", this)
                }
            } else {
                Logger.logToConsole("GooglePlayServices not available on the device.", LogLevel.INFO)
                // Without Play services, a stored shared user id gives a name-based UUID. An
                // empty, malformed or excluded namespace falls back to
                // UserIdGenerator.defaultNamespace. That id becomes firstPartyId and setupAd
                // follows directly, while without a stored id the user-id request takes over.
                val sharedUserId = PreferencesHelper.getDefault(context).getString("visxSharedUserId", "")
                if ((sharedUserId ?: "").isNotEmpty()) {
                    val namespace = PreferencesHelper.getDefault(context).getString("visxSharedNamespace", "") ?: ""
                    val uuid: UUID = if (namespace.isNotEmpty()) {
                        if (namespace != "00000000-0000-0000-0000-000000000000") {
                            if (UserIdGenerator.uuidPattern.matcher(namespace).matches()) {
                                UUID.fromString(namespace)
                            } else {
                                UserIdGenerator.defaultNamespace
                            }
                        } else {
                            UserIdGenerator.defaultNamespace
                        }
                    } else {
                        UserIdGenerator.defaultNamespace
                    }
                    val userId = PreferencesHelper.getDefault(context).getString("visxSharedUserId", "") ?: ""
                    val firstPartyID = UserIdGenerator.nameUuid(uuid, userId).toString()
                    firstPartyId = firstPartyID
                    eventRecorder.putValue(JsonEnvironment.JsonCategory.USER, "id", firstPartyID)
                    if (firstPartyID.isEmpty()) {
                        Logger.log(
                            LogTarget.CONSOLE_REMOTE_LOGGING,
                            FirstPartyIdHelper.TAG,
                            "First Party ID acquisition procedure fails - not using firstPartyID.",
                            LogLevel.WARNING,
                            "setFirstPartyID",
                            this
                        )
                    }
                    setupAd()
                } else {
                    UserIdRequest.execute(this)
                }
            }
        } else {
            Logger.logToConsole("VisxAd unloaded, will not init new Ad call", LogLevel.INFO)
        }
    }

    fun runOnUiThread(runnable: Runnable?) {
        // Delegates to Activity.runOnUiThread, which runs the runnable at once on the UI thread
        // and otherwise posts it. A null runnable is only logged.
        if (context != null && runnable != null) {
            activity?.runOnUiThread(runnable)
        } else {
            Logger.log(
                LogTarget.REMOTE_LOGGING,
                TAG,
                "UIThreadNullException : Context and/or Runnable null",
                LogLevel.WARNING,
                "runOnUiThread",
                this
            )
        }
    }

    fun overrideAdLabel(label: String?) {
        // Applies only to inline, non-interstitial placements. Setting labelOverridden stops
        // setupAdView from showing the publisher label later.
        if (inlineEnabled && !interstitial && label != null) {
            labelOverridden = true
            runOnUiThread(Runnable { applyAdLabel(label) })
        }
    }

    fun onModalClosed() {
        // Does nothing without a modal callback. An interstitial notifies both trackers before the
        // general close callback.
        if (adContainer?.modalViewCallback != null) {
            if (interstitial) {
                actionTracker.onInterstitialClosed()
                trackerImpl.onInterstitialClosed()
            }
            actionTracker.onAdClosed()
            adContainer?.modalViewCallback?.onClosed()
        }
    }

    /**
     * Hides the ad (an inline ad closed in its default state); the creative is told it is hidden.
     */
    fun hideAd() {
        // The state changes at once, while the views are hidden on the UI thread.
        mraidState = AdState.HIDDEN
        runOnUiThread(Runnable {
            adView?.setState(AdState.HIDDEN)
            adContainer?.visibility = View.GONE
            wrapperView?.visibility = View.GONE
        })
    }

    fun showBrandMarkup(brandMarkupHTML: String) {
        // Ignored for interstitials and for placements with inline disabled.
        if (inlineEnabled && !interstitial) {
            runOnUiThread(Runnable { applyBrandMarkup(brandMarkupHTML) })
        }
    }

    fun updateAdvertiserId(id: String?) {
        // A null id is stored as empty, so getAdvertiserIdentifier falls through to firstPartyId.
        // The user id in the environment is overwritten either way.
        val value = id ?: ""
        this.advertiserId = value
        eventRecorder.putValue(JsonEnvironment.JsonCategory.USER, "id", value)
    }

    fun cancelPendingTasks() {
        // Cancels the bridge's pending task at most once and clears the reference to it.
        val pendingTask = adWebViewClient.pendingTask
        if (pendingTask != null) {
            pendingTask.cancel()
            adWebViewClient.pendingTask = null
        }
    }

    fun setPlacementEffect(effect: String) {
        // Maps an effect name to one of "sticky", "none", "understitial-mini" or
        // "fullscreen-overlay". For example, "zoom" gives understitial-mini and
        // "fullscreenOverlay" on a non-interstitial without fullscreenAllowed gives none. The
        // sticky flags are only ever turned on here.
        var intent = "sticky"

        when (effect) {
            "inlineToSticky" -> {
                inlineToStickyEnabled = true
                intent = "none"
            }
            "sticky" -> {
                stickyEnabled = true
            }
            "zoomToSticky", "understitialMiniToSticky" -> {
                inlineToStickyEnabled = true
                miniUnderstitial = true
                intent = "understitial-mini"
            }
            "understitial-mini", "zoom", "understitial", "understitialMini" -> {
                miniUnderstitial = true
                intent = "understitial-mini"
            }
            "fullscreen-overlay", "fullscreenOverlay" -> {
                intent = if (fullscreenAllowed || interstitial) "fullscreen-overlay" else "none"
            }
            else -> {
                intent = "none"
            }
        }

        // The result is recorded, reported to the tracker and sent to the creative only when both
        // the container and the web view exist.
        this.effectLabel = intent
        eventRecorder.putValue(
            JsonEnvironment.JsonCategory.PLACEMENT,
            "actualEffect",
            intent
        )
        trackerImpl.onEffectChange(effectLabel)

        if (adContainer != null) {
            val webView = adView
            if (webView != null) {
                val effectValue = effectLabel.ifEmpty { "none" }
                webView.postJavascript("mraid.initPlacementEffect('$effectValue');")
            }
        }
    }

    /**
     * Falls back to an empty View when there is no wrapper.
     */
    override fun getContentView(): View = wrapperView ?: View(context)

    override fun pauseVideo() {
        // Runs on the first video element. A paused video is played and then paused, so it ends
        // paused in either case.
        adView?.postJavascript("var vid = document.querySelector('video');if(vid) {if(vid.paused) {vid.play();} vid.pause();}")
    }

    override fun onLayoutReady() {
    }

    fun destroyViews() {
        // The views are released on the UI thread.
        runOnUiThread(Runnable { releaseViews() })
    }

    companion object {

        @JvmField
        val TAG: String = "VisxAdSDKManager"

        @JvmField
        val interstitialContainers = HashMap<String, VisxAdViewContainer?>()

        @JvmField
        val containerRegistry = HashMap<String, VisxAdViewContainer>()

        @JvmField
        val contextRegistry = HashMap<String, Context>()
    }
}
