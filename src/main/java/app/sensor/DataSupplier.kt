/*
 * Declares one read-only property that exposes a sensor data sink.
 */
package app.sensor

interface DataSupplier {
    val source: SensorDataSink
}
