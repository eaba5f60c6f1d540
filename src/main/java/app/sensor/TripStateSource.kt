/*
 * Provides NoLocationState as a stream and as a current snapshot, plus a suspending refresh.
 */
package app.sensor

import kotlinx.coroutines.flow.Flow

interface TripStateSource {
    fun observeState(): Flow<NoLocationState>
    fun getState(): NoLocationState
    suspend fun refreshState()
}
