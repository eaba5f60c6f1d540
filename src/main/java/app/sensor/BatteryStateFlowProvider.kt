/*
 * Turns each battery-changed system broadcast into a new battery status snapshot, so the flow
 * emits once per broadcast.
 */
package app.sensor

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

internal class BatteryStateFlowProvider(
    private val broadcastFlow: BroadcastSource,
    val batteryInfo: SensorStatus
): BaseSensorFlow() {
    override fun createSourceFlow(config: TupleConfiguration): Flow<Any?> {
        val broadcastActions = arrayOf(
            SystemBroadcastAction.batteryChanged
        )
        // The broadcast payload is discarded, and the status is read again at each emission; the
        // tuple configuration argument is not used.
        return broadcastFlow.observeBroadcasts(*broadcastActions)
            .map { batteryInfo.snapshot() }
    }

}
