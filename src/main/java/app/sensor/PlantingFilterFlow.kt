/*
 * Passes walking-state values on only when they equal Planting; other values are dropped, and a
 * non-WalkingState value makes the cast throw.
 */
package app.sensor

import com.dratetec.mobilesdk.drareria.internal.WalkingState
import kotlinx.coroutines.flow.FlowCollector

class PlantingFilterFlow(
    private val upstream: FlowCollector<Any?>
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        if (value as WalkingState == WalkingState.Planting) {
            upstream.emit(value)
        }
    }
}
