package app.sensor

import handlers.HandlerFactory

/**
 * The sensor-manager spy factory of the recording facade: each session wraps the sensor provider
 * in a [SensorManagerSpy] that records what it delivers to the sink. The converter is fetched from
 * [provider] on every call.
 */
class ModuleHandler(private val provider: HandlerFactory) : SessionFactory {
    override fun createSession(sensorProvider: SensorProvider, pabloRecorderSink: PayloadSink): SensorManagerSpy =
        SensorManagerSpy(sensorProvider, pabloRecorderSink, provider.get() as SensorEventMapper2)
}
