/*
 * Contract for location entity flows: all mode states, and flows narrowed per configuration.
 */
package app.sensor

import kotlinx.coroutines.flow.Flow

interface ModeStreamSource {
    fun getModeStates(): Flow<LocationEntity>

    fun getModeStatesFor(key: BaseLocationConfiguration): Flow<LocationEntity>

    fun getTransitionsFor(key: BaseLocationConfiguration): Flow<LocationEntity>
}
