/*
 * Rendering callbacks: ready or failed, then hidden, paused, destroyed and closed.
 */
package app.ui2

/**
 * How rendering an ad's markup goes.
 */
interface ReadyCallback {
    fun onReady()
    fun onRenderFailed()
    fun onHidden()
    fun onPaused()
    fun onDestroyed()
    fun onClosed()
}
