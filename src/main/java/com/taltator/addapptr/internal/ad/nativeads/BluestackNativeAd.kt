/*
 * Loads a Bluestack native ad from an "appId:placementId" adId. The SDK is first set up through
 * BluestackHelper, then a SolteBexFactory is built with native and click listeners and asked to
 * load a native object. The loaded object feeds title, body, call to action and social context to
 * the getters, and its badge bitmap becomes an ImageView used as the branding logo. attachToLayout
 * registers views only when they have the types Bluestack needs, and unloadInternal releases the
 * factory and the object and clears every reference.
 */
package com.taltator.addapptr.internal.ad.nativeads

import android.app.Activity
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.taltator.addapptr.internal.ad.NativeAd
import com.taltator.addapptr.internal.ad.networkhelpers.BluestackHelper
import com.taltator.addapptr.internal.module.Logger
import com.soltebex.SolteBexFactory
import com.soltebex.MNGNativeObject
import com.soltebex.listener.MNGClickListener
import com.soltebex.listener.MNGNativeListener
import com.soltebex.views.MAdvertiseNativeContainer

/**
 * NativeAd fetched from Bluestack network.
 */
internal class BluestackNativeAd : NativeAd() {
    override val advertiser: String?
        get() = mngNativeObject?.socialContext
    /**
     * Built from the loaded object's badge in nativeObjectDidLoad, and null until then.
     */
    override val brandingLogo: View?
        get() = bluestackBrandingLogo
    override val callToAction: String?
        get() = mngNativeObject?.callToAction
    override val description: String?
        get() = mngNativeObject?.body
    override val iconUrl: String?
        get() = null
    override val imageUrl: String?
        get() = null
    override val isExpired: Boolean
        get() = false
    override val title: String?
        get() = mngNativeObject?.title

    private var solteBexNativeAdsFactory: SolteBexFactory? = null
    private var mngNativeObject: MNGNativeObject? = null
    private var bluestackBrandingLogo: ImageView? = null

    override val isReady: Boolean
        get() = mngNativeObject != null

    override fun loadInternal(activity: Activity, adId: String): Boolean {
        val keys = adId.split(":".toRegex()).toTypedArray()
        if (keys.size >= 2) {
            val appId = keys[0]
            val placementId = keys[1]
            var returnValue: Boolean
            try {
                // This returns false when the SDK was already set up with a different appId, and
                // in that case the failure is reported at once, during this call.
                if (BluestackHelper.initialize(activity, appId)) {
                    // For appId "123" and placementId "456", this gives "/123/456".
                    val placementIdWithSlashes = String.format("/%s/%s", appId, placementId)
                    val factory = SolteBexFactory(activity).apply {
                        this.placementId = placementIdWithSlashes
                        nativeListener = createMngNativeListener()
                        clickListener = createMngClickListener()
                        // Both listeners are set before loadNative so the load result has a
                        // target. The preference can be null when there is neither a location nor
                        // targeting information.
                        loadNative(BluestackHelper.createMngPreference(activity, targetingInformation))
                    }
                    solteBexNativeAdsFactory = factory
                    returnValue = true
                } else {
                    returnValue = false
                    notifyListenerThatAdFailedToLoad("Failed to initialise Bluestack SDK")
                }
            } catch (ex: Exception) {
                returnValue = false
                notifyListenerThatAdFailedToLoad(ex.message)
            }
            return returnValue
        } else {
            // Not enough elements inside adId
            if (Logger.isLoggable(Log.WARN)) {
                Logger.log(Log.WARN, Logger.formatMessage(BluestackNativeAd::class.java, "Not enough arguments for Bluestack config! Check your network key configuration."))
            }
            notifyListenerThatAdFailedToLoad("AdId does not have two required parts")
        }
        return false
    }

    private fun createMngClickListener(): MNGClickListener? {
        return MNGClickListener {
            notifyListenerPauseForAd()
            notifyListenerThatAdWasClicked()
        }
    }

    private fun createMngNativeListener(): MNGNativeListener? {
        return object : MNGNativeListener {
            override fun nativeObjectDidLoad(obj: MNGNativeObject) {
                val icon = ImageView(activity)
                icon.setImageBitmap(obj.badge)
                // The logo and the object are stored before the listener is notified, so the
                // getters and isReady already hold values when that callback runs.
                bluestackBrandingLogo = icon
                mngNativeObject = obj
                notifyListenerThatAdWasLoaded()
            }

            override fun nativeObjectDidFail(exp: Exception) {
                notifyListenerThatAdFailedToLoad(exp.localizedMessage)
            }
        }
    }

    override fun attachToLayout(parent: ViewGroup, iconView: View?, imageView: View?, brandingLogoView: View?) {
        super.attachToLayout(parent, iconView, imageView, brandingLogoView)
        // Registration needs a MAdvertiseNativeContainer parent, a ViewGroup icon and an ImageView
        // image. Any other mix is only logged, with no failure notified.
        if (parent is MAdvertiseNativeContainer && iconView is ViewGroup && imageView is ImageView) {
            mngNativeObject?.registerViewForInteraction(parent, iconView, imageView, brandingLogoView)
        } else {
            if (Logger.isLoggable(Log.ERROR)) {
                Logger.log(Log.ERROR, Logger.formatMessage(this, "Failed to attach Bluestack Native Ad to layout. Passed views do not match Bluestack requirements."))
            }
        }
    }

    override fun unloadInternal() {
        super.unloadInternal()
        // After this, isReady is false and every asset getter returns null again.
        solteBexNativeAdsFactory?.releaseMemory()
        solteBexNativeAdsFactory = null
        mngNativeObject?.destroy()
        mngNativeObject = null
        bluestackBrandingLogo = null
    }
}
