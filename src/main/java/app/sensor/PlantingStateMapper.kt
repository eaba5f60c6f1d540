package app.sensor

import com.dratetec.mobilesdk.drareria.internal.ActivityState
import kotlinx.coroutines.flow.FlowCollector

internal class PlantingStateMapper(
    val downstream: FlowCollector<Boolean>,
    val stateLogger: ForegroundServiceUpdater
) : FlowCollector<ActivityState> {

    override suspend fun emit(value: ActivityState) {
        // Every state except Planting maps to false, and repeated values still pass downstream.
        val isPlanting = value == ActivityState.Planting
        downstream.emit(isPlanting)
    }
}
