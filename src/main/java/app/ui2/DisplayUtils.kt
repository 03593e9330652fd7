/*
 * Converts density-independent values to pixels, either from a given context's screen density or
 * from the system resources' density with rounding.
 */
package app.ui2

import android.content.Context
import android.content.res.Resources

import java.util.concurrent.atomic.AtomicInteger

object DisplayUtils {
	private val nextId = AtomicInteger(DEFAULT_INDEX + 1)

	const val DEFAULT_INDEX = 0

	fun dpToPx(dp: Float, context: Context?): Float {
		val metrics = context!!.resources.displayMetrics
		// Example: densityDpi 480 gives a factor of 3, so 10 dp becomes 30 px; a null context
		// throws before this.
		val fpixels = metrics.densityDpi / 160f
		return fpixels * dp
	}

	/**
	 * Pixels of [dp] on this device's screen, rounded.
	 */
	fun toPixels(dp: Int): Int = (dp * Resources.getSystem().displayMetrics.density + 0.5f).toInt()
}
