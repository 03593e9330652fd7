/*
 * The query string is cut off before guessing, so ".../a.png?x=1" still gives "image/png".
 */
package utils

import java.net.URLConnection

object AppUtils {
    /** The MIME type the URL's file name suggests ("image/png" for ".../a.png"), or null. */
    @JvmStatic
    fun getContentType(url: String): String? = URLConnection.guessContentTypeFromName(url.substringBefore('?'))
}
