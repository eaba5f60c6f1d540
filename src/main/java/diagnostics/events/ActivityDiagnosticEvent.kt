/*
 * Diagnostic event holding a list of activity type and confidence pairs plus two age strings,
 * reported under a fixed event name and encoded with the caller's Json.
 */
package diagnostics.events

import com.talvario.mobilesdk.commonapi.tminternal.diagnostics.KeyedDiagnosticEvent
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.Json

/**
 * Unlike AppStateEvent, eventMillis is nullable here, so event_ts may be null.
 */
@Serializable
@SerialName("com.talvario.mobilesdk.zentetra.internal.diagnostics.events.ActivityDiagnosticEvent")
data class ActivityDiagnosticEvent(
    @SerialName("event_ts")
    override val eventMillis: Long?,
    @SerialName("event_age")
    val eventAge: String,
    @SerialName("payload_age")
    val payloadAge: String,
    val activities: List<ActivityDiagnostic>
) : KeyedDiagnosticEvent {

    override val eventName: String
        get() = "udd_user_activity"

    override fun toJson(json: Json): String =
        json.encodeToString(serializer(), this)
}
