package com.talvario.mobilesdk.zentetra.internal.datasources.sensor

import android.hardware.SensorEvent
import kotlinx.coroutines.flow.Flow

/**
 * Wraps access to the Android Sensor Framework.
 */
interface SensorManagerWrapper {
    /**
     * Checks if desired sensor is present on the device and if it can be requested by the SDK.
     *
     * @return true if sensor is present, false otherwise.
     */
    fun isSensorPresent(): Boolean

    /**
     * Wrapper for the Android Sensor Framework events observation.
     *
     * @param mapper transforms android SensorEvent into desired event
     *
     * @param samplingRate frequency of event delivery specified as one of the android.hardware.SensorManager delay constants.
     *
     * @return flow of generic events
     */
    fun <T> observeEvents(mapper: (SensorEvent) -> T, samplingRate: Int): Flow<T>
}
