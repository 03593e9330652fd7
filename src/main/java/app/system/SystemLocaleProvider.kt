/*
 * Supplies the JVM default locale's language and the default time zone id.
 */
package app.system

import java.util.Locale
import java.util.TimeZone

class SystemLocaleProvider : LocaleProvider {
    override fun getLanguage() = Locale.getDefault().language
    override fun getTimeZoneId() = TimeZone.getDefault().id
}
