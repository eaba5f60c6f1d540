package app.sensor

/**
 * A [kotlinx.coroutines.flow.FlowCollector] that forwards incoming [SensorSample] objects
 * only when they are valid and their scale is below 50.0.
 *
 * @param downstream The [ReplantEmitter] to which matching samples are passed.
 */
internal class LowSpeedFilter(
    private val downstream: ReplantEmitter,
) : kotlinx.coroutines.flow.FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        val sensorSample = value as SensorSample
        // The bound is strict, so a scale of exactly 50.0 or NaN is dropped. isValid() is checked
        // first, so getScale() is never called on invalid samples.
        if (sensorSample.isValid && sensorSample.scale < 50.0f) {
            downstream.emit(sensorSample)
        }
    }
}
