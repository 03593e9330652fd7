/*
 * Builds a JSON description of the app, creative, device, placement and user for an ad manager.
 * The constructor prepares one empty nested object per category, and putValue writes a key either
 * into one of them or at the top level. populate fills all five categories from the manager, its
 * context, the package manager, Build and shared preferences, so json is complete only after
 * populate has run.
 */
package app.ads.json

import android.app.Activity
import android.content.Context
import android.content.SharedPreferences
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.os.Build
import android.util.Size
import logging.Logger
import org.json.JSONException
import org.json.JSONObject
import java.util.Locale
import orientation.OrientationUtils
import u2.PreferencesHelper
import visx.manager.AdManager
import app.ui.AdPositionCalculator

class JsonEnvironment {
    enum class JsonCategory(val key: String) {
        NONE("none"),
        APP("app"),
        CREATIVE("creative"),
        DEVICE("device"),
        PLACEMENT("placement"),
        USER("user")
    }

    /**
     * Replaced in init with an object holding the five category objects; putValue relies on them
     * being present.
     */
    var json: JSONObject = JSONObject()

    init {
        json = JSONObject().also {
            it.put(JsonCategory.APP.key, JSONObject())
            it.put(JsonCategory.CREATIVE.key, JSONObject())
            it.put(JsonCategory.DEVICE.key, JSONObject())
            it.put(JsonCategory.PLACEMENT.key, JSONObject())
            it.put(JsonCategory.USER.key, JSONObject())
        }
    }

    /**
     * NONE writes to the top level, and every other category writes into its nested object. A
     * JSONException, such as one from a missing category object or a non-finite number, is logged
     * as a warning and the value is dropped rather than thrown.
     */
    fun putValue(category: JsonCategory, key: String, value: Any) {
        try {
            if (category == JsonCategory.NONE) {
                json.put(key, value)
            } else {
                json.getJSONObject(category.key).put(key, value)
            }
        } catch (e: JSONException) {
            val errMsg = "JSON_ENV.put() exception: ${e.message}"
            Logger.warn(errMsg)
        }
    }

    fun populate(manager: AdManager) {
        val context: Context = manager.context

        with(JsonCategory.APP) {
            putValue(this, "platform", manager.deviceType)
            putValue(this, "hasRemoteConfig", hasRemoteConfig(context))
            putValue(this, "appName", AdViewUtils.appName(context) ?: "App name could not be acquired")
            // A missing package and a null versionName both yield an empty string.
            val appVersion: String = try {
                val pInfo: PackageInfo = context.packageManager.getPackageInfo(context.packageName, 0)
                pInfo.versionName ?: ""
            } catch (e: PackageManager.NameNotFoundException) {
                e.printStackTrace()
                ""
            }
            putValue(this, "appVersion", appVersion)
            // Unlike the lookup above, a NameNotFoundException here is not caught and propagates
            // out of populate.
            val packageInfo =
                context.packageManager.getPackageInfo(
                    context.packageName,
                    PackageManager.GET_ACTIVITIES
                )

            // Minimum API level required by this package's application, or
            // 1 if unknown.
            val targetAPI: Long =
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    packageInfo.applicationInfo.minSdkVersion.toLong()
                } else {
                    1
                }

            // The minSdkVersion value is stored under the key "minTarget".
            putValue(this, "minTarget", targetAPI)
        }

        with(JsonCategory.CREATIVE) { putValue(this, "placementType", manager.placementType) }

        with(JsonCategory.DEVICE) {
            putValue(this, "os", "Android")
            putValue(this, "osVersion", Build.VERSION.RELEASE)
            putValue(this, "orientation", OrientationUtils.getOrientation(context))
            // The context is cast to Activity, so populate needs a manager whose context is an
            // Activity. Both dimensions come from AdPositionCalculator and are stored as doubles;
            // for example, a 1080 by 2340 screen gives width 1080.0 and height 2340.0.
            val screenSize = JSONObject().put("width", Size(
                AdPositionCalculator.getScreenWidth(context as Activity),
                AdPositionCalculator.getScreenHeight(context),
            ).width.toDouble()).put("height", Size(
                AdPositionCalculator.getScreenWidth(context),
                AdPositionCalculator.getScreenHeight(context),
            ).height.toDouble())

            putValue(this, "screenSize", screenSize)
            putValue(this, "manufacturer", Build.MANUFACTURER)
            putValue(this, "model", Build.MODEL)
            putValue(this, "browserLanguage", Locale.getDefault().language)
        }

        with(JsonCategory.PLACEMENT) {
            // Records the anchor view's simple class name, or an empty string when there is no
            // anchor view.
            putValue(this, "anchorViewType", manager.anchorView?.javaClass?.simpleName ?: "")
            val publisherSize = JSONObject().put("width", manager.webWidth).put("height", manager.contentHeight)
            putValue(this, "publisherSize", publisherSize)
            putValue(this, "isMediation", false)
            putValue(this, "auid", manager.adUnitId)
        }

        with(JsonCategory.USER) {
            putValue(this, "idType", "aaid")
            val sp: SharedPreferences = PreferencesHelper.getDefault(context)
            // Reads the IAB TCF consent string from the default preferences and falls back to an
            // empty string when it is absent.
            putValue(this, "consentString", sp.getString("IABTCF_TCString","")?: "")
        }
    }

    companion object {
        /**
         * True only when the stored value is non-empty and differs from the "not.stored" default
         * returned for a missing key.
         */
        @JvmStatic
        fun hasRemoteConfig(context: Context) : Boolean {
            // Check the shared pref if the remote config was saved
            val it = PreferencesHelper.getDefault(context).getString("json.shared.pref.key", "not.stored")

            return (it != null && it.length > 0 && it != "not.stored")
        }
    }
}
