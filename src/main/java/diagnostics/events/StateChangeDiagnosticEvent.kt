/*
 * State-change diagnostic event with a reason and an age, encoded to JSON by its generated
 * serializer.
 */
package diagnostics.events

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import com.talvario.mobilesdk.commonapi.tminternal.diagnostics.KeyedDiagnosticEvent
import kotlinx.serialization.json.Json

/**
 * The timestamp here is nullable, unlike in the permission and location provider events, so an
 * event may carry only its required age string.
 */
@Serializable
data class StateChangeDiagnosticEvent(
    @SerialName("event_ts")
    override val eventMillis: Long?,
    @SerialName("event_age")
    val eventAge: String,
    val state: String,
    val reason: String,
) : KeyedDiagnosticEvent {
    override val eventName: String
        get() = "udd_state_change"

    override fun toJson(json: Json): String = json.encodeToString(serializer(), this)
}
