/*
 * Builds the log message recording whether the CCPA opt-out is set.
 */
package consent

import com.criteo.publisher.logging.LogMessage

object CcpaLogMessages {

    @JvmStatic
    fun optOutMessage(enabled: Boolean) =
        LogMessage(message = "CCPA opt-out set: $enabled")
}
