package app.sensor

import app.sensor.GsonMapSanitizer.Companion.filterNotNullValues
import drareria.DrareRiaEventSource
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withContext

/**
 * The controller's sensor-flow configuration applier (`BindingProviderFactory` 3), written from its
 * inputs and its caller: start hands the SDK's current configuration, without its null values, to the
 * sensor-flow data sink as metadata, and returns; the controller flushes the sink after it.
 */
internal class SensorFlowConfigApplier(
    private val sdkConfiguration: DrareRiaEventSource,
    private val sensorFlowDataSink: SensorDataSink,
    private val dispatcherProvider: FlowSource,
    private val sanitizer: GsonMapSanitizer,
) : Starter {
    override suspend fun start() = withContext(dispatcherProvider.primaryFlow) {
        @Suppress("UNCHECKED_CAST")
        val configuration = sdkConfiguration.events.first().filterNotNullValues() as Map<String, Any>
        sensorFlowDataSink.recordMetadata(configuration)
    }
}
