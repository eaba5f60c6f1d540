/*
 * Records one initialization action as a keyed diagnostic event named udd_init_action and
 * serializes itself with its generated serializer.
 */
package diagnostics.events

import com.talvario.mobilesdk.commonapi.tminternal.diagnostics.KeyedDiagnosticEvent
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.Json

@Serializable
@SerialName("com.talvario.mobilesdk.zentetra.internal.diagnostics.events.InitActionDiagnosticEvent")
data class InitActionDiagnosticEvent(
    @SerialName("event_ts")
    override val eventMillis: Long,
    val action: String,
) : KeyedDiagnosticEvent {
    override val eventName: String
        get() = "udd_init_action"

    /**
     * Output follows the caller's Json settings; here the timestamp is non-null and written under
     * event_ts.
     */
    override fun toJson(json: Json): String =
        json.encodeToString(serializer(), this)
}
