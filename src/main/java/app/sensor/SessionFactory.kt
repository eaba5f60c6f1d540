/*
 * Contract that creates a SensorManagerSpy session from a sensor provider and a payload sink.
 */
package app.sensor

interface SessionFactory {
    fun createSession(
        sensorProvider: SensorProvider,
        pabloRecorderSink: PayloadSink
    ): SensorManagerSpy
}
