/*
 * Shows a banner ad by wrapping an AbstractBannerView child and relaying its events. Each
 * constructor initializes the SDK with the application context, connects the child to an internal
 * BannerDelegate and adds the child. loadAd passes the configuration and the current bannerSize to
 * the child. The internal delegate logs each callback, renders the ad on success and forwards
 * events to the optional public delegate. The bannerSize setter and the setLayoutParams override
 * keep the layout params at the pixel size of bannerSize.
 */
package com.melnoto.sdk

import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.FrameLayout
import com.melnoto.sdk.banner.AbstractBannerView
import request.RTBRequest as BannerConfiguration
import dsp.DspBannerAd
import app.banner.BannerDelegate
import app.response.AdResponse
import app.ui2.DisplayUtils as DimensionUtils
import app.logging.LogTag
import app.initialization.SdkInitializer
import app.logging.debug

@SuppressLint("SetJavaScriptEnabled")
class RTBBannerView : FrameLayout {
    private val logger = LogTag { TAG }
    var delegate: RTBBannerViewDelegate? = null
    /**
     * Created during construction from the view's own context; the constructors later attach the
     * delegate and add it as the only child.
     */
    private val adView: AbstractBannerView = AbstractBannerView(context)

    /**
     * Reads and writes go straight through to the child view; this view keeps no copy.
     */
    var dspAdapters: List<DspBannerAd>
        get() = adView.dspAdapters
        set(dspAdapters) {
            adView.dspAdapters = dspAdapters
        }
    var bannerSize: AdSize = AdSize.BANNER
        get() = field
        set(value) {
            // The field is stored first because both branches read bannerSize. Without params, the
            // else branch goes through the setLayoutParams override, which applies the size again.
            field = value
            if (layoutParams != null) {
                layoutParams.width = DimensionUtils.toPixels(
                    bannerSize.width
                )
                layoutParams.height = DimensionUtils.toPixels(
                    bannerSize.height
                )
            } else {
                val filler = LayoutParams(
                    DimensionUtils.toPixels(bannerSize.width),
                    DimensionUtils.toPixels(
                        bannerSize.height
                    )
                )
                setLayoutParams(filler)
            }
        }

    /**
     * If the public delegate is null, every callback only logs; onSuccess still renders the ad.
     */
    private val internalDelegate = object : BannerDelegate {
        override fun onOpened(networkName: String) {
            logger.debug { "Banner from network: $networkName did pause for ad" }
            delegate?.bannerViewDidPauseForAd(this@RTBBannerView, networkName)
        }

        override fun onResumed(networkName: String) {
            logger.debug { "Banner from network: $networkName did resume after ad" }
            delegate?.bannerViewDidResumeAfterAd(this@RTBBannerView, networkName)
        }

        override fun onSuccess(response: AdResponse, networkName: String) {

            val bidInfo = RTBBidInfo(
                response.price,
                response.bidderName ?: ""
            )

            logger.debug { "Banner from network: $networkName did load with bid info: $bidInfo" }
            // The ad is rendered before the public delegate hears of the load.
            adView.renderAd()
            delegate?.bannerViewDidReceiveAd(
                this@RTBBannerView,
                bidInfo,
                networkName
            )
        }

        override fun onFailure(error: String, networkName: String) {
            logger.debug { "Banner from network: $networkName failed to load with error: $error" }
            delegate?.bannerViewDidFailToReceiveAd(
                this@RTBBannerView,
                error,
                networkName
            )
        }

        override fun onRenderFailed(error: String, networkName: String) {
            logger.debug { "Banner from network: $networkName did fail to render with error: $error" }
            // Unlike the other callbacks, this one does not pass the view.
            delegate?.bannerViewDidFailToRender(
                error,
                networkName
            )
        }

        override fun onClicked(networkName: String) {
            logger.debug { "Banner from network: $networkName recorded click" }
            delegate?.bannerViewDidRecordClick(this@RTBBannerView, networkName)
        }

    }

    @Throws(PackageManager.NameNotFoundException::class)
    constructor(context: Context) : super(context) {
        // Initialization runs before the child is wired. A NameNotFoundException thrown here is
        // declared on every constructor.
        SdkInitializer.initialize(context.applicationContext)
        adView.delegate = internalDelegate
        addView(adView)
    }

    @Throws(PackageManager.NameNotFoundException::class)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        SdkInitializer.initialize(context.applicationContext)
        adView.delegate = internalDelegate
        addView(adView)
    }

    @Throws(PackageManager.NameNotFoundException::class)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        SdkInitializer.initialize(context.applicationContext)
        adView.delegate = internalDelegate
        addView(adView)
    }

    fun loadAd(configuration: BannerConfiguration) {
        logger.debug { "Load method called with configuration $configuration" }
        // bannerSize is read at this call, so the size must be set before loading.
        adView.load(configuration, bannerSize)
    }

    // The view always keeps the pixel size of the current banner size.
    override fun setLayoutParams(params: ViewGroup.LayoutParams?) {
        // The caller's params object is then changed in place to the banner's pixel size.
        super.setLayoutParams(params)
        if (layoutParams != null) {
            layoutParams.width = DimensionUtils.toPixels(
                bannerSize.width
            )
            layoutParams.height = DimensionUtils.toPixels(
                bannerSize.height
            )
        } else {
            // With null params, a new LayoutParams object is built and passed back through this
            // override. On that second call the params are not null, so the first branch runs.
            val filler = LayoutParams(
                DimensionUtils.toPixels(bannerSize.width),
                DimensionUtils.toPixels(
                    bannerSize.height
                )
            )
            setLayoutParams(filler)
        }
    }

    companion object {
        private const val TAG = "RTBBannerView"
    }
}
