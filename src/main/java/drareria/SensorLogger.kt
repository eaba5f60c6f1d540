/*
 * Logs tagged messages at five levels. Each call also takes an optional string map of extras,
 * which is empty by default, and an optional throwable, which is null by default.
 */
package drareria

interface SensorLogger {
    fun logDebug(tag: String, message: String, extra: Map<String, String> = emptyMap(), throwable: Throwable? = null)
    fun logError(tag: String, message: String, extra: Map<String, String> = emptyMap(), throwable: Throwable? = null)
    fun logInfo(tag: String, message: String, extra: Map<String, String> = emptyMap(), throwable: Throwable? = null)
    fun logWarning(tag: String, message: String, extra: Map<String, String> = emptyMap(), throwable: Throwable? = null)
    fun logVerbose(tag: String, message: String, extra: Map<String, String> = emptyMap(), throwable: Throwable? = null)
}
