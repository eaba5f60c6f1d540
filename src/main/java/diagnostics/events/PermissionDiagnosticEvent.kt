/*
 * Diagnostic event listing granted and missing permissions, timestamped and encoded to JSON
 * through the caller's Json instance.
 */
package diagnostics.events

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import com.talvario.mobilesdk.commonapi.tminternal.diagnostics.KeyedDiagnosticEvent
import kotlinx.serialization.json.Json

@Serializable
data class PermissionDiagnosticEvent(
    @SerialName("event_ts")
    override val eventMillis: Long,
    val granted: List<String>,
    val missing: List<String>,
) : KeyedDiagnosticEvent {
    override val eventName: String
        get() = "udd_permission"

    /**
     * The generated serializer writes the timestamp as event_ts and both lists under their
     * property names.
     */
    override fun toJson(json: Json): String = json.encodeToString(serializer(), this)
}
