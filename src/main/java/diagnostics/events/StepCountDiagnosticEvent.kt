/*
 * Step-count diagnostic event with event and payload ages, encoded to JSON by its generated
 * serializer.
 */
package diagnostics.events

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import com.talvario.mobilesdk.commonapi.tminternal.diagnostics.KeyedDiagnosticEvent
import kotlinx.serialization.json.Json

/**
 * The JSON keys are event_ts, event_age, payload_age and step_count; the timestamp is nullable,
 * while the count and both ages are required.
 */
@Serializable
data class StepCountDiagnosticEvent(
    @SerialName("event_ts")
    override val eventMillis: Long?,
    @SerialName("event_age")
    val eventAge: String,
    @SerialName("payload_age")
    val payloadAge: String,
    @SerialName("step_count")
    val stepCount: Long,
) : KeyedDiagnosticEvent {
    override val eventName: String
        get() = "udd_step_count"

    override fun toJson(json: Json): String = json.encodeToString(serializer(), this)
}
