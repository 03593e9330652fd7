/*
 * Interface that supplies the language and the time zone id as strings.
 */
package app.system

/**
 * Supplies the user's language and time zone.
 */
interface LocaleProvider {
    fun getLanguage(): String
    fun getTimeZoneId(): String
}
