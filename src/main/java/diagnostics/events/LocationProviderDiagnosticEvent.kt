/*
 * Diagnostic event listing available and missing location providers, timestamped and serialized to
 * JSON under its own event name.
 */
package diagnostics.events

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import com.talvario.mobilesdk.commonapi.tminternal.diagnostics.KeyedDiagnosticEvent
import kotlinx.serialization.json.Json

@Serializable
data class LocationProviderDiagnosticEvent(
    @SerialName("event_ts")
    override val eventMillis: Long,
    val available: List<String>,
    val missing: List<String>,
) : KeyedDiagnosticEvent {
    /**
     * This getter has no backing field, so the name stays out of the encoded JSON.
     */
    override val eventName: String
        get() = "udd_location_provider"

    override fun toJson(json: Json): String = json.encodeToString(serializer(), this)
}
