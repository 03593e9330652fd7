/*
 * Opens, in private mode, the file named after the package plus "_preferences". This is the same
 * file Android's default shared preferences use, so values written there by other code are visible
 * here.
 */
package u2

import android.content.Context
import android.content.SharedPreferences

/**
 * The app's default shared preferences, where the publisher and its consent tool store the shared
 * user id, its namespace and the IAB TCF strings.
 */
object PreferencesHelper {
    @JvmStatic
    fun getDefault(context: Context): SharedPreferences =
        context.getSharedPreferences(context.packageName + "_preferences", Context.MODE_PRIVATE)
}
