/*
 * Model and time zone are read from the platform on each call; the connection type is whatever was
 * last stored in the volatile field.
 */
package environment

import android.os.Build
import java.util.TimeZone

/**
 * The device's environment for ad requests. The connection type is null until it is known.
 */
object EnvironmentInfo {
    @Volatile
    var connection: String? = null

    fun connectionType(): String? = connection

    fun deviceModel(): String? = Build.MODEL

    fun timezoneId(): String? = TimeZone.getDefault().id
}
