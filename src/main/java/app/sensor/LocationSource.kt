/*
 * Supplies location request states as a flow and accepts a speed value.
 */
package app.sensor

import kotlinx.coroutines.flow.Flow

interface LocationSource {
    fun getLocationFlow(): Flow<LocationRequestState>
    fun setSpeed(speed: Double)
}
