/*
 * Receives one logged event as a timestamp plus a map of named attribute values.
 */
package app.sensor

interface MetricsFlushListener {
    fun logEvent(timestamp: Long, attributes: Map<String, Any>)
}
