package com.talvario.mobilesdk.zentetra.internal.trip

import com.talvario.mobilesdk.zentetra.internal.event.LocationEvent
import com.talvario.mobilesdk.zentetra.internal.util.DdTime
import kotlinx.coroutines.flow.Flow

internal interface TripStore {
    suspend fun onLocationEvent(event: LocationEvent)
    suspend fun onSpeedEvent(event: LocationEvent)
    suspend fun onCarConnectionEvent(event: LocationEvent)

    /**
     * Takes device uptime in milliseconds, unlike the DdTime parameters of onParked and onDriving.
     */
    suspend fun onTimeout(uptimeMillis: Long)

    /** Deletes the stored trips that stopped more than [age] ago by the phone's clock. */
    suspend fun deleteOlderThan(age: kotlin.time.Duration)
    suspend fun onParked(payloadTime: DdTime)
    suspend fun onDriving(startTime: DdTime)

    suspend fun clear()

    val stateFlow: Flow<List<Trip>>
}
