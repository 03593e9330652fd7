/*
 * Reads the screen size and density through the application context, once at construction and
 * again on each updateScreenMetrics call.
 */
package app.ui2

import android.content.Context

import app.screen.ScreenUtils

class ScreenMetrics(context: Context) {
    private val appContext: Context? = context.applicationContext

    init {
        updateScreenMetrics()
    }

    fun updateScreenMetrics() {
        val screenSize = ScreenUtils.getScreenSize(appContext)
        screenSize.x.toString()
        screenSize.y.toString()

        appContext?.let {
            val density = it.resources.displayMetrics.density
        }
    }
}
