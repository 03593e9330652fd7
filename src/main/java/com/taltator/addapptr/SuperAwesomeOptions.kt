/*
 * Holds the ad settings for banner, interstitial and rewarded video as mutable, nullable
 * properties, grouped in one container object. A shared interface carries the parental gate and
 * bumper page settings, and a sub-interface adds orientation and close button state for the two
 * fullscreen formats. Each options class has a no-argument constructor that uses the property
 * defaults. It also has a secondary constructor with the same defaults, which calls the
 * no-argument constructor and then overwrites every property.
 */
package com.taltator.addapptr

import android.graphics.drawable.Drawable

/**
 * Any of the three slots may be null. The internal constructor means only code in this module can
 * build the container, but the nested option classes are public and can be built anywhere.
 */
class SuperAwesomeOptions internal constructor(
        var bannerOptions: BannerOptions?,
        var interstitialAdOptions: InterstitialAdOptions?,
        var rewardedVideoOptionsOptions: RewardedVideoOptions?
) {

    /**
     * The types are nullable, so a caller can set a value to null through the property, even
     * though every implementation starts from false or null.
     */
    interface NetworkOptions {
        var parentalGateEnabled: Boolean?
        var bumperPageEnabled: Boolean?
        var bumperPageCustomAppName: String?
        var bumperPageLogo: Drawable?
    }

    /**
     * These are the fullscreen-only settings; both InterstitialAdOptions and RewardedVideoOptions
     * implement them.
     */
    interface InterstitialNetworkOption : NetworkOptions {
        var orientation: Orientation?
        var closeButtonState: CloseButtonState?
    }

    class BannerOptions() : NetworkOptions {
        override var parentalGateEnabled: Boolean? = false
        override var bumperPageEnabled: Boolean? = false
        override var bumperPageCustomAppName: String? = null
        override var bumperPageLogo: Drawable? = null
        /**
         * Only banners have this flag, and it defaults to true, while every other Boolean here
         * defaults to false.
         */
        var isBackgroundTransparent: Boolean? = true

        /**
         * The defaults match the property initializers, so leaving out an argument gives the same
         * value as the no-argument constructor. The first two flags are non-null here, so only the
         * property setters can make them null.
         */
        constructor(
                parentalGateEnabled: Boolean = false,
                bumperPageEnabled: Boolean = false,
                bumperPageCustomAppName: String? = null,
                bumperPageLogo: Drawable? = null,
                isBackgroundTransparent: Boolean? = true
        ) : this() {
            // These assignments run after this() has applied the initializers, so each passed
            // value replaces the default.
            this.parentalGateEnabled = parentalGateEnabled
            this.bumperPageEnabled = bumperPageEnabled
            this.bumperPageCustomAppName = bumperPageCustomAppName
            this.bumperPageLogo = bumperPageLogo
            this.isBackgroundTransparent = isBackgroundTransparent
        }
    }

    class InterstitialAdOptions() : InterstitialNetworkOption {
        override var parentalGateEnabled: Boolean? = false
        override var bumperPageEnabled: Boolean? = false
        override var bumperPageCustomAppName: String? = null
        override var bumperPageLogo: Drawable? = null
        /**
         * Orientation ANY and close button ENABLED are the fullscreen defaults, and the secondary
         * constructor repeats them.
         */
        override var orientation: Orientation? = Orientation.ANY
        override var closeButtonState: CloseButtonState? = CloseButtonState.ENABLED

        constructor(
                parentalGateEnabled: Boolean = false,
                bumperPageEnabled: Boolean = false,
                bumperPageCustomAppName: String? = null,
                bumperPageLogo: Drawable? = null,
                orientation: Orientation? = Orientation.ANY,
                closeButtonState: CloseButtonState? = CloseButtonState.ENABLED
        ) : this() {
            this.parentalGateEnabled = parentalGateEnabled
            this.bumperPageEnabled = bumperPageEnabled
            this.bumperPageCustomAppName = bumperPageCustomAppName
            this.bumperPageLogo = bumperPageLogo
            this.orientation = orientation
            this.closeButtonState = closeButtonState
        }
    }

    class RewardedVideoOptions() : InterstitialNetworkOption {
        override var parentalGateEnabled: Boolean? = false
        override var bumperPageEnabled: Boolean? = false
        override var bumperPageCustomAppName: String? = null
        override var bumperPageLogo: Drawable? = null
        override var orientation: Orientation? = Orientation.ANY
        override var closeButtonState: CloseButtonState? = CloseButtonState.ENABLED
        /**
         * These three flags exist only for rewarded video and all start as false.
         */
        var closeButtonAtEnd: Boolean? = false
        var smallClickEnabled: Boolean? = false
        var closeButtonWarningEnabled: Boolean? = false

        /**
         * Unlike the other two classes, the parental gate and bumper page flags here accept null,
         * while the three rewarded-only flags do not.
         */
        constructor(
                parentalGateEnabled: Boolean? = false,
                bumperPageEnabled: Boolean? = false,
                bumperPageCustomAppName: String? = null,
                bumperPageLogo: Drawable? = null,
                orientation: Orientation? = Orientation.ANY,
                closeButtonState: CloseButtonState? = CloseButtonState.ENABLED,
                closeButtonAtEnd: Boolean = false,
                smallClickEnabled: Boolean = false,
                closeButtonWarningEnabled: Boolean = false
        ) : this() {
            this.parentalGateEnabled = parentalGateEnabled
            this.bumperPageEnabled = bumperPageEnabled
            this.bumperPageCustomAppName = bumperPageCustomAppName
            this.bumperPageLogo = bumperPageLogo
            this.orientation = orientation
            this.closeButtonState = closeButtonState
            this.closeButtonAtEnd = closeButtonAtEnd
            this.smallClickEnabled = smallClickEnabled
            this.closeButtonWarningEnabled = closeButtonWarningEnabled
        }
    }

    enum class Orientation {
        ANY,
        PORTRAIT,
        LANDSCAPE
    }

    enum class CloseButtonState {
        ENABLED,
        ENABLED_NO_DELAY,
        DISABLED
    }
}
