/*
 * Builds the feature map afresh on every call from the device's hardware and the app's granted
 * permissions.
 */
package qe

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager

/**
 * What the device offers the creative (MRAID supports()).
 */
object FeatureSupport {
    @JvmStatic
    fun supportedFeatures(context: Context): Map<String, Boolean> {
        val pm = context.packageManager
        // sms and tel rest only on telephony hardware, so both are false without it.
        val telephony = pm.hasSystemFeature(PackageManager.FEATURE_TELEPHONY)
        fun granted(permission: String) =
            context.checkCallingOrSelfPermission(permission) == PackageManager.PERMISSION_GRANTED
        // calendar and inlineVideo are always true; location needs either the fine or the coarse
        // permission.
        return mapOf(
            "sms" to telephony,
            "tel" to telephony,
            "calendar" to true,
            "storePicture" to granted(Manifest.permission.WRITE_EXTERNAL_STORAGE),
            "inlineVideo" to true,
            "location" to (granted(Manifest.permission.ACCESS_FINE_LOCATION) || granted(Manifest.permission.ACCESS_COARSE_LOCATION)),
        )
    }
}
