/*
 * Contract for a flow of OsScreenState values per samplesPerWindow.
 */
package app.sensor

interface SensorWindowSource {
    fun observeWindow(samplesPerWindow: Long): kotlinx.coroutines.flow.Flow<OsScreenState>
}
