/*
 * Adapts a Tappx rewarded video to the RewardedVideoAd base. loadInternal initializes through
 * TappxHelper, creates the SDK video, attaches a listener and starts loading. showInternal plays
 * the video only when the SDK reports it ready, and unloadInternal destroys it. One anonymous
 * listener turns the load, start, completion, click and load-failure callbacks into base-class
 * notifications and ignores close and playback failure. The tappxRewardedVideo field is the state
 * these methods share.
 */
package com.taltator.addapptr.internal.ad.rewardedvideos

import android.app.Activity
import com.taltator.addapptr.internal.ad.RewardedVideoAd
import com.taltator.addapptr.internal.ad.networkhelpers.TappxHelper
import com.tappx.sdk.android.TappxAdError
import com.tappx.sdk.android.TappxRewardedVideoListener

internal class TappxRewardedVideo : RewardedVideoAd() {

    /**
     * Null before the first successful init, and again after unloadInternal.
     */
    var tappxRewardedVideo: com.tappx.sdk.android.TappxRewardedVideo? = null

    override fun loadInternal(activity: Activity, adId: String, waterfallId: String): Boolean {
        // A false return from TappxHelper.init stops here before any SDK object is created, so the
        // field keeps its previous value.
        if (!TappxHelper.init(activity, adId)) return false
        tappxRewardedVideo = com.tappx.sdk.android.TappxRewardedVideo(activity, adId)
        // The listener is attached before loadAd, so the load outcome reaches the object built by
        // createTappxRewardedVideoListener.
        tappxRewardedVideo?.listener = createTappxRewardedVideoListener()
        tappxRewardedVideo?.loadAd()
        // True means only that the request was started; the result arrives later through
        // onRewardedVideoLoaded or onRewardedVideoLoadFailed.
        return true
    }

    override fun showInternal(): Boolean {
        var result = false
        tappxRewardedVideo?.let {
            // Returns false when there is no video or the SDK says it is not ready, so the caller
            // learns that nothing was shown.
            if (it.isReady) {
                it.show()
                result = true
            }
        }
        return result
    }

    override fun unloadInternal() {
        tappxRewardedVideo?.destroy()
        // After this, showInternal returns false until the next load.
        tappxRewardedVideo = null
    }

    private fun createTappxRewardedVideoListener(): TappxRewardedVideoListener {
        return object : TappxRewardedVideoListener {

            override fun onRewardedVideoLoaded(video: com.tappx.sdk.android.TappxRewardedVideo?) {
                notifyListenerThatAdWasLoaded()
            }

            override fun onRewardedVideoStart(video: com.tappx.sdk.android.TappxRewardedVideo?) {
                // When playback starts, pause is reported first and then shown.
                notifyListenerPauseForAd()
                notifyListenerThatAdIsShown()
            }

            override fun onRewardedVideoLoadFailed(video: com.tappx.sdk.android.TappxRewardedVideo?, adError: TappxAdError?) {
                // adError is nullable, and Kotlin's toString on null yields the text "null".
                notifyListenerThatAdFailedToLoad(adError.toString())
            }

            override fun onRewardedVideoCompleted(video: com.tappx.sdk.android.TappxRewardedVideo?) {
                // Completion counts as earning the reward, and no reward details are passed.
                notifyListenerThatUserEarnedIncentive(null)
            }

            override fun onRewardedVideoClicked(video: com.tappx.sdk.android.TappxRewardedVideo?) {
                notifyListenerThatAdWasClicked()
            }

            override fun onRewardedVideoClosed(video: com.tappx.sdk.android.TappxRewardedVideo?) {
                // Nothing
            }

            override fun onRewardedVideoPlaybackFailed(video: com.tappx.sdk.android.TappxRewardedVideo?) {
                // Nothing
            }
        }
    }
}
