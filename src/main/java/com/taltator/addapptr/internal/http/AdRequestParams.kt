/*
 * Reads the AATKit controller's configuration at call time, so each answer reflects the current
 * configuration. Every getter copes with a missing controller or configuration by returning null
 * or 0.
 */
package com.taltator.addapptr.internal.http

import android.os.Build
import com.taltator.addapptr.AATKit

/**
 * Values the library sends with its requests and shows on the debug screen.
 */
internal object AdRequestParams {
    fun getAppID(): String? = AATKit.adController?.configuration?.application?.packageName

    fun getModel(): String = Build.MANUFACTURER + " " + Build.MODEL

    /**
     * In test mode the rules of the test account are asked for instead of the app's.
     */
    fun getTestAppId(): Int = AATKit.adController?.configuration?.testModeAccountId ?: 0

    /**
     * This build has no test bundle setting.
     */
    fun getTestAppBundle(): String? = null
}
