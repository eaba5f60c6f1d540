package drareria

import com.dratetec.mobilesdk.sensorengineinterface.internal.DrivingState

/**
 * The facade's getUploadListener returns this; each call hands over one DrivingState.
 */
interface SensorDataListener {
    fun onSensorData(data: DrivingState)

    /** Suspends until the listener's events have a consumer; true once they have (the engine logs it as "Event Emitter Ready"). */
    suspend fun awaitReadiness(): Boolean
}

/** The same listener under the name the engine's component factory uses (the manual-state manager). */
typealias DataListener = SensorDataListener
