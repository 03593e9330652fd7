/*
 * Drives one ad WebView through loading. It steers navigations and resource requests, and on the
 * first page-finished callback it sets up MRAID state, volume observation, a default screen
 * position and an Open Measurement ad session. Navigations go through processUrlLoading, which
 * passes them to AdViewUtils.handleUrl and fires click, leave-app and landing-page events on both
 * trackerImpl and actionTracker when the URL was handled. State is shared through the AdManager
 * passed in: mraidState, settingsObserver, anchorView and omSession are written here. Load errors
 * and render crashes are only logged, but OM session setup failures in onPageFinished are logged
 * and then thrown.
 */
package adview.webclient

import android.app.Activity
import android.graphics.Rect
import android.os.Build
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.webkit.RenderProcessGoneDetail
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient

import androidx.annotation.RequiresApi

import com.iab.omid.library.yoc.Omid
import com.iab.omid.library.yoc.adsession.AdSession
import com.iab.omid.library.yoc.adsession.AdSessionConfiguration
import com.iab.omid.library.yoc.adsession.AdSessionContext
import com.iab.omid.library.yoc.adsession.FriendlyObstructionPurpose
import com.iab.omid.library.yoc.adsession.Owner
import com.iab.omid.library.yoc.adsession.Partner
import com.zendelia.visx.sdk.adview.webview.VisxAdView

import audio.MediaVolumeHelper
import omsdk.FriendlyObstructionListener
import omsdk.ObstructionHelper
import logging.LogLevel
import logging.LogTarget
import logging.Logger
import app.mraid.handler.AdClickHandler
import model.AdState
import takeover.AnchorViewFinder
import ue.ThemeHelper
import app.ads.json.AdViewUtils
import app.ui.AdManagerHelper
import visx.manager.AdManager
import manager.VolumeCallback

import java.io.InputStream
import java.net.HttpURLConnection

internal class AdWebViewClient(private val manager: AdManager) : WebViewClient() {
    /**
     * Read once at construction, so a view assigned to the manager later is not seen here;
     * onPageFinished does nothing while this is null.
     */
    private val adView: VisxAdView? = manager.adView
    /**
     * Set on the first handled onPageFinished, so the bootstrap runs at most once per client even
     * if the WebView reports finished more than once.
     */
    private var pageLoaded = false

    companion object {
        private const val TAG = "CustomWebViewClient"
    }

    /**
     * Sends a WARNING to remote logging only, prefixed with "WebViewHasFailed", and tagged with
     * the calling method's name.
     */
    private fun reportWebViewError(error: String, method: String) {
        Logger.log(
            LogTarget.REMOTE_LOGGING,
            TAG,
            "WebViewHasFailed : $error",
            LogLevel.WARNING,
            method,
            manager
        )
    }

    /**
     * Returns true for every non-empty URL, so the WebView never navigates itself there. Only a
     * null or empty URL returns false and is left to the WebView. Tracker events fire only when
     * handleUrl reports the URL as handled.
     */
    private fun processUrlLoading(url: String?): Boolean {
        if (url.isNullOrEmpty()) {
            Logger.log(
                LogTarget.CONSOLE_REMOTE_LOGGING,
                TAG,
                "URL null or empty",
                LogLevel.DEBUG,
                "processUrlLoading()",
                manager
            )
            return false
        }

        if (AdViewUtils.handleUrl(manager, url, false)) {
            // For interstitials both trackers see closed, then clicked, left application and
            // landing page opened, in that order; banners skip the close.
            if (manager.interstitial) {
                manager.trackerImpl.onAdClosed()
                manager.actionTracker.onAdClosed()
            }

            manager.trackerImpl.onAdClicked()
            manager.actionTracker.onAdClicked()
            manager.trackerImpl.onAdLeftApplication()
            manager.actionTracker.onAdLeftApplication()
            manager.trackerImpl.onLandingPageOpened(true)
            manager.actionTracker.onLandingPageOpened(true)
        }

        return true
    }

    // Starts observing the view so it is registered as a friendly obstruction once laid out.
    private fun observeFriendlyObstruction(
        view: View?,
        adSession: AdSession?,
        purpose: FriendlyObstructionPurpose,
        reason: String
    ) {
        if (view != null) {
            view.viewTreeObserver?.addOnGlobalLayoutListener(
                FriendlyObstructionListener(view, adSession, purpose, reason)
            )
        }
    }

    /**
     * Each loaded resource URL is checked for an exact match in the landing page URL collection. A
     * match stops the ad view's loading and opens that URL through AdClickHandler instead.
     */
    override fun onLoadResource(view: WebView, url: String) {
        Logger.info("$TAG onLoadResource: $url")
        super.onLoadResource(view, url)

        if (manager.adWebViewClient?.getLandingPageUrls() == null) return

        if (manager.adWebViewClient?.getLandingPageUrls()?.contains(url) == true) {
            var processedUrl = url
            if (!processedUrl.startsWith("http://") && !processedUrl.startsWith("https://")) {
                processedUrl = "http://$processedUrl"
            }

            adView?.stopLoading()

            manager.trackerImpl.apply { onAdClicked() }
            manager.actionTracker.apply { onAdClicked() }
            // Unlike processUrlLoading, only actionTracker gets onAdClosed here, and this happens
            // whether or not the ad is an interstitial.
            manager.actionTracker.apply { onAdClosed() }

            AdClickHandler.openUrl(manager, processedUrl, false)
        }
    }

    override fun onPageFinished(view: WebView, url: String) {
        if (pageLoaded || adView == null) return
        pageLoaded = true
        super.onPageFinished(view, url)

        // Posted in this order: the script built by the manager, the DEFAULT state, then the MRAID
        // ready event.
        adView.postJavascript(manager.building())
        adView.setState(AdState.DEFAULT)
        adView.postJavascript("mraid.fireEvent('ready');")
        adView.getAbsoluteScreenSize()
        manager.mraidState = AdState.DEFAULT

        manager.actionTracker.onAdLoadingFinished(
            manager,
            "HTML Ad loaded in the VisxAdViewContainer."
        )

        AdManagerHelper.updateLayout(manager)

        adView.visibility = View.VISIBLE

        // The check and assignment of settingsObserver happen under the manager's lock, so a
        // second caller locking the same manager cannot create a second observer.
        synchronized(manager) {
            if (!manager.volumeSetupDone) {
                if (manager.settingsObserver == null) {
                    MediaVolumeHelper.setupVolumeObserver(
                        manager.context,
                        VolumeCallback(manager)
                    ).also { observer ->
                        manager.settingsObserver = observer
                        // Called once right away so the current volume is processed without
                        // waiting for the first system change; a null observer is still stored and
                        // skipped here.
                        observer?.onChange(true)
                    }
                }
            }
        }

        // Anchor detection runs only for non-interstitial ads that have no anchor yet.
        if (manager.anchorView == null && !manager.interstitial) {
            // The search from the content view only decides whether an anchor exists. The stored
            // anchor comes from a second search that starts at the content view's parent, which
            // must be a ViewGroup or the cast throws.
            if (AnchorViewFinder.findAnchorView(manager.getContentView()) != null) {
                manager.anchorView =
                    AnchorViewFinder.findAnchorView(manager.getContentView().parent as ViewGroup)
            } else {
                Logger.log(
                    LogTarget.REMOTE_LOGGING,
                    AdManager.TAG,
                    "AnchorViewNotFound : Understitial effect cannot be applied. There is no AnchorView in the view hierarchy as a parent view",
                    LogLevel.WARNING,
                    "autoDetectAnchorView",
                    manager
                )
            }
        }

        if (adView != null) {
            val context = manager.context

            // The default position is the anchor's on-screen rectangle. For example, an anchor at
            // (0, 300) that is 1080 by 600 gives Rect(0, 300, 1080, 900).
            val anchorView = manager.anchorView
            val defaultPosition = if (anchorView != null) {
                val location = IntArray(2)
                anchorView.getLocationOnScreen(location)
                Rect().apply {
                    set(
                        location[0],
                        location[1],
                        location[0] + anchorView.width,
                        location[1] + anchorView.height
                    )
                }
            } else {
                // Without an anchor, the activity's root view is measured instead; the manager's
                // context must be an Activity or this cast throws.
                val rootView = (context as Activity).findViewById<View>(android.R.id.content)
                    .rootView
                val location = IntArray(2)
                rootView.getLocationOnScreen(location)
                Rect().apply {
                    set(
                        location[0],
                        location[1],
                        location[0] + rootView.width,
                        location[1] + rootView.height
                    )
                }
            }

            adView.setDefaultPosition(defaultPosition)
        }

        // An activation failure is only logged here. If OM is still inactive, the check before
        // session creation throws IllegalStateException, and the rest of this method, including
        // theme colors and the final log, is not reached.
        Omid.activate(manager.context.applicationContext)
        if (!Omid.isActive()) {
            Logger.log(
                LogTarget.REMOTE_LOGGING,
                ObstructionHelper.TAG,
                "OMContextFailed : Open Measurement SDK failed to activate",
                LogLevel.INFO,
                "ensureOmidActivated",
                manager
            )
        } else {
            Logger.log(
                LogTarget.CONSOLE_REMOTE_LOGGING,
                ObstructionHelper.TAG,
                "OMInitialized",
                LogLevel.DEBUG,
                "ensureOmidActivated",
                manager
            )
        }

        val configuration: AdSessionConfiguration
        // An IllegalArgumentException from the configuration is logged at NOTICE and thrown again,
        // with the original as its cause.
        try {
            val impressionOwner = Owner.NONE
            configuration = AdSessionConfiguration(impressionOwner)
        } catch (e: IllegalArgumentException) {
            val message =
                "OMConfigurationFailed" + ": " + "OMSDK Error" + ": " + "Supplied impression owner is null"
            Logger.log(
                LogTarget.REMOTE_LOGGING,
                ObstructionHelper.TAG,
                "$message: ${Log.getStackTraceString(e)}",
                LogLevel.NOTICE,
                "getHtmlAdSession",
                manager
            )
            throw IllegalArgumentException("OMSDK Error: Supplied impression owner is null", e)
        }

        // Any IllegalArgumentException while building the partner is logged at INFO and thrown
        // again, ending this callback.
        val partner: Partner? = try {
            if (TextUtils.isEmpty("Yoc")) {
                throw IllegalArgumentException("Name is null or empty")
            }

            if (TextUtils.isEmpty("4.1.2")) {
                throw IllegalArgumentException("Version is null or empty")
            }

            Partner()
        } catch (e: IllegalArgumentException) {
            val message =
                "OMPartnerUnknown" + ": " + "OMSDK Error" + ": " + "Partner name and/or version name not found"
            Logger.log(
                LogTarget.REMOTE_LOGGING,
                ObstructionHelper.TAG,
                "$message: ${Log.getStackTraceString(e)}",
                LogLevel.INFO,
                "getHtmlAdSession",
                manager
            )
            throw IllegalArgumentException(
                "OMSDK Error: Partner name and/or version name not found",
                e
            )
        }

        // HTML session context over the ad WebView; the last two optional arguments are left null.
        val context = AdSessionContext.createHtmlAdSessionContext(
            partner,
            manager.adView,
            null,
            null
        )

        if (!Omid.isActive()) {
            throw IllegalStateException("Method called before OM SDK activation")
        }

        val adSession = AdSession.createAdSession(configuration, context)

        // Binds the session's measurement to the ad WebView.
        adSession.registerAdView(manager.adView)

        // Stored before start so the friendly obstruction listeners added after start can read it
        // from manager.omSession.
        manager.omSession = adSession

        // Registration waits for the view's next global layout, through the listener. The close
        // region is hooked up before start, and every other labelled view after it.
        observeFriendlyObstruction(
            manager.closeRegion,
            adSession,
            FriendlyObstructionPurpose.CLOSE_AD,
            "Close button"
        )

        manager.omSession?.start()

        // Keys of viewLabels are ignored. Each value is a view and reason pair that becomes an
        // OTHER-purpose obstruction.
        for ((_, data) in manager.viewLabels) {
            val (obstruction, reason) = data
            observeFriendlyObstruction(
                obstruction,
                manager.omSession,
                FriendlyObstructionPurpose.OTHER,
                reason
            )
        }

        Logger.log(
            LogTarget.CONSOLE_REMOTE_LOGGING,
            AdManager.TAG,
            "OMSessionStarted",
            LogLevel.DEBUG,
            "startOMSDKSession",
            manager
        )

        // Theme colors are adjusted only when an ad container exists.
        if (manager.adContainer != null) {
            ThemeHelper.adjustColors(manager)
        }

        Logger.log(
            LogTarget.CONSOLE_REMOTE_LOGGING,
            TAG,
            "WebViewDidFinishLoading",
            LogLevel.DEBUG,
            "onPageFinished",
            manager
        )
    }

    /**
     * API 23 and later overload. Both error overloads report through reportWebViewError; this one
     * prefixes "Error M:" and reads the code and description from the error object.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    override fun onReceivedError(
        view: WebView, request: WebResourceRequest, error: WebResourceError
    ) {
        super.onReceivedError(view, request, error)
        reportWebViewError(
            "Error M: " + error.description + " error code: " + error.errorCode,
            "onReceivedError"
        )
    }

    /**
     * Returning true tells the system the crash was handled, so the app keeps running. Returning
     * false for any other WebView lets the system kill the app, as the platform does for an
     * unhandled render process loss.
     */
    override fun onRenderProcessGone(view: WebView, detail: RenderProcessGoneDetail): Boolean {
        return if (view == adView) {
            // Removing the container's children detaches the dead ad WebView so it is not drawn or
            // used again.
            manager.adContainer?.removeAllViews()
            val errorMessage =
                "Web content rendering process killed: WebView removed from view hierarchy: ${view.hashCode()} detail: $detail"
            reportWebViewError(
                errorMessage,
                "onRenderProcessGone"
            )
            Logger.log(
                LogTarget.CONSOLE_REMOTE_LOGGING,
                TAG,
                "AdRenderingFailedWithException : $errorMessage",
                LogLevel.WARNING,
                "onRenderProcessGone",
                manager
            )
            true
        } else {
            val errorReason1 = "Web content rendering process killed: WebView caused app crash${view.hashCode()} detail: $detail"
            Logger.log(
                LogTarget.REMOTE_ERROR,
                TAG,
                "AdViewCrashed : $errorReason1 AdUnitID: ${manager.adUnitId} AdvertiserID: ${manager.getAdvertiserIdentifier()}"  ,
                LogLevel.ERROR,
                "onRenderProcessGone",
                manager
            )

            val errorReason2 = "WebViewHasFailed : $errorReason1"
            Logger.log(
                LogTarget.CONSOLE_REMOTE_ERROR,
                TAG,
                errorReason2,
                LogLevel.WARNING,
                "onRenderProcessGone",
                manager
            )
                false
        }
    }

    override fun shouldInterceptRequest(
        view: WebView, request: WebResourceRequest
    ): WebResourceResponse? {
        // Requests without a URL are passed straight to the default handling.
        if (request.url == null) return super.shouldInterceptRequest(view, request)

        val url = request.url.toString()

        // The MRAID script is served from the bundled assets instead of the network.
        if (url.startsWith("https://mobile-sdk-android.visx.net") && url.endsWith("mraid.js")) {
            // The MRAID script is served from the bundled asset. If resources or assets are
            // missing, the response carries a null stream. Any exception, such as a missing asset,
            // is reported, and the request then falls through to default network handling.
            try {
                var mraidContent: InputStream? = null
                val resources = manager.context.resources

                if (resources != null) {
                    val assetManager = resources.assets
                    if (assetManager != null) {
                        mraidContent = assetManager.open("visx/mraid.js")
                    }
                }

                return WebResourceResponse("application/javascript", "utf-8", mraidContent)
            } catch (e: Exception) {
                reportWebViewError(
                    "Resource loading for request: " + request.url + " failed with message: " + Log.getStackTraceString(e),
                    "shouldInterceptRequest"
                )
            }
        } else if (url == "https://mobile-sdk-android.visx.net/favicon.ico") {
            // The favicon request is answered locally with 204 and no body, so the WebView does
            // not fetch it.
            return WebResourceResponse(null, null, HttpURLConnection.HTTP_NO_CONTENT, "No Content", null, null)
        }

        return super.shouldInterceptRequest(view, request)
    }

    /**
     * Both shouldOverrideUrlLoading overloads share processUrlLoading, so old and new WebView
     * versions handle navigation the same way.
     */
    override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
        val url = request.url.toString()
        return processUrlLoading(url)
    }

    @Suppress("DEPRECATION")
    override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
        return processUrlLoading(url)
    }

    /**
     * Legacy overload used before API 23; it reports the raw code and description with the plain
     * "Error:" prefix.
     */
    @Suppress("DEPRECATION")
    override fun onReceivedError(
        view: WebView,
        errorCode: Int,
        description: String,
        failingUrl: String
    ) {
        super.onReceivedError(view, errorCode, description, failingUrl)
        reportWebViewError("Error: $description error code: $errorCode", "onReceivedError")
    }
}
