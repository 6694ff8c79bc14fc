/*
 * Detects a shake on the default accelerometer and calls onShake. It registers for the sensor when
 * constructed and again on each onResume, and unregisters on onPause through the observed
 * lifecycle. Each event compares the sum of the three axes with the last accepted reading. A jump
 * above MIN_FORCE counts as a direction change if it comes within
 * MAX_PAUSE_BETWEEN_DIRECTION_CHANGE ms of the previous change. MIN_DIRECTION_CHANGE such changes
 * inside MAX_TOTAL_DURATION_OF_SHAKE ms fire onShake and reset all state.
 */
package com.talribex.community.common

import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import kotlin.math.absoluteValue

/**
 * Performs action when shake is detected
 */
class ShakeEventListener(
    lifecycleOwner: LifecycleOwner,
    private val sensorManager: SensorManager,
    private val onShake: () -> Unit = {},
): SensorEventListener, DefaultLifecycleObserver {

    companion object {

        /**
         * Minimum force of shaking
         */
        private const val MIN_FORCE = 10

        /**
         * Minimum direction change in duration
         */
        private const val MIN_DIRECTION_CHANGE = 3

        /**
         * Maximum Pause between direction changed
         */
        private const val MAX_PAUSE_BETWEEN_DIRECTION_CHANGE = 200

        /**
         * Maximum total duration of shake
         */
        private const val MAX_TOTAL_DURATION_OF_SHAKE = 400
    }

    // These hold the last accepted jolt, not the previous sample. After a reset they are zero, so
    // the next event is compared against zeros.
    private var lastX = 0.0f
    private var lastY = 0.0f
    private var lastZ = 0.0f

    /**
     * Shake detection
     */
    private var mFirstDirectionChangeTime = 0L
    private var mDirectionChangeCount = 0
    private var mLastDirectionChangeTime = 0L

    init {
        sensorManager
            .registerListener(
                this,
                sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
                SensorManager.SENSOR_DELAY_UI
            )
        // Observing the lifecycle lets onPause and onResume drive unregistering and
        // re-registering.
        lifecycleOwner.lifecycle.addObserver(this)
    }

    private fun resetShakeParameters() {
        mFirstDirectionChangeTime = 0
        mDirectionChangeCount = 0
        mLastDirectionChangeTime = 0
        lastX = 0f
        lastY = 0f
        lastZ = 0f
    }

    override fun onAccuracyChanged(sensor: Sensor, accuracy: Int) {}

    override fun onPause(owner: LifecycleOwner) {
        sensorManager.unregisterListener(this)
    }

    override fun onResume(owner: LifecycleOwner) {
        sensorManager.registerListener(
            this,
            sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
            SensorManager.SENSOR_DELAY_UI
        )
    }

    override fun onSensorChanged(se: SensorEvent) {
        val x = se.values[0]
        val y = se.values[1]
        val z = se.values[2]
        // Force is the absolute change of the axis sum, not a vector length. For example, a sum
        // moving from 2 to 14 gives 12, which exceeds 10. Opposite changes on two axes cancel out.
        val force = (x + y +z - lastX - lastY - lastZ).absoluteValue
        if (force > MIN_FORCE) {
            val now = System.currentTimeMillis()
            // First direction change of a possible shake
            if (mFirstDirectionChangeTime == 0L) {
                // Seeding the last-change time with now makes lastChangeWasAgo 0, so the first
                // strong jolt always counts.
                mFirstDirectionChangeTime = now
                mLastDirectionChangeTime = now
            }
            val lastChangeWasAgo = now - mLastDirectionChangeTime
            // Times come from the wall clock. A jolt 200 ms or more after the previous change
            // drops the partial shake.
            if (lastChangeWasAgo< MAX_PAUSE_BETWEEN_DIRECTION_CHANGE) {
                // Only accepted jolts move the reference reading; weaker samples never update
                // lastX, lastY or lastZ.
                mLastDirectionChangeTime = now
                mDirectionChangeCount++
                lastX = x
                lastY = y
                lastZ = z
                // For example, jolts at 0, 150 and 300 ms give a count of 3 and a total of 300,
                // below 400, so onShake fires.
                val totalDuration = now - mFirstDirectionChangeTime
                if (mDirectionChangeCount >= MIN_DIRECTION_CHANGE &&
                    totalDuration < MAX_TOTAL_DURATION_OF_SHAKE
                ) {
                    // Do action
                    onShake()
                    // Resetting after the callback means the next shake must build up three new
                    // changes from scratch.
                    resetShakeParameters()
                }
            } else {
                // The late jolt itself is not counted. The timers clear, so the next jolt starts a
                // new shake.
                resetShakeParameters()
            }
        }
    }
}
