/*
 * Reads the maker and the default locale's language from the platform on each call.
 */
package device

import android.os.Build
import java.util.Locale

object DeviceNames {
    fun deviceMake(): String? = Build.MANUFACTURER

    fun language(): String? = Locale.getDefault().language
}
