/*
 * Turns a Google native ad into the SDK's native object and binds it to the host's views.
 * loadNativeAd builds ad options and an AdLoader from the "unitId" server parameter and hands them
 * to the subclass through performLoad. When an ad arrives, the companion stores it, copies its
 * assets into an MNGNativeObject and gets an event listener from the factory.
 * registerViewForInteraction binds ad content only once a loaded ad is stored: it wraps the
 * container in a fresh NativeAdView and attaches headline, icon, call-to-action and media views,
 * and media binding may wait for an image request. release cancels that request, destroys the ad,
 * views and native object and nulls this shared state, so later callbacks find nothing to bind.
 */
package com.soltebex.mediation.google

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.core.view.descendants

import com.bumptech.glide.Glide

import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.VideoOptions
import com.google.android.gms.ads.nativead.MediaView
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdOptions
import com.google.android.gms.ads.nativead.NativeAdView

import com.soltebex.MNGNativeObject
import com.soltebex.listener.MNGNativeObjectListener
import com.soltebex.mediation.AdEventListener
import com.soltebex.mediation.MediationListenerFactory
import com.soltebex.mediation.NativeMediationConfiguration
import com.soltebex.util.DrawableScaleTypeResolver
import com.soltebex.util.MNGDisplayType
import com.soltebex.util.MNGLogger
import com.soltebex.util.MNGUtils
import com.soltebex.views.MAdvertiseNativeContainer

import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.target.Target

import com.bumptech.glide.request.transition.Transition

internal abstract class GoogleNativeAdHolder(private val context: Context) : MNGNativeObjectListener {
    /**
     * Set by onNativeAdLoaded, read by every attach step, and destroyed and nulled in release.
     */
    private var nativeAd: NativeAd? = null
    /**
     * Comes from the factory when an ad loads; until then and after release it is null, so clicks
     * and registration failures are dropped.
     */
    private var mediationCallback: AdEventListener? = null
    private var nativeObject: MNGNativeObject? = null
    private var nativeAdView: NativeAdView? = null
    /**
     * Pending Glide target for the main image, kept so release can cancel it.
     */
    private var imageRequest: Target<Drawable>? = null
    private var container: MAdvertiseNativeContainer? = null

    /**
     * This resolves to the companion object's class name, not the holder's.
     */
    private val logTag = Companion::class.java.simpleName
    protected fun getContext(): Context = context

    /**
     * Positions 1, 2 and 3 map to top-left, bottom-right and bottom-left; any other value,
     * including 0 or a negative one, falls back to top-right. For example, 2 gives
     * ADCHOICES_BOTTOM_RIGHT.
     */
    private fun toAdChoicesPlacement(value: Int): Int {
        return when (value) {
            1 -> NativeAdOptions.ADCHOICES_TOP_LEFT
            2 -> NativeAdOptions.ADCHOICES_BOTTOM_RIGHT
            3 -> NativeAdOptions.ADCHOICES_BOTTOM_LEFT
            else -> NativeAdOptions.ADCHOICES_TOP_RIGHT
        }
    }

    /**
     * Each non-null text asset is copied; only the first of several images becomes the cover. A
     * null ad gives an object with nothing set, not even the display type or badge.
     */
    private fun buildNativeObject(ad: NativeAd?, context: Context): MNGNativeObject {
        return MNGNativeObject(context, this).also { nativeObject ->
            ad?.let {
                if (it.headline != null) {
                    nativeObject.setTitle(it.headline)
                }
                if (it.advertiser != null) {
                    nativeObject.setSocialContext(it.advertiser)
                }
                if (it.body != null) {
                    nativeObject.setBody(it.body)
                }
                if (it.callToAction != null) {
                    nativeObject.setCallToAction(it.callToAction)
                }
                if (it.images != null && it.images.size > 0) {
                    nativeObject.setAdCoverImageUrl(it.images[0].uri.toString())
                }
                if (it.icon != null) {
                    nativeObject.setAdIconUrl(it.icon!!.uri.toString())
                }
                if (it.price != null) {
                    nativeObject.setPriceText(it.price)
                }

                nativeObject.setDisplayType(MNGDisplayType.MNGDisplayTypeContent)
                // The badge view is rendered into a bitmap.
                nativeObject.setBadge(MNGUtils.getBitmapFromView(MNGNativeObject.getBadge(context)))
            }
        }
    }

    private fun attachCallToAction(callToActionView: View?) {
        if (callToActionView != null) {
            nativeAdView?.callToActionView = callToActionView
        }
    }

    /**
     * Shows the ad's media content in the media view, puts that view in the container and binds
     * the ad view; nothing happens once release() has cleared the ad.
     */
    private fun bindMediaView(mediaView: MediaView, mediaContainerView: ViewGroup) {
        nativeAd?.let { ad ->
            ad.mediaContent?.let { content ->
                mediaView.setMediaContent(content)
            }

            // All asset views are assigned before setNativeAd, which is reached only here, so this
            // also gates binding the ad to its view.
            nativeAdView?.mediaView = mediaView

            // Clearing first leaves exactly one media view in the container.
            mediaContainerView.removeAllViews()
            mediaContainerView.addView(mediaView)

            nativeAdView?.setNativeAd(ad)
        }
    }

    private fun attachMediaView(mediaContainerView: ViewGroup?) {
        // Without an ad, an ad view or media content, no media view is made and bindMediaView, and
        // with it setNativeAd, never runs.
        if (mediaContainerView != null && nativeAd != null && nativeAdView != null && nativeAd?.mediaContent != null) {
            val mediaView = AdLoaderFactory.createMediaView(context)
            mediaView.layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )

            // Video content is bound at once. Otherwise binding waits until the first image has
            // loaded or failed to load.
            if (nativeAd?.mediaContent?.videoController?.hasVideoContent() == true) {
                bindMediaView(mediaView, mediaContainerView)
            } else {
                // The target is stored so release can clear it, which also fires onLoadCleared.
                imageRequest =
                    Glide.with(context)
                        .load(nativeAd!!.images.firstOrNull()?.uri).into(object : CustomTarget<Drawable>() {

                            override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
                                val scaleType = DrawableScaleTypeResolver.resolveScaleType(resource)
                                // The scale type changes only when the resolver returns one;
                                // otherwise the media view keeps its default.
                                scaleType?.let { mediaView.setImageScaleType(scaleType) }

                                // The loaded drawable becomes the main image before binding, so
                                // the media view shows it.
                                nativeAd?.mediaContent?.setMainImage(resource)
                                bindMediaView(mediaView, mediaContainerView)
                            }

                            // When the request is cleared the main image is cleared too.
                            override fun onLoadCleared(errorDrawable: Drawable?) {
                                nativeAd?.mediaContent?.setMainImage(null)
                            }

                            override fun onLoadFailed(errorDrawable: Drawable?) {
                                // A failed image still binds the ad, just without a main image.
                                bindMediaView(mediaView, mediaContainerView)
                            }
                        })
            }
        }
    }

    /**
     * Prefers a drawable already on the ad and otherwise loads the icon URI through the native
     * object. With no icon, the view is cleared to transparent. The view is registered as the icon
     * view in every case where it is non-null.
     */
    private fun attachIconView(iconView: ImageView?) {
        if (iconView != null) {
            if (nativeAd?.icon != null) {
                if (nativeAd?.icon?.drawable != null) {
                    iconView.setImageDrawable(nativeAd?.icon?.drawable)
                } else {
                    if (nativeObject != null && nativeAd?.icon?.uri != null) {
                        nativeObject?.displayIcon(iconView, nativeAd?.icon?.uri.toString())
                    }
                }
            } else {
                iconView.setImageResource(android.R.color.transparent)
            }

            nativeAdView?.iconView = iconView
        }
    }

    private fun attachContainer(container: MAdvertiseNativeContainer?) {
        if (container != null) {
            // The container is reset before the ad view is added as its sub parent.
            container.resetContainer()
            nativeAdView?.let { container.addSubParent(it) }
        }
    }

    private fun attachHeadlineView(container: MAdvertiseNativeContainer) {
        // The headline view is found by text: the first descendant TextView, in depth-first order,
        // whose text equals the ad's headline. This only works if the host has already set that
        // text.
        val headlineViews = container.descendants.filter {
            if (it is TextView) {
                (it.text == nativeAd?.headline)
            } else {
                false
            }
        }.toList()

        if (headlineViews.isNotEmpty()) {
            nativeAdView?.headlineView = headlineViews.first()
        } else {
            MNGLogger.log(logTag, "HeadlineView not found")
        }
    }

    /**
     * Loading native ad specific to ad network.
     */
    protected abstract fun performLoad(builder: AdLoader, configuration: NativeMediationConfiguration)

    fun loadNativeAd(mediationAdLoadConfiguration: NativeMediationConfiguration, listenerFactory: MediationListenerFactory<MNGNativeObject, AdEventListener>) {

        // Video starts unmuted; the AdChoices position and image URL mode come from the
        // configuration.
        val options = NativeAdOptions.Builder()
            .setAdChoicesPlacement(toAdChoicesPlacement(mediationAdLoadConfiguration.nativeAdPreference.adChoicesPosition))
            .setReturnUrlsForImageAssets(mediationAdLoadConfiguration.nativeAdPreference.returnUrlsForImageAssets)
            .setVideoOptions(
                VideoOptions.Builder()
                    .setStartMuted(false)
                    .build()
            )
            .build()

        val serverParamsBundle = mediationAdLoadConfiguration.serverParameters
        val adUnitId = serverParamsBundle.getString("unitId")

        // Without a unit id, nothing is requested and the factory is told of the failure right
        // away.
        if (adUnitId == null) {
            listenerFactory.onFailure(Exception("No AdUnitId found"))
            return
        }

        // Successful loads go through the companion, and load failures go back to the factory. The
        // subclass decides in performLoad how the built loader issues its request.
        val builder = AdLoaderFactory.createAdLoaderBuilder(context, adUnitId)
            .forNativeAd { ad -> onNativeAdLoaded(this, listenerFactory, ad) }
            .withNativeAdOptions(options)
            .withAdListener(object : AdListener() {

                override fun onAdClicked() {
                    mediationCallback?.onAdClicked()
                }

                override fun onAdFailedToLoad(adError: LoadAdError) {
                    listenerFactory.onFailure(Exception(adError.message))
                }
            }).build()

        performLoad(builder, mediationAdLoadConfiguration)
    }

    /**
     * The steps run in this order: the ad view goes into the container, the headline, icon and
     * call-to-action views are set, and media comes last. This way, in the video case, setNativeAd
     * follows the other asset assignments.
     */
    override fun registerViewForInteraction(container: MAdvertiseNativeContainer?, mediaContainerView: ViewGroup, iconView: ImageView?, callToActionView: View?) {

        // Before an ad loads the callback is null, so this failure goes unreported.
        if (container == null) {
            mediationCallback?.onFailure(
                IllegalArgumentException(
                    "MAdvertiseNativeContainer container can't be null"
                )
            )
            return
        }

        this.container = container
        // A new ad view that fills its parent is made on every call.
        nativeAdView = AdLoaderFactory.createNativeAdView(context)
        nativeAdView?.layoutParams = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            FrameLayout.LayoutParams.MATCH_PARENT
        )

        attachContainer(container)
        attachHeadlineView(container)
        attachIconView(iconView)
        attachCallToAction(callToActionView)
        attachMediaView(mediaContainerView)
    }

    open fun release() {
        // The image request is cleared while nativeAd is still set, so onLoadCleared can still
        // reset the main image before the ad is destroyed.
        Glide.with(context).clear(imageRequest)
        imageRequest = null

        // The callback is nulled first, so no events are forwarded while teardown runs.
        mediationCallback = null
        nativeAd?.destroy()
        nativeAd = null
        container?.resetContainer()
        container = null
        nativeAdView?.destroy()
        nativeAdView = null

        nativeObject?.destroy()
        nativeObject = null
    }

    companion object {
        /**
         * Being inside the companion lets this reach the holder's private state. The ad, the
         * native object and the listener are stored in that order, because the listener is built
         * from the object.
         */
        private fun onNativeAdLoaded(
            holder: GoogleNativeAdHolder,
            factory: MediationListenerFactory<MNGNativeObject, AdEventListener>,
            ad: NativeAd
        ) {
            holder.nativeAd = ad
            holder.nativeObject = holder.buildNativeObject(ad, holder.context)
            // The object was assigned on the line before.
            holder.mediationCallback = factory.createListener(holder.nativeObject!!)
        }
    }
}
