package app.sensor

import kotlinx.coroutines.flow.FlowCollector

class WakeupConfigMapper(
    val downstream: FlowCollector<Boolean>
) : FlowCollector<Map<String?, String?>> {
    override suspend fun emit(value: Map<String?, String?>) {
        // Enabled only if wakeup_always_foreground is explicitly false and wakeup_geofence is not false
        val notAlwaysForeground = !(ConfigValues.getBooleanFlag("wakeup_always_foreground", value) ?: true)
        // A null parse of wakeup_geofence counts as enabled, leaving the decision to the first
        // flag.
        val enabled = (ConfigValues.parseBoolean(value["wakeup_geofence"]) ?: true) && notAlwaysForeground
        downstream.emit(enabled)
    }
}
