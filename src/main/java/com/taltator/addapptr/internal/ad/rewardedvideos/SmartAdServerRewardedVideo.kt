/*
 * Loads and shows a rewarded video through the Smart ad SDK, either directly or after a
 * header-bidding round. loadInternal builds a placement from helper-prepared arguments. When the
 * config is an RTA rule, a bidding manager fetches a priced response first; its listener records
 * the price and then creates the video manager from that response. Otherwise the video manager
 * loads the placement directly. Both paths attach the same kind of video listener, which turns SDK
 * callbacks into the base class notifications, and the stored manager is the state that
 * showInternal and unloadInternal act on.
 */
package com.taltator.addapptr.internal.ad.rewardedvideos

import android.app.Activity
import android.view.ViewGroup
import com.taltator.addapptr.AATKitReward
import com.taltator.addapptr.PriceInfo
import com.taltator.addapptr.internal.ad.Ad
import com.taltator.addapptr.internal.ad.RewardedVideoAd
import com.taltator.addapptr.internal.ad.networkhelpers.SmartAdServerHelper
import com.taltator.addapptr.internal.module.ActionResult
import com.smartadserver.android.library.headerbidding.SASBiddingAdResponse
import com.smartadserver.android.library.headerbidding.SASBiddingFormatType
import com.smartadserver.android.library.headerbidding.SASBiddingManager
import com.smartadserver.android.library.model.SASAdElement
import com.smartadserver.android.library.model.SASAdPlacement
import com.smartadserver.android.library.model.SASAdStatus
import com.smartadserver.android.library.model.SASReward
import com.smartadserver.android.library.rewarded.SASRewardedVideoManager

internal class SmartAdServerRewardedVideo : RewardedVideoAd() {

    /**
     * Set on both load paths, but in the bidding path only after a bid arrives, so until then
     * showInternal returns false.
     */
    private var rewardedVideoManager: SASRewardedVideoManager? = null
    /**
     * Filled only by a successful bid; it stays null for direct loads, so getPrice returns null
     * there.
     */
    private var currentPrice: Ad.Price? = null

    override fun getPrice(): Ad.Price? {
        return currentPrice
    }

    /**
     * Returning true means a request was started, not that an ad loaded; the result arrives later
     * through the listeners. It returns false only when argument preparation fails, after that
     * failure has already been reported.
     */
    override fun loadInternal(activity: Activity, adId: String, waterfallId: String): Boolean {
        val result = SmartAdServerHelper.initAndPrepareSmartAdServerArguments(
            activity,
            adId,
            targetingInformation,
            supplyChainData
        )

        when (result) {
            is ActionResult.Error -> {
                notifyListenerThatAdFailedToLoad(result.message)
                return false
            }
            is ActionResult.Success -> {
                val args = result.value
                // prepare placement info
                val placement = SASAdPlacement(
                    args.siteId,
                    args.pageId,
                    args.formatId,
                    args.target,
                    args.supplyChainObject
                )

                // The bid is requested in USD, but the currency of the answer is read back
                // separately in the bidding listener.
                if (config.isRtaRule) {
                    SASBiddingManager(
                        activity,
                        placement,
                        SASBiddingFormatType.REWARDED_VIDEO,
                        "USD",
                        createSasBiddingManagerListener()
                    ).load()
                } else {
                    SASRewardedVideoManager(activity, placement).apply {
                        setRewardedVideoListener(createVideoListener())
                        loadRewardedVideo()
                    }.also {
                        rewardedVideoManager = it
                    }
                }
            }
        }
        return true
    }

    override fun showInternal(): Boolean {
        // Shows only when the SDK reports READY; a null manager or any other status returns false
        // without calling the SDK.
        rewardedVideoManager?.takeIf { it.adStatus == SASAdStatus.READY }?.run {
            showRewardedVideo()
            return true
        }
        return false
    }

    override fun unloadInternal() {
        // Destroying and then clearing the manager makes later show calls return false until a new
        // load creates a fresh one.
        rewardedVideoManager?.onDestroy()
        rewardedVideoManager = null
    }

    private fun createSasBiddingManagerListener(): SASBiddingManager.SASBiddingManagerListener {
        return object : SASBiddingManager.SASBiddingManagerListener {
            override fun onBiddingManagerAdLoaded(biddingAdResponse: SASBiddingAdResponse) {
                // The reported currency string is mapped to the enum, for example "EUR" gives EUR
                // and "GBP" gives UNKNOWN, while the cpm is passed on unchanged.
                currentPrice = Ad.Price(
                    biddingAdResponse.biddingAdPrice.cpm,
                    when (biddingAdResponse.biddingAdPrice.currency) {
                        "USD" -> PriceInfo.Currency.USD
                        "EUR" -> PriceInfo.Currency.EUR
                        else -> PriceInfo.Currency.UNKNOWN
                    }
                )
                // The manager is built from the bid response rather than the placement, using the
                // activity held by the base class, since loadInternal's parameter is not in scope
                // here.
                rewardedVideoManager = SASRewardedVideoManager(activity, biddingAdResponse).apply {
                    setRewardedVideoListener(createVideoListener())
                    loadRewardedVideo()
                }

            }

            override fun onBiddingManagerAdFailedToLoad(exception: Exception) {
                notifyListenerThatAdFailedToLoad(exception.message)
            }
        }
    }

    private fun createVideoListener(): SASRewardedVideoManager.RewardedVideoListener {
        return object : SASRewardedVideoManager.RewardedVideoListener {
            override fun onRewardedVideoAdLoaded(
                rewardedVideoManager: SASRewardedVideoManager,
                rewardedVideo: SASAdElement
            ) {
                // Load success is reported the same way on both paths; any price has already been
                // stored by the bidding listener before this manager existed.
                notifyListenerThatAdWasLoaded()
            }

            override fun onRewardedVideoAdFailedToLoad(
                rewardedVideoManager: SASRewardedVideoManager,
                exception: Exception
            ) {
                notifyListenerThatAdFailedToLoad(exception.message)
            }

            override fun onRewardedVideoAdShown(rewardedVideoManager: SASRewardedVideoManager) {
                // The pause notification is sent before the shown notification on each show.
                notifyListenerPauseForAd()
                notifyListenerThatAdIsShown()
            }

            override fun onRewardedVideoAdFailedToShow(
                rewardedVideoManager: SASRewardedVideoManager,
                exception: Exception
            ) {
                // empty
            }

            override fun onRewardedVideoAdClicked(rewardedVideoManager: SASRewardedVideoManager) {
                notifyListenerThatAdWasClicked()
            }

            override fun onRewardedVideoEvent(
                rewardedVideoManager: SASRewardedVideoManager,
                rewardedVideoEvent: Int
            ) {
                // empty
            }

            override fun onRewardedVideoAdClosed(rewardedVideoManager: SASRewardedVideoManager) {
                // empty
            }

            override fun onRewardReceived(
                rewardedVideoManager: SASRewardedVideoManager,
                reward: SASReward
            ) {
                // The reward amount is handed on in its string form together with the SDK's
                // currency name.
                notifyListenerThatUserEarnedIncentive(
                    AATKitReward(reward.currency, reward.amount.toString())
                )
            }

            override fun onRewardedVideoEndCardDisplayed(
                rewardedVideoManager: SASRewardedVideoManager,
                view: ViewGroup
            ) {
                // empty
            }
        }
    }
}
