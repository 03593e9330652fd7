/*
 * Adapts the Mintegral banner SDK to the BannerAd contract: loadInternal initializes the network
 * for adId, maps the requested BannerSize onto an SDK size, then builds, configures and loads an
 * MBBannerView. The view is kept in mbBannerView, which pause, resume, unloadInternal and
 * getBannerView all read, so it exists only between a successful load and unloadInternal. The load
 * outcome and clicks arrive later through the listener from createBannerAdListener, which forwards
 * them to the BannerAd notify methods.
 */
package com.taltator.addapptr.internal.ad.banners

import android.app.Activity
import android.view.View
import com.taltator.addapptr.BannerSize
import com.taltator.addapptr.CollapsibleBannerOptions
import com.taltator.addapptr.internal.ad.BannerAd
import com.taltator.addapptr.internal.ad.networkhelpers.MintegralHelper
import com.taltator.addapptr.internal.module.ActionResult
import com.mbridge.msdk.out.BannerAdListener
import com.mbridge.msdk.out.MBBannerView
import com.mbridge.msdk.out.MBridgeIds

internal class MintegralBanner : BannerAd() {

    /**
     * Null before load and after unload; every later use goes through ?., so those calls do
     * nothing in that state.
     */
    private var mbBannerView: MBBannerView? = null

    override fun loadInternal(
        activity: Activity,
        adId: String,
        size: BannerSize,
        position: CollapsibleBannerOptions.CollapsiblePosition?,
        waterfallId: String
    ): Boolean {
        val application = this.activity.application
        // On Success the result's value supplies the placementId and unitId that are passed to
        // MBBannerView.init.
        var initResult =
            MintegralHelper.initAndExtractMintegralValues(application, adId)
        // An Error is reported to the listener and returns false; only the Success branch starts
        // an SDK request.
        return when (initResult) {
            is ActionResult.Error -> {
                notifyListenerThatAdFailedToLoad(initResult.message)
                false
            }
            is ActionResult.Success -> {
                // Both 320x50 and 320x53 map to the same SDK size; any other size, such as
                // Banner768x90, is reported as unsupported and returns false from the whole
                // function before a view is created.
                val mbBannerSize: com.mbridge.msdk.out.BannerSize = when (size) {
                    BannerSize.Banner320x50, BannerSize.Banner320x53 -> {
                        com.mbridge.msdk.out.BannerSize(4, 0, 0)
                    }

                    BannerSize.Banner320x100 -> {
                        com.mbridge.msdk.out.BannerSize(1, 0, 0)
                    }

                    BannerSize.Banner300x250 -> {
                        com.mbridge.msdk.out.BannerSize(2, 0, 0)
                    }
                    else -> {
                        notifyListenerThatAdFailedToLoad("unsupported size")
                        return false
                    }

                }

                val view = MBBannerView(activity)
                // Stored before init and load so unloadInternal can release the view even if the
                // load never completes.
                mbBannerView = view
                view.init(
                    mbBannerSize,
                    initResult.value.placementId,
                    initResult.value.unitId
                )
                mbBannerView?.setRefreshTime(0)
                // The listener is attached before load() so the load result callbacks reach this
                // adapter.
                mbBannerView?.setBannerAdListener(createBannerAdListener())
                mbBannerView?.load()
                // true means only that the request was started; success or failure comes later
                // through the listener.
                true
            }
        }
    }

    override fun pause() {
        super.pause()
        mbBannerView?.onPause()
    }

    override fun resume(activity: Activity) {
        super.resume(activity)
        mbBannerView?.onResume()
    }

    override fun unloadInternal() {
        // Releasing and then clearing the field makes later pause, resume and getBannerView calls
        // do nothing or return null until the next load.
        mbBannerView?.release()
        mbBannerView = null
    }

    private fun createBannerAdListener(): BannerAdListener {
        return object : BannerAdListener {
            override fun onClick(campaignUnit: MBridgeIds?) {
                // A click first tells the listener to pause for the ad, then reports the click.
                notifyListenerPauseForAd()
                notifyListenerThatAdWasClicked()
            }

            override fun closeFullScreen(campaignUnit: MBridgeIds?) {
                // no-op
            }

            override fun onCloseBanner(campaignUnit: MBridgeIds?) {
                // no-op
            }

            override fun onLeaveApp(campaignUnit: MBridgeIds?) {
                // no-op
            }

            override fun onLoadFailed(campaignUnit: MBridgeIds?, msg: String?) {
                // msg may be null and is passed on unchanged.
                notifyListenerThatAdFailedToLoad(msg)
            }
            override fun onLoadSuccessed(campaignUnit: MBridgeIds?) {
                notifyListenerThatAdWasLoaded()
            }

            override fun onLogImpression(campaignUnit: MBridgeIds?) {
                // no-op
            }

            override fun showFullScreen(campaignUnit: MBridgeIds?) {
                // no-op
            }

        }
    }

    override fun getBannerView(): View? {
        return mbBannerView
    }
}
