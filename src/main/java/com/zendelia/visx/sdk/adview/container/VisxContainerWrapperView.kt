/*
 * Stacks an ad label web view above and a brand markup web view below the ad content in a vertical
 * layout. Each display method first reuses or lazily creates its web view and moves it to its
 * slot: index 0 for the label and the last index for the markup. It then checks the string. Real
 * HTML is base64 encoded, loaded on a post to the view's queue and watched by a global layout
 * listener that receives the web view and this wrapper. An empty or "undefined" string detaches
 * the view and reports the ad size, plus the matching stored height, to the action tracker.
 */
package com.zendelia.visx.sdk.adview.container

import ae.AdLabelLayoutListener
import ae.BrandMarkupLayoutListener
import android.graphics.Color
import android.util.Base64
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import logging.LogLevel
import logging.LogTarget
import logging.Logger
import visx.manager.AdManager

/**
 * Class implements a view used to add Ad Label and Brand Markup to the visx ad view.
 */
class VisxContainerWrapperView(private val manager: AdManager) : LinearLayout(manager.context) {

    companion object {
        const val TAG = "VisxContainerWrapperView"
        /**
         * Ids set on the label and markup web views each time their content is shown.
         */
        private const val AD_LABEL_ID = 10001
        private const val BRAND_MARKUP_ID = 10002

        /**
         * The "base64" encoding tells loadData that the data is base64 text, so callers must
         * encode the HTML first.
         */
        private fun loadAdvertisingLabelHtml(webView: WebView, advertisementLabel: String) {
            webView.loadData(advertisementLabel, "text/html", "base64")
        }

        private fun loadBrandMarkupHtml(webView: WebView, brandMarkupLink: String) {
            webView.loadData(brandMarkupLink, "text/html", "base64")
        }
    }

    /**
     * Null until the first display call creates it; kept afterwards and reused, even after being
     * detached.
     */
    internal var advertisingLabelWebView: WebView? = null
    /**
     * Added to manager.adHeight when the label is removed and the size is reported.
     */
    private var advertisingLabelHeight: Int = 0

    internal var brandMarkupWebView: WebView? = null
    private var brandMarkupHeight: Int = 0

    init {
        orientation = VERTICAL
        layoutParams = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    /**
     * Detaches and re-adds the view at index 0 on every call, so the label is the first child
     * whether or not it was already attached; removeView does nothing for a view that is not a
     * child.
     */
    private fun getAdvertisingLabelWebView(): WebView? {
        if (advertisingLabelWebView == null) {
            advertisingLabelWebView = getWebView()
        }
        removeView(advertisingLabelWebView)
        addView(advertisingLabelWebView, 0)
        return advertisingLabelWebView
    }

    /**
     * Same as the label getter, but after detaching it re-adds the view at childCount, making the
     * markup the last child.
     */
    private fun getBrandMarkupWebView(): WebView? {
        if (brandMarkupWebView == null) {
            brandMarkupWebView = getWebView()
        }
        removeView(brandMarkupWebView)
        addView(brandMarkupWebView, childCount)
        return brandMarkupWebView
    }

    /**
     * Each slot gets its own web view, full width, with a height that wraps its content.
     */
    private fun getWebView(): WebView {
        val webView = WebView(context)
        webView.layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        return webView
    }

    private fun setBackgroundTransparent(webView: WebView?) {
        webView?.setBackgroundColor(Color.TRANSPARENT)
    }

    /**
     * The web view is fetched and attached before the string is checked, so an empty input still
     * creates it before the else branch detaches it.
     */
    fun displayAdvertisingLabel(advertisingLabel: String) {
        val webView = getAdvertisingLabelWebView()
        when {
            // The literal "undefined" is treated like an empty string.
            advertisingLabel.isNotEmpty() && advertisingLabel != "undefined" -> {
                webView?.visibility = View.VISIBLE
                webView?.id = AD_LABEL_ID
                // NO_PADDING drops trailing '=' characters, e.g. the two bytes "ab" encode as
                // "YWI" rather than "YWI=".
                val base64String = Base64.encodeToString(advertisingLabel.toByteArray(Charsets.UTF_8), Base64.NO_PADDING)

                // The load is posted to the web view's queue, so it runs after the current UI
                // work, while the calls below take effect at once.
                webView?.post {
                    loadAdvertisingLabelHtml(webView, base64String)
                }
                setBackgroundTransparent(webView)

                Logger.log(
                    target = LogTarget.REMOTE_LOGGING,
                    tag = TAG,
                    logEvent = "VisxMessageAboveSuccess",
                    logLevel = LogLevel.INFO, function = "displayAdvertisingLabel", additionalInfo = manager
                )

                // A new listener is registered on every successful call, and only while the
                // observer is still alive.
                val viewTreeObserver = webView?.viewTreeObserver
                if (viewTreeObserver != null && viewTreeObserver.isAlive) {
                    val globalLayoutListener = AdLabelLayoutListener(advertisingLabelWebView, this)
                    viewTreeObserver.addOnGlobalLayoutListener(globalLayoutListener)
                }
            }
            advertisingLabel.isNotEmpty() && advertisingLabel != "undefined" -> {
                advertisingLabelWebView?.visibility = View.GONE
                advertisingLabelWebView = null

                Logger.log(
                    target = LogTarget.REMOTE_LOGGING,
                    tag = TAG,
                    logEvent = "VisxMessageAboveFailed : " +
                            "WebView for AdLabel not created. Reason: AdLabel string null, empty or undefined",
                    logLevel = LogLevel.NOTICE, function = "displayBrandingMarkup", additionalInfo = manager
                )
            }
            else -> {
                // For an empty or "undefined" label, an earlier web view is detached from the
                // layout but kept in the field for reuse.
                if (advertisingLabelWebView != null) {
                    removeView(advertisingLabelWebView)
                    Logger.log(
                        target = LogTarget.REMOTE_LOGGING,
                        tag = TAG,
                        logEvent = "VisxMessageAboveFailed : " +
                                "WebView for AdLabel removed. Reason: AdLabel string null, empty or undefined",
                        logLevel = LogLevel.NOTICE, function = "displayBrandingMarkup", additionalInfo = manager
                    )
                } else {
                    Logger.log(
                        target = LogTarget.REMOTE_LOGGING,
                        tag = TAG,
                        logEvent = "VisxMessageAboveFailed : " +
                                "WebView for AdLabel null",
                        logLevel = LogLevel.NOTICE, function = "displayBrandingMarkup", additionalInfo = manager
                    )
                }
                brandMarkupHeight = 0
                // E.g. adWidth 300, adHeight 250 and advertisingLabelHeight 0 report 300x250.
                manager.actionTracker.onAdSizeChanged(manager.adWidth, manager.adHeight + advertisingLabelHeight)
            }
        }
    }

    fun displayBrandingMarkup(brandMarkupHTML: String) {
        val webView = getBrandMarkupWebView()
        when {
            // Same flow as the label: the markup is shown, encoded, posted and watched by a
            // BrandMarkupLayoutListener.
            brandMarkupHTML.isNotEmpty() && brandMarkupHTML != "undefined" -> {
                webView?.visibility = View.VISIBLE
                webView?.id = BRAND_MARKUP_ID
                val base64String = Base64.encodeToString(brandMarkupHTML.toByteArray(Charsets.UTF_8), Base64.NO_PADDING)

                webView?.post {
                    loadBrandMarkupHtml(webView, base64String)
                }
                setBackgroundTransparent(webView)

                Logger.log(
                    target = LogTarget.REMOTE_LOGGING,
                    tag = TAG,
                    logEvent = "VisxMessageBelowSuccess",
                    logLevel = LogLevel.DEBUG, function = "displayBrandingMarkup", additionalInfo = manager
                )

                val viewTreeObserver = webView?.viewTreeObserver
                if (viewTreeObserver != null && viewTreeObserver.isAlive) {
                    val globalLayoutListener = BrandMarkupLayoutListener(brandMarkupWebView, this)
                    viewTreeObserver.addOnGlobalLayoutListener(globalLayoutListener)
                }
            }
            brandMarkupHTML.isNotEmpty() && brandMarkupHTML != "undefined" -> {
                brandMarkupWebView?.visibility = View.GONE
                brandMarkupWebView = null
                Logger.log(
                    target = LogTarget.REMOTE_LOGGING,
                    tag = TAG,
                    logEvent = "VisxMessageBelowFailed : " +
                            "WebView for Branding markup not created. Reason: " +
                            "BrandingMarkup string null, empty or undefined",
                    logLevel = LogLevel.NOTICE, function = "displayAdvertisingLabel", additionalInfo = manager
                )
            }
            else -> {
                // For empty or "undefined" markup, a view left from an earlier call is detached
                // but kept in brandMarkupWebView for reuse.
                if (brandMarkupWebView != null) {
                    removeView(brandMarkupWebView)
                    Logger.log(
                        target = LogTarget.REMOTE_LOGGING,
                        tag = TAG,
                        logEvent = "VisxMessageBelowFailed : " +
                                "WebView for Branding markup removed. Reason: " +
                                "BrandingMarkup string null, empty or undefined",
                        logLevel = LogLevel.NOTICE, function = "displayAdvertisingLabel", additionalInfo = manager
                    )
                } else {
                    Logger.log(
                        target = LogTarget.REMOTE_LOGGING,
                        tag = TAG,
                        logEvent = "VisxMessageBelowFailed : " +
                                "WebView for Branding markup null",
                        logLevel = LogLevel.NOTICE, function = "displayAdvertisingLabel", additionalInfo = manager
                    )
                }
                advertisingLabelHeight = 0
                // Reports the width and adHeight plus brandMarkupHeight, e.g. 300 and 250 + 0 give
                // 300x250.
                manager.actionTracker.onAdSizeChanged(manager.adWidth, manager.adHeight + brandMarkupHeight)
            }
        }
    }
}
