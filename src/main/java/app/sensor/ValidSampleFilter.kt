/*
 * Passes a sample downstream only when both its secondary and tertiary readings are nonzero. A
 * zero in either reading drops the sample.
 */
package app.sensor

import kotlinx.coroutines.flow.FlowCollector

internal class ValidSampleFilter(
    val downstream: FlowCollector<SensorSample>
) : FlowCollector<SensorSample> {

    override suspend fun emit(sample: SensorSample) {
        if (sample.secondaryReading != 0.0 && sample.tertiaryReading != 0.0) {
            downstream.emit(sample)
        }
    }
}
