package app.sensor

import kotlinx.coroutines.flow.FlowCollector

/** Extracts the sensor flow configuration JSON from a config map. */
class ConfigJsonMapper(
    private val upstream: FlowCollector<String>,
) : FlowCollector<Map<String, Any?>> {

    /** Null configuration is okay, and just means we default to default. */
    override suspend fun emit(value: Map<String, Any?>) =
        upstream.emit(value.get("sensorflow_config_json") as? String ?: "{}")
}
