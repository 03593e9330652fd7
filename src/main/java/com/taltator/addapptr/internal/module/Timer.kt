/*
 * Schedules the action on the main looper through one Handler and one Runnable. start first clears
 * any pending post, then posts at once or after the interval. When repeating, the runnable queues
 * its next run before it calls the action. An action that calls stop() therefore removes that
 * queued run, and remainingTime reads startTime, which is reset at every run.
 */
package com.taltator.addapptr.internal.module

import android.os.Handler
import android.os.Looper

/**
 * Runs an action on the main thread after [interval] ms, once or again every interval when
 * [repeating]. With [startNow] the action also runs at once on start.
 */
internal class Timer(
    interval: Long,
    private val action: () -> Unit,
    private val repeating: Boolean,
    private val startNow: Boolean
) {
    /**
     * Takes effect from the next start or run.
     */
    var interval = interval
    private val handler = Handler(Looper.getMainLooper())
    private var startTime = 0L
    var isRunning = false
        private set

    private val runnable = object : Runnable {
        override fun run() {
            // Reset at each run so remainingTime counts from this run. For example, with interval
            // 5000 and 2000 ms since the run, it returns 3000.
            startTime = System.currentTimeMillis()
            if (repeating) {
                handler.postDelayed(this, this@Timer.interval)
            } else {
                isRunning = false
            }
            action()
        }
    }

    fun start() {
        // Stopping first means a second start restarts the count instead of leaving two runs
        // queued.
        stop()
        isRunning = true
        startTime = System.currentTimeMillis()
        if (startNow) {
            handler.post(runnable)
        } else {
            handler.postDelayed(runnable, interval)
        }
    }

    fun stop() {
        handler.removeCallbacks(runnable)
        isRunning = false
    }

    fun destroy() = stop()

    /**
     * Milliseconds until the action next runs, 0 when stopped.
     */
    val remainingTime: Long
        get() = if (isRunning) maxOf(0L, startTime + interval - System.currentTimeMillis()) else 0L
}
