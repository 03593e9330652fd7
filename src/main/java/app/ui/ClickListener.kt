/*
 * Callbacks from a rendered ad: shown, hidden, paused, destroyed, closed, and a URL to open.
 */
package app.ui

/**
 * What a rendered ad's user does with it.
 */
interface ClickListener {
    fun onShown()
    fun onHidden()
    fun onPaused()
    fun onDestroyed()
    fun onClosed()

    /**
     * The ad asked to open this URL (a click).
     */
    fun openUrl(url: String?)
}
