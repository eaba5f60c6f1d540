package app.sensor

/**
 * The battery state read at one moment (written from its caller, [BatteryStateFlowProvider], which emits one
 * per battery broadcast): [isCharging] is the status's [SensorStatus.isActive], [level] its level fraction
 * ([SensorStatus.accuracy]).
 */
data class BatteryStateSnapshot(val isCharging: Boolean, val level: Float)

/** Reads both values of the battery status now. */
fun SensorStatus.snapshot(): BatteryStateSnapshot = BatteryStateSnapshot(isActive(), accuracy)
