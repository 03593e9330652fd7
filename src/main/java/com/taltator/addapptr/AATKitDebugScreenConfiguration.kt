/*
 * Holds the toggles and branding for a debug screen, where every show flag starts as true. The
 * logo comes either from a Drawable or from a drawable resource id, depending on which constructor
 * is used, and the title is set alongside it.
 */
package com.taltator.addapptr

import android.graphics.drawable.Drawable
import androidx.annotation.DrawableRes

class AATKitDebugScreenConfiguration {
  var showBundleId: Boolean = true
  var showTestMode: Boolean = true
  var showLoadedAndLoadingAds: Boolean = true
  var showAvailableNetworks: Boolean = true
  var showDisabledNetworks: Boolean = true
  var showRemovedNetworkSDKs: Boolean = true
  var showUnsupportedNetworks: Boolean = true
  var showExtraSDKs: Boolean = true
  var showConsent: Boolean = true
  var showAdvertisingId: Boolean = true
  /**
   * Internal, so only code in the same module can change it; it starts as Left.
   */
  internal var logoAlignment: AATKitShakeScreenLogoAlignment = AATKitShakeScreenLogoAlignment.Left
  var showDeviceType: Boolean = true
  @DrawableRes
  var appLogoFromResources: Int? = null
    /**
     * The private setters mean the logo and title can be set only through a constructor.
     */
    private set
  var title: String? = null
    private set
  var appLogoDrawable: Drawable? = null
    private set

  constructor(logoDrawable: Drawable?, title: String?) {
    // The resource id stays null, so only the Drawable logo is set.
    this.appLogoDrawable = logoDrawable
    this.title = title
  }

  constructor(@DrawableRes logoResource: Int, title: String?) {
    // The Drawable stays null, so only the resource logo is set.
    this.appLogoFromResources = logoResource
    this.title = title
  }

  enum class AATKitShakeScreenLogoAlignment {
    Center,
    Left,
    Right
  }
}
