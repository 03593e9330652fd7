/*
 * Wraps the consent-string parser in one shared instance. It returns null below Android N, and
 * also when parsing throws any exception.
 */
package bidding

import android.os.Build
import consent2.TcfConsentData
import consent2.TcfConsentParser

class TcfConsentDecoder private constructor() {
    fun parse(consentString: String?): TcfConsentData? {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return try {
                TcfConsentParser.parse(consentString)
            } catch (e: Exception) {
                null
            }
        }
        return null
    }

    companion object {
        @JvmField
        var instance = TcfConsentDecoder()
    }
}
