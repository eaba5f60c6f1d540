/*
 * Parses each emitted config string with the holder's Gson into a map without null values and
 * emits that map downstream. A null, blank or malformed string becomes an empty map instead.
 */
package app.sensor

import com.google.gson.JsonSyntaxException
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.flow.FlowCollector

/**
 * Decodes a raw JSON config string into a map and forwards it downstream.
 */
class JsonConfigCollector(
    private val downstream: SensorFlowCollector,
    private val configHolder: SensorCollectionStarter
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        // Only a String or null passes this cast, and any other value throws ClassCastException.
        val configString = value as String?

        val config: Map<*, *> = if (!configString.isNullOrBlank()) {
            try {
                // The TypeToken gives Gson the generic map type, and filterNotNullValues then
                // drops null-valued entries, so {"a":1,"b":null} leaves only the key a.
                with(GsonMapSanitizer) {
                    configHolder.parser.gson
                        .fromJson<Map<*, *>>(configString, object : TypeToken<Map<String, Any>>() {}.type)
                        .filterNotNullValues()
                }
            } catch (e: JsonSyntaxException) {
                // Only JsonSyntaxException is caught here, and the raw string goes into the log
                // extras.
                CompositeLogger.logError(
                    tag = GsonMapSanitizer::class.java.simpleName,
                    message = "Malformed sensor flow json config",
                    extra = mapOf("json" to configString),
                    throwable = e
                )
                emptyMap<Any, Any>()
            }
        } else {
            emptyMap<Any, Any>()
        }

        // Downstream always receives a map, never null, so an empty map means there is no usable
        // config.
        downstream.emit(config)
    }
}
