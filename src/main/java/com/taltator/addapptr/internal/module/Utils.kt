/*
 * Converts dp to pixels with the display density and truncates toward zero. For example, 10 dp at
 * density 1.5 gives 15.
 */
package com.taltator.addapptr.internal.module

import android.content.Context
import android.util.TypedValue

internal object Utils {
    fun convertDpToPixel(context: Context, dp: Int): Int =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp.toFloat(), context.resources.displayMetrics).toInt()
}
