/*
 * Maps each walking state to true when it is Planting and false otherwise, and emits that flag
 * downstream in the order it arrives.
 */
package app.sensor

import com.dratetec.mobilesdk.drareria.internal.WalkingState
import kotlinx.coroutines.flow.FlowCollector

internal class PlantingStateMapper(
    val downstream: FlowCollector<Boolean>,
    val stateLogger: ForegroundServiceUpdater
) : FlowCollector<WalkingState> {

    override suspend fun emit(value: WalkingState) {
        val isPlanting = value == WalkingState.Planting
        downstream.emit(isPlanting)
    }
}
