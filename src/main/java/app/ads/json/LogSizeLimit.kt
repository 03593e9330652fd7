/*
 * A mutable map of log size limits with a lookup that falls back to 0, plus a lenient integer
 * parser for size strings.
 */
package app.ads.json

/**
 * Parses the size strings that creatives and the ad server send, and holds the size limits (in KB)
 * of the SDK's log file.
 */
object LogSizeLimit {
    /**
     * Limits in KB by key; a key with no entry has limit 0, which the log writers read as "the
     * default limit".
     */
    @JvmField
    val limits: HashMap<String, Long> = HashMap()

    @JvmStatic
    fun limit(key: String): Long = limits[key] ?: 0L

    /**
     * "320" and "320.7" both give 320; null gives 0. Any other text throws NumberFormatException.
     */
    @JvmStatic
    fun parseSize(value: String?): Int {
        if (value == null) {
            return 0
        }
        return value.trim().toDouble().toInt()
    }

    /** The same as parseSize(this), for callers that read it off the string. */
    @JvmName("parseSizeOf")
    fun String?.parseSize(): Int = parseSize(this)
}
