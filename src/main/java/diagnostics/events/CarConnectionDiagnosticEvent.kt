/*
 * Defines a car connection diagnostic event that serializes to JSON with snake_case keys, holding
 * an optional timestamp, the event's age and the connection type.
 */
package diagnostics.events

import com.talvario.mobilesdk.commonapi.tminternal.diagnostics.KeyedDiagnosticEvent
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.Json

@Serializable
@SerialName("com.example.mobilesdk.zentetra.internal.diagnostics.events.CarConnectionDiagnosticEvent")
internal data class CarConnectionDiagnosticEvent(
    @SerialName("event_ts") override val eventMillis: Long?,
    @SerialName("event_age") val eventAge: String,
    @SerialName("connection_type") val connectionType: String
) : KeyedDiagnosticEvent {
    /**
     * This getter has no backing field, so the name is returned for every instance but is not
     * written into the JSON.
     */
    override val eventName: String
        get() = "udd_car_connection"

    override fun toJson(json: Json): String = json.encodeToString(serializer(), this)
}
