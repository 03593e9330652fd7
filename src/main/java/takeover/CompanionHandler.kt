/*
 * Shows a sticky companion ad over an anchor area: HTML is encoded as base64 and loaded into a
 * WebView, which sits inside a container sized from the given width and height. That container is
 * placed in a transparent anchor layout added to the activity's decor view. The first showSticky
 * call builds the views. A global layout listener on the anchor layout then measures it, computes
 * where the container should rest, and animates it in. animateIn removes that listener, and later
 * showSticky calls animate directly. The close button and MRAID resize or expand states slide the
 * container away, and small animator listeners switch the views' visibility at the start or end of
 * each slide.
 */
package takeover

import android.annotation.SuppressLint
import android.graphics.Color
import android.util.Base64
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.webkit.WebView
import android.widget.Button
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.recyclerview.widget.RecyclerView
import omsdk.ObstructionHelper
import com.iab.omid.library.yoc.adsession.FriendlyObstructionPurpose
import com.zendelia.visx.sdk.mraid.close.CloseEventRegion
import kotlin.math.roundToInt
import logging.LogLevel
import logging.LogTarget
import logging.Logger
import model.AdState
import util.LogHelper
import app.ads.json.LogSizeLimit
import app.ui.AdPositionCalculator
import visx.manager.AdManager

internal class CompanionHandler(
  private val manager: AdManager,
  private val html: String,
  width: String,
  height: String
) {

  companion object {
    const val logTag = "CompanionHandler"

    /**
     * Turns a size string into a whole number. A result of zero or less becomes 0, and a
     * NumberFormatException is logged and also yields 0, so a bad size gives a zero-sized
     * container instead of throwing.
     */
    internal fun parseSize(s: String): Int {
      return try {
        if (LogSizeLimit.parseSize(s) <= 0) 0 else LogSizeLimit.parseSize(s)
      } catch (e: NumberFormatException) {
        LogHelper.logError(Logger, "Value for CompanionHandler size is not number", "msg", "VISX_SDK --->", "Value for CompanionHandler size is not number")
        0
      }
    }
  }

  /**
   * Internal because the animator listeners read these views to switch their visibility.
   */
  internal var webView: WebView? = null
  internal var containerLayout: RelativeLayout? = null
  /**
   * Set only in setupCloseButton during createViews, so hide and the listeners need createViews to
   * have run first.
   */
  internal lateinit var closeButton: Button
  private var anchorLayout: RelativeLayout? = null

  /**
   * Target translationY for the shown container, computed in the layout listener and used by
   * animateIn and by slide("rising-up").
   */
  private var slideOffset: Float = 0f
  private var anchorHeight: Int = 0

  /**
   * Both flags change only in the first layout callback, which sets initialized to true and
   * showPending to false. After that, showSticky goes straight to animateIn.
   */
  private var initialized = false
  private var showPending = true
  /**
   * Cleared when the close button is tapped.
   */
  internal var stickyOpen = true

  /**
   * Converts the dp size to pixels, e.g. density 2.75 × 50 = 137.5, which rounds to 138 px in
   * createViews.
   */
  private val scaledHeight = manager.density * parseSize(height)
  private val scaledWidth = manager.density * parseSize(width)

  private var layoutListener: ViewTreeObserver.OnGlobalLayoutListener? = null
  private var observer: ViewTreeObserver? = null

  /**
   * Uses GONE, so the views give up their layout space, unlike the INVISIBLE used after a
   * slide-out. Nothing happens when there is no activity.
   */
  internal fun hide() {
    manager.activity?.runOnUiThread {
      containerLayout?.visibility = View.GONE
      webView?.visibility = View.GONE
      closeButton.visibility = View.GONE
      anchorLayout?.visibility = View.GONE
    }
  }

  @SuppressLint("SetJavaScriptEnabled")
  internal fun showSticky(animationType: String, gravity: String) {
    if (!initialized) {
      manager.activity?.runOnUiThread {
        createViews(gravity)
      }
    } else if (containerLayout != null) {
      manager.activity?.runOnUiThread {
        animateIn(gravity)
      }
    } else {
      Logger.log(LogTarget.REMOTE_LOGGING,"CompanionHandler",
          "BrandedTakeoverFailed : Branded takeover not initialized", LogLevel.NOTICE, "showBrandedTakeoverSticky",manager)
    }
  }

  /**
   * Tapping close slides the container out downwards, tells the ad through an MRAID event, and
   * marks the sticky as closed. The flag is set only when an adView exists.
   */
  private fun setupCloseButton() {
    manager.apply {
      closeButton = CloseEventRegion.createCloseButton(this, webView).apply {
        setOnClickListener {
          slide("rising-up")
          manager.adView?.apply {
            postJavascript("mraid.fireEvent('visxStickyIsClosed');")
            stickyOpen = false
          }
        }
      }
    }
  }

  /**
   * Horizontal gravities move the container off screen by its own width, and other unknown values
   * do nothing. For "rising-up", slideOffset 300 and a height of 138 give translationY 438, and
   * HideOnEndListener hides the views when the animation ends.
   */
  internal fun slide(gravity: String) {
    containerLayout?.apply {
      when (gravity) {
        "left-to-right", "right-to-left" -> {
          animate()
              .translationX(if (gravity == "left-to-right") this.width.toFloat() else -this.width.toFloat())
              .setDuration(500)
        }
        "rising-up" -> {
          animate()
              .setListener(HideOnEndListener(this@CompanionHandler))
              .translationY(slideOffset + this.height)
              .setDuration(500)
        }
      }
    }
  }

  /**
   * Sent as base64 so characters in the HTML are not read as URL syntax. The load is posted to the
   * WebView's queue, so it runs on the UI thread after the current work.
   */
  private fun loadEncodedHtml() {
    val encoding = Base64.NO_PADDING
    val data = html.toByteArray(Charsets.UTF_8)
    val encodedHtml = Base64.encodeToString(data, encoding)

    webView?.apply {
      post {
        webView?.loadData(encodedHtml, "text/html; charset=utf-8", "base64")
      }
    }
  }

  private fun createViews(gravity: String) {
    if (webView == null) {
      webView = WebView(manager.context).apply {

        layoutParams = LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT)
      }
    }
    webView?.apply {
      id = 51
      setBackgroundColor(Color.TRANSPARENT)
      settings.apply {
        javaScriptEnabled = true
      }
    }

    // Create wrapper layout
    if (containerLayout == null) {
      containerLayout = RelativeLayout(manager.context)
    }
    // Kept INVISIBLE rather than GONE, so the views still take part in layout and measuring.
    // ShowOnStart listeners make them visible when the slide-in starts.
    webView?.visibility = View.INVISIBLE
    containerLayout?.visibility = View.INVISIBLE

    val containerLayoutParams = LinearLayout.LayoutParams(
        scaledWidth.roundToInt(),
        scaledHeight.roundToInt())

    val webViewLayoutParams = LinearLayout.LayoutParams(
        ViewGroup.LayoutParams.MATCH_PARENT,
        ViewGroup.LayoutParams.MATCH_PARENT
    )

    containerLayout?.apply {
      layoutParams = containerLayoutParams
    }
    webView?.apply {
      layoutParams = webViewLayoutParams
    }

    // Needs a live activity window, because the cast fails on null.
    val topDecorViewGroup = manager.activity?.window?.decorView as ViewGroup
    anchorLayout = RelativeLayout(manager.context)
    //stick to the top, but show below actionBar and / or statusBar
    val (height, windowLocation) = if (manager.anchorView != null) {
      val viewHeight = manager.anchorView!!.height
      val location = IntArray(2)
      manager.anchorView?.getLocationInWindow(location)
      Pair(viewHeight, location)
    } else {
      val viewHeight = topDecorViewGroup.height.minus(AdPositionCalculator.statusBarHeight(manager.context))
      val location = IntArray(2)
      topDecorViewGroup.getLocationInWindow(location)
      Pair(viewHeight, location)
    }
    // A RecyclerView anchor uses height + offsets[0]. Any other case also subtracts the status bar
    // height, e.g. 1800 − 72 + 0 = 1728 px.
    val size = if (manager.anchorView is RecyclerView) height + manager.offsets[0] else height.minus(AdPositionCalculator.statusBarHeight(manager.context)) + manager.offsets[0]

    anchorLayout?.apply {
      layoutParams = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, size)
    }
    anchorLayout?.apply {
      topDecorViewGroup.addView(this)
    }

    // Places the anchor layer at the anchor's top edge in window coordinates.
    anchorLayout?.y = windowLocation[1].toFloat()

    // Registers the transparent layer with the OM session as a friendly obstruction with purpose
    // OTHER.
    anchorLayout?.let {
      ObstructionHelper.addFriendlyObstruction(
              it,
              manager.omSession,
              FriendlyObstructionPurpose.OTHER,
              "Transparent Anchor View Mirror for CompanionAd")
    }
    observer = anchorLayout?.viewTreeObserver

    // Runs on each global layout until animateIn removes it. For example, an anchor height of
    // 1728, scaledHeight 138 and offsets[1] 0 give slideOffset 1590. While the MRAID state is
    // resized or expanded, the listener slides the container away and stays registered.
    layoutListener = ViewTreeObserver.OnGlobalLayoutListener {
      anchorHeight = anchorLayout?.measuredHeight ?: 0
      slideOffset = if (manager.anchorView is RecyclerView) {
        (anchorLayout?.measuredHeight ?: 0) - scaledHeight - manager.offsets[1]
      } else {
        AdPositionCalculator.anchorView(manager).height - scaledHeight - manager.offsets[1]
      }

      if (manager.mraidState == AdState.RESIZED || manager.mraidState == AdState.EXPANDED) {
        Log.i("VISX_SDK --->", "CompanionHandler dismissed, state resize or expand")
        slide("rising-up")
      } else if (showPending) {
        animateIn(gravity)
      }

      initialized = true
      showPending = false
    }
    observer?.addOnGlobalLayoutListener(layoutListener)

    // The close button is added after the WebView, so RelativeLayout draws it on top.
    loadEncodedHtml()
    containerLayout?.addView(webView)
    anchorLayout?.addView(containerLayout)
    setupCloseButton()
    containerLayout?.addView(closeButton)
  }

  /**
   * Detaches the layout listener first, so later layouts do not restart the animation. The
   * container is placed at the anchor's bottom, anchorHeight − scaledHeight. Horizontal slides
   * then start one container width off screen, and vertical slides start one container height
   * lower.
   */
  private fun animateIn(gravity: String) {
    if (observer != null && layoutListener != null && observer?.isAlive == true) {
      observer?.removeOnGlobalLayoutListener(layoutListener)
      layoutListener = null
      observer = null
    }

    containerLayout?.y = anchorHeight - scaledHeight
    containerLayout?.x = 0F
    when (gravity) {
      "left-to-right" -> {
        containerLayout?.let { it.x = -it.width.toFloat() }
        containerLayout?.animate()
            ?.translationX(0F)?.duration = 500
        // The listener is set on the same ViewPropertyAnimator before it starts on the next frame,
        // so its start callback makes the views visible.
        containerLayout?.animate()?.setListener(ShowOnStartListener(this))
      }
      "right-to-left" -> {
        containerLayout?.let { it.x = it.width.toFloat() }
        containerLayout?.animate()?.translationX(0F)?.duration = 500
        containerLayout?.animate()?.setListener(ShowOnStartListener(this))
      }
      else -> {
        containerLayout?.let { it.y = anchorHeight - scaledHeight + it.height }
        containerLayout?.animate()
            ?.translationY(slideOffset)?.duration = 500
        containerLayout?.animate()?.setListener(ShowOnStartAltListener(this))
      }
    }
    // Logs success and tells the ad through MRAID that the sticky is shown, whichever gravity was
    // used.
    Logger.log(LogTarget.REMOTE_LOGGING, logTag, "BrandedTakeoverSuccess",
        LogLevel.DEBUG, "showBrandedTakeoverSticky", manager)
    manager.adView?.postJavascript("mraid.fireEvent('visxStickyIsDisplayed');")
  }


}
