package com.taltator.addapptr.internal.module

import android.content.Context
import android.text.format.DateUtils
import android.util.TypedValue
import com.taltator.addapptr.internal.Version

internal object Utils {
    fun convertDpToPixel(context: Context, dp: Int): Int =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp.toFloat(), context.resources.displayMetrics).toInt()

    fun isToday(timestamp: Long) = DateUtils.isToday(timestamp)

    fun getSDKVersion() = Version.NAME
}
