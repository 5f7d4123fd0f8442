/*
 * Detects shakes of the device from the default accelerometer and reports each one to the given
 * OnShakeListener. Creating an instance registers it with the SensorManager at once. Each reading
 * is turned into g-force, and its vector length is compared with a threshold, with at most one
 * event per 500 ms.
 */
package com.q2.pulsate_sdk

import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import com.q2.sdk_interfaces.SdkUtils
import kotlin.math.sqrt

/**
 * Handles definitions and helpers for working with hardware sensors
 */
class Q2PulsateSensorManager(
    private val sdkUtils: SdkUtils,
    private val shakeListener: OnShakeListener,
) : SensorEventListener {

    private var sensorManager =
        sdkUtils
            .getApplicationContext()
            .getSystemService(Context.SENSOR_SERVICE) as SensorManager
    private var accelerometer =
        sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER)

    private var shakeThreshold = 1.75f // Acceleration threshold to trigger shake in g-force
    /**
     * Starting at 0 means the first shake always passes the 500 ms check.
     */
    private var lastShakeTime: Long = 0

    init {
        sensorManager.registerListener(this, accelerometer, SensorManager.SENSOR_DELAY_NORMAL)
    }

    override fun onSensorChanged(event: SensorEvent) {
        // convert to g-force
        val x = event.values[0] / SensorManager.GRAVITY_EARTH
        val y = event.values[1] / SensorManager.GRAVITY_EARTH
        val z = event.values[2] / SensorManager.GRAVITY_EARTH
        val netAcceleration = sqrt(x * x + y * y + z * z)
        // Gravity alone gives about 1 g at rest, so (0, 0, 9.81) gives 1.0 and nothing fires,
        // while (15, 0, 9.81) gives about 1.83, which is above 1.75 and counts as a shake.
        if (netAcceleration > shakeThreshold) {
            val currentTime = System.currentTimeMillis()
            // Don't send more then one event every 500ms
            if (lastShakeTime + 500 > currentTime) {
                return
            }
            // Only shakes that are reported reset the timer, so shakes at 0, 300 and 600 ms report
            // at 0 and 600.
            lastShakeTime = currentTime
            shakeListener.onShake()
        }
    }

    override fun onAccuracyChanged(
        sensor: Sensor,
        accuracy: Int,
    ) {
        // no-op: accuracy changes not relevant for shake detection
    }

    companion object {
        @Volatile
        private var instance: Q2PulsateSensorManager? = null

        fun getInstance(
            sdkUtils: SdkUtils,
            shakeListener: OnShakeListener,
        ): Q2PulsateSensorManager {
            return instance ?: synchronized(this) {
                // Later calls return the first instance and ignore their arguments, including a
                // different listener.
                instance ?: Q2PulsateSensorManager(sdkUtils, shakeListener).also { instance = it }
            }
        }
    }
}
