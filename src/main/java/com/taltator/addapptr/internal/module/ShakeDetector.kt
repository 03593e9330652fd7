/*
 * Turns accelerometer readings into shake events. It counts readings whose magnitude minus gravity
 * reaches the threshold, inside a one-second window that starts at the first such reading. The
 * count and the window start are plain fields, updated on each sensor callback.
 */
package com.taltator.addapptr.internal.module

import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import kotlin.math.sqrt

/**
 * Accelerometer listener that reports a shake: [SHAKES_NEEDED] jolts, each stronger than a third of
 * the sensor's range beyond gravity, within [SHAKE_WINDOW_MILLIS].
 */
internal class ShakeDetector(maxRange: Float, private val listener: OnShakeListener) : SensorEventListener {

    interface OnShakeListener {
        fun onShake()
    }

    private val threshold = maxRange / 3
    private var firstJoltTime = 0L
    private var jolts = 0

    override fun onSensorChanged(event: SensorEvent) {
        val x = event.values[0]
        val y = event.values[1]
        val z = event.values[2]
        // At rest the magnitude is about 9.81, so this is near 0. With a range of 39.2 the
        // threshold is about 13.07, so a magnitude of 23 counts.
        val acceleration = sqrt(x * x + y * y + z * z) - GRAVITY
        if (acceleration < threshold) return
        val now = System.currentTimeMillis()
        // A jolt more than a second after the first one of a run starts a new run. After a shake
        // the count is 0, so the next jolt also starts fresh.
        if (jolts == 0 || now - firstJoltTime > SHAKE_WINDOW_MILLIS) {
            firstJoltTime = now
            jolts = 0
        }
        jolts++
        if (jolts >= SHAKES_NEEDED) {
            jolts = 0
            listener.onShake()
        }
    }

    override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) {}

    companion object {
        private const val GRAVITY = 9.81f
        private const val SHAKES_NEEDED = 3
        private const val SHAKE_WINDOW_MILLIS = 1000L
    }
}
