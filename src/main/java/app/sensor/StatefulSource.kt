/*
 * Exposes sensor state as a StateFlow and a suspending call that refreshes it.
 */
package app.sensor

interface StatefulSource {
    fun observe(): kotlinx.coroutines.flow.StateFlow<SensorState>
    suspend fun refresh()
}
