/*
 * Loads and shows Mintegral ads either as a splash ad or as a new-interstitial ad, chosen by
 * MintegralHelper.isAppOpen on the config's extra info. loadInternal initializes Mintegral,
 * creates one of the two handlers, attaches its listeners and starts its load. showInternal shows
 * whichever handler is ready, checking the interstitial first. The listeners map load success,
 * load failure, show, click and, for splash only, dismissal onto the base notifications, and show
 * failures are reported as failed loads. Only the splash handler gets pause, resume and destroy
 * calls.
 */
package com.taltator.addapptr.internal.ad.fullscreens

import android.app.Activity
import com.taltator.addapptr.internal.ad.FullscreenAd
import com.taltator.addapptr.internal.ad.networkhelpers.MintegralHelper
import com.taltator.addapptr.internal.module.ActionResult
import com.mbridge.msdk.newinterstitial.out.MBNewInterstitialHandler
import com.mbridge.msdk.newinterstitial.out.NewInterstitialListener
import com.mbridge.msdk.out.MBSplashHandler
import com.mbridge.msdk.out.MBSplashLoadListener
import com.mbridge.msdk.out.MBSplashShowListener
import com.mbridge.msdk.out.MBridgeIds
import com.mbridge.msdk.out.RewardInfo

internal class MintegralFullscreen : FullscreenAd() {
    private var mbNewInterstitialHandler: MBNewInterstitialHandler? = null
    private var mbSplashHandler: MBSplashHandler? = null

    override fun loadInternal(activity: Activity, adId: String, waterfallId: String): Boolean {
        // Initialization uses the application of the ad's stored activity, not the activity
        // parameter.
        when (val mintegralValues = MintegralHelper.initAndExtractMintegralValues(this.activity.application, adId)) {
            is ActionResult.Error -> {
                // On an initialization error the failure is reported and false is returned before
                // any handler is created.
                notifyListenerThatAdFailedToLoad(mintegralValues.message)
                return false
            }
            is ActionResult.Success -> {
                // The extra info decides the format: splash if isAppOpen is true, otherwise new
                // interstitial.
                if (MintegralHelper.isAppOpen(config.extraInfo)) {
                    mbSplashHandler =
                        MBSplashHandler(mintegralValues.value.placementId, mintegralValues.value.unitId).apply {
                            setSplashLoadListener(createSplashLoadListener())
                            setSplashShowListener(createSplshShowListener())
                            // preLoad only loads; showInternal later displays the ad with
                            // show(activity).
                            preLoad()
                        }
                } else {
                    mbNewInterstitialHandler =
                        MBNewInterstitialHandler(
                            activity,
                            mintegralValues.value.placementId,
                            mintegralValues.value.unitId,
                        ).apply {
                            // Passes 1 when isMuteVideoAds is true and 2 otherwise.
                            playVideoMute(
                                if (isMuteVideoAds) {
                                    1
                                } else {
                                    2
                                },
                            )
                            setInterstitialVideoListener(createNewInterstitialListener())
                            load()
                        }
                }
            }
        }
        // True only means a load was started; the result comes through the listeners.
        return true
    }

    override fun pause() {
        super.pause()
        // Only the splash handler gets pause and resume; the interstitial handler gets neither.
        mbSplashHandler?.onPause()
    }

    override fun resume(activity: Activity) {
        super.resume(activity)
        mbSplashHandler?.onResume()
    }
    public override fun showInternal(): Boolean {
        // The interstitial handler is checked first. If neither handler exists or is ready, false
        // is returned and nothing is shown.
        if (mbNewInterstitialHandler?.isReady == true) {
            mbNewInterstitialHandler?.show()
        } else if (mbSplashHandler?.isReady == true) {
            mbSplashHandler?.show(activity)
        } else {
            return false
        }
        return true
    }

    public override fun unloadInternal() {
        mbNewInterstitialHandler = null
        // The splash handler is destroyed before its reference is dropped, while the interstitial
        // reference is only cleared.
        mbSplashHandler?.onDestroy()
        mbSplashHandler = null
    }

    private fun createNewInterstitialListener(): NewInterstitialListener {
        return object : NewInterstitialListener {
            /**
             * Load is reported once the resources have loaded, not on campaign success.
             */
            override fun onLoadCampaignSuccess(ids: MBridgeIds?) {}

            override fun onResourceLoadSuccess(ids: MBridgeIds?) {
                notifyListenerThatAdWasLoaded()
            }

            override fun onResourceLoadFail(ids: MBridgeIds?, errorMsg: String?) {
                // A resource failure becomes a failed load with the SDK message, which may be
                // null.
                notifyListenerThatAdFailedToLoad(errorMsg)
            }

            override fun onAdShow(ids: MBridgeIds?) {
                notifyListenerPauseForAd()
                notifyListenerThatAdIsShown()
            }

            override fun onShowFail(ids: MBridgeIds?, errorMsg: String?) {
                // A show failure is reported through the failed-to-load notification, not through
                // a separate show error.
                notifyListenerThatAdFailedToLoad(errorMsg)
            }

            /**
             * Closing is not forwarded from the interstitial listener; only the splash listener
             * reports dismissal.
             */
            override fun onAdClose(ids: MBridgeIds?, reward: RewardInfo?) {}

            override fun onVideoComplete(ids: MBridgeIds?) {}

            override fun onAdClicked(ids: MBridgeIds?) {
                notifyListenerThatAdWasClicked()
            }

            override fun onEndcardShow(ids: MBridgeIds?) {}

            override fun onAdCloseWithNIReward(ids: MBridgeIds?, reward: RewardInfo?) {}
        }
    }

    private fun createSplashLoadListener(): MBSplashLoadListener {
        return object : MBSplashLoadListener {
            override fun onLoadSuccessed(ids: MBridgeIds?, reason: Int) {
                // The reason code is ignored; any successful splash load is reported as loaded.
                notifyListenerThatAdWasLoaded()
            }

            override fun onLoadFailed(ids: MBridgeIds?, errorMsg: String?, reason: Int) {
                notifyListenerThatAdFailedToLoad(errorMsg)
            }

            override fun isSupportZoomOut(ids: MBridgeIds?, isSupport: Boolean) {}
        }
    }

    private fun createSplshShowListener(): MBSplashShowListener {
        return object : MBSplashShowListener {
            override fun onShowSuccessed(ids: MBridgeIds?) {
                notifyListenerPauseForAd()
                notifyListenerThatAdIsShown()
            }

            override fun onShowFailed(ids: MBridgeIds?, errorMsg: String?) {
                // As with the interstitial, a splash show failure is reported as a failed load.
                notifyListenerThatAdFailedToLoad(errorMsg)
            }

            override fun onAdTick(ids: MBridgeIds?, millisUntilFinished: Long) {}
            override fun onDismiss(ids: MBridgeIds?, type: Int) {
                // Splash dismissal goes through the fallback dismissal notification; the dismiss
                // type is not used.
                fallbackNotifyListenerThatAdWasDismissed()
            }

            override fun onZoomOutPlayStart(ids: MBridgeIds?) {}
            override fun onZoomOutPlayFinish(ids: MBridgeIds?) {}

            override fun onAdClicked(ids: MBridgeIds?) {
                notifyListenerThatAdWasClicked()
            }
        }
    }
}
