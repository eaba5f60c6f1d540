package diagnostics

import kotlinx.serialization.json.Json

/**
 * A diagnostic event of the drive detector: its name keys it in the diagnostics upload, its time
 * (epoch millis, when known) orders it, and it writes itself as JSON.
 */
interface KeyedDiagnosticEvent {
    val eventName: String
    val eventMillis: Long?
    fun toJson(json: Json): String
}
