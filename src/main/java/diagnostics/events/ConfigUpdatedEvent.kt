/*
 * Records a configuration update as a diagnostic event, with an optional timestamp and the
 * settings written as a JSON object mapping strings to strings.
 */
package diagnostics.events

import com.talvario.mobilesdk.commonapi.tminternal.diagnostics.KeyedDiagnosticEvent
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.Json

@Serializable
@SerialName("com.example.mobilesdk.zentetra.internal.diagnostics.events.ConfigUpdatedEvent")
internal data class ConfigUpdatedEvent(
    @SerialName("event_ts") override val eventMillis: Long?,
    val configuration: Map<String, String>
) : KeyedDiagnosticEvent {
    /**
     * This is a computed getter, so the name is not part of the encoded output.
     */
    override val eventName: String
        get() = "udd_config_updated"

    override fun toJson(json: Json): String = json.encodeToString(serializer(), this)
}
