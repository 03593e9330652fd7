package com.taltator.addapptr.internal.module

import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import kotlin.math.min
import kotlin.math.sqrt

/**
 * Listens to the accelerometer and reports a shake: [SHAKE_COUNT] jolts, each at least
 * [MIN_JOLT_GAP_MS] after the one before (so one jolt's samples count once) and at most
 * [MAX_JOLT_GAP_MS] after it. A jolt is a reading whose strength reaches a share of the sensor's
 * [maxRange], capped so that a wide-range sensor needs no harder shake than a common one.
 */
internal class ShakeDetector(maxRange: Float, private val listener: OnShakeListener) : SensorEventListener {

    interface OnShakeListener {
        fun onShake()
    }

    private val joltThreshold = min(maxRange * RANGE_SHARE, MAX_JOLT_THRESHOLD)
    private var lastJoltMillis = 0L
    private var joltCount = 0

    override fun onSensorChanged(event: SensorEvent) {
        if (event.values.size < 3) {
            return
        }
        val x = event.values[0]
        val y = event.values[1]
        val z = event.values[2]
        if (sqrt(x * x + y * y + z * z) < joltThreshold) {
            return
        }
        val nowMillis = event.timestamp / NANOS_PER_MILLI
        val gap = nowMillis - lastJoltMillis
        if (joltCount > 0 && gap < MIN_JOLT_GAP_MS) {
            return
        }
        joltCount = if (joltCount > 0 && gap <= MAX_JOLT_GAP_MS) joltCount + 1 else 1
        lastJoltMillis = nowMillis
        if (joltCount >= SHAKE_COUNT) {
            joltCount = 0
            listener.onShake()
        }
    }

    override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) {
    }

    companion object {
        private const val RANGE_SHARE = 0.75f
        private const val MAX_JOLT_THRESHOLD = 2.5f * SensorManager.GRAVITY_EARTH
        private const val SHAKE_COUNT = 3
        private const val MIN_JOLT_GAP_MS = 100L
        private const val MAX_JOLT_GAP_MS = 500L
        private const val NANOS_PER_MILLI = 1_000_000L
    }
}
