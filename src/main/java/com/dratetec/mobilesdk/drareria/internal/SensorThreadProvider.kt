/*
 * Each call creates and starts a new HandlerThread named "sensor-engine".
 */
package com.dratetec.mobilesdk.drareria.internal

import android.os.HandlerThread

internal object SensorThreadProvider : () -> Thread {
    override fun invoke() = HandlerThread("sensor-engine").apply { start() }
}
