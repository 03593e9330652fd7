package com.dravolin.helper.data

import android.content.Context
import android.content.SharedPreferences

/**
 * The location library's own settings: the app id and the forced debug state ("1" on, "0" off).
 */
class PreferenceSharedHelper private constructor(private val preferences: SharedPreferences) {

    companion object {
        private const val PREFERENCES = "dravolin_preferences"
        private const val APP_ID = "app_id"
        private const val FORCE_DEBUG = "force_debug"

        @JvmStatic
        fun getInstance(context: Context): PreferenceSharedHelper? =
            PreferenceSharedHelper(context.applicationContext.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE))
    }

    fun setAppId(appId: String?) {
        preferences.edit().putString(APP_ID, appId).apply()
    }

    fun getAppId(): String? = preferences.getString(APP_ID, null)

    fun setForceDebugState(state: String) {
        preferences.edit().putString(FORCE_DEBUG, state).apply()
    }

    fun isDebug(): Boolean = preferences.getString(FORCE_DEBUG, "0") == "1"
}
