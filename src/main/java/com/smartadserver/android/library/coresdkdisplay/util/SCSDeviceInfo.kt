/*
 * Reports the device's model, OS release and language from the platform, and whether it is a phone
 * or a tablet from the screen configuration of SCSAppUtil's context.
 */
package com.smartadserver.android.library.coresdkdisplay.util

import android.content.res.Configuration
import android.os.Build
import java.util.Locale

/**
 * Device metadata. The device type comes from the app's screen, once the app's context is known
 * (see [SCSAppUtil.getSharedInstance]).
 */
object SCSDeviceInfo : SCSDeviceInfoInterface {

    enum class DeviceType { UNKNOWN, PHONE, TABLET }

    override fun getModelName(): String = Build.MODEL

    override fun getVersion(): String = Build.VERSION.RELEASE

    override fun getLocaleLanguage(): String = Locale.getDefault().language

    override fun getDeviceType(): DeviceType {
        // UNKNOWN until SCSAppUtil has a shared instance.
        val configuration = SCSAppUtil.appContext?.resources?.configuration ?: return DeviceType.UNKNOWN
        // A smallest width of 600 dp or more counts as a tablet: 800 gives TABLET, 411 gives
        // PHONE, and an undefined width gives PHONE.
        return if (configuration.smallestScreenWidthDp != Configuration.SMALLEST_SCREEN_WIDTH_DP_UNDEFINED &&
            configuration.smallestScreenWidthDp >= 600
        ) DeviceType.TABLET else DeviceType.PHONE
    }
}
