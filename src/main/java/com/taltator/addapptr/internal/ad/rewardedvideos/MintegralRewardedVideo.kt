/*
 * Loads and shows a Mintegral rewarded video and maps the handler's callbacks onto the base ad's
 * notifications. loadInternal first gets placement and unit ids through MintegralHelper. It then
 * builds the handler, sets muting and the listener, and only after that starts loading.
 * showInternal shows only once the handler reports ready, and unloadInternal drops the handler so
 * the next load builds a new one.
 */
package com.taltator.addapptr.internal.ad.rewardedvideos

import android.app.Activity
import com.taltator.addapptr.AATKitReward
import com.taltator.addapptr.internal.ad.RewardedVideoAd
import com.taltator.addapptr.internal.ad.networkhelpers.MintegralHelper
import com.taltator.addapptr.internal.module.ActionResult
import com.mbridge.msdk.out.MBRewardVideoHandler
import com.mbridge.msdk.out.MBridgeIds
import com.mbridge.msdk.out.RewardInfo
import com.mbridge.msdk.out.RewardVideoListener

internal class MintegralRewardedVideo : RewardedVideoAd() {

    /**
     * Null until a successful load and again after unloadInternal; showInternal treats null as not
     * ready.
     */
    private var mbRewardedVideoHandler: MBRewardVideoHandler? = null

    override fun loadInternal(activity: Activity, adId: String, waterfallId: String): Boolean {
        // A false return means loading never started. On the Success path true is returned at
        // once, and the real outcome arrives later through onVideoLoadSuccess or onVideoLoadFail.
        when (val result = MintegralHelper.initAndExtractMintegralValues(this.activity.application, adId)) {
            is ActionResult.Error -> {
                notifyListenerThatAdFailedToLoad(result.message)
                return false
            }
            is ActionResult.Success -> {
                mbRewardedVideoHandler = MBRewardVideoHandler(this.activity, result.value.placementId, result.value.unitId).also {
                    // 1 = play muted, 2 = play with sound
                    it.playVideoMute(if (isMuteVideoAds) 1 else 2)
                    // The listener is attached before load() is called below, so the load
                    // callbacks have a receiver.
                    it.setRewardVideoListener(createRewardVideoListener())
                }
                mbRewardedVideoHandler?.load()
            }
        }
        return true
    }

    override fun showInternal(): Boolean {
        if (mbRewardedVideoHandler?.isReady == true) {
            mbRewardedVideoHandler?.show()
            return true
        }
        return false
    }

    private fun createRewardVideoListener(): RewardVideoListener {
        return object : RewardVideoListener {
            override fun onAdClose(ids: MBridgeIds?, info: RewardInfo?) {
                // A reward is reported only when info is non-null and isCompleteView is true; an
                // early close or a null info sends no incentive.
                info?.let { rewardInfo ->
                    if (rewardInfo.isCompleteView) {
                        notifyListenerThatUserEarnedIncentive(AATKitReward(rewardInfo.rewardName, rewardInfo.rewardAmount))
                    }
                }
            }

            override fun onShowFail(ids: MBridgeIds?, message: String?) {
                notifyListenerThatAdFailedToLoad(message)
            }

            override fun onVideoAdClicked(ids: MBridgeIds?) {
                notifyListenerThatAdWasClicked()
            }

            override fun onVideoComplete(ids: MBridgeIds?) {
            }

            override fun onVideoLoadFail(ids: MBridgeIds?, errmsg: String?) {
                notifyListenerThatAdFailedToLoad(errmsg)
            }

            override fun onVideoLoadSuccess(ids: MBridgeIds?) {
                notifyListenerThatAdWasLoaded()
            }

            override fun onAdShow(ids: MBridgeIds?) {
                // The pause request goes out first, then the display is reported.
                notifyListenerPauseForAd()
                notifyListenerThatAdIsShown()
            }

            override fun onEndcardShow(ids: MBridgeIds?) {
            }

            override fun onLoadSuccess(ids: MBridgeIds?) {
            }
        }
    }

    override fun unloadInternal() {
        mbRewardedVideoHandler = null
    }
}
