/*
 * Exposes nine read-only properties, each typed by a component interface, so callers reach all
 * these components through one object.
 */
package app.sensor

interface ComponentProvider {
    val sensorSource: SensorSource
    val sensorRepository: SensorStateSource
    val deviceInfo: WindowSource
    val phoneWrapper: StepCounter
    val settings: ModeStreamSource

    val statsAggregator: SensorWindowSource
    val tripRepository: SensorFlowFactory
    val uploader: GeofenceMonitor
    val eventSink: ActivityDataSource
}
