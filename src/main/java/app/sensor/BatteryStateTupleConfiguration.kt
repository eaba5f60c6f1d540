package app.sensor

/**
 * The battery-state collector's configuration (written from its callers): it has no fields, its presence
 * switches [BatteryStateFlowProvider] on. `SensorHub` and `GeofencingStateFactory` name it `DefaultConfiguration2`.
 */
object BatteryStateTupleConfiguration : TupleConfiguration()

typealias DefaultConfiguration2 = BatteryStateTupleConfiguration
