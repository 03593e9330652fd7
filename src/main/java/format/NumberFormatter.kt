/*
 * Rounds to two decimals in the US locale, then trims. The dot shields the zeros of the integer
 * part: "100.00" first loses its zeros to become "100.", and then loses its dot to become "100".
 */
package format

import java.util.Locale

/**
 * Writes a number for the creative's script: at most two decimals, a dot as separator, no
 * trailing zeros ("320", "50.5").
 */
object NumberFormatter {
    @JvmStatic
    fun format(value: Float): String {
        val text = String.format(Locale.US, "%.2f", value)
        return text.trimEnd('0').trimEnd('.')
    }
}
