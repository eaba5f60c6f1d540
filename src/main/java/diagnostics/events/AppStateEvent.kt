/*
 * Diagnostic event recording app and power state at one timestamp, with each property renamed to a
 * snake_case JSON key; battery_usage carries batteryRestriction.
 */
package diagnostics.events

import com.talvario.mobilesdk.commonapi.tminternal.diagnostics.KeyedDiagnosticEvent
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.Json

@Serializable
@SerialName("com.talvario.mobilesdk.zentetra.internal.diagnostics.events.AppStateEvent")
data class AppStateEvent(
    @SerialName("event_ts")
    override val eventMillis: Long,
    @SerialName("battery_usage")
    val batteryRestriction: String,
    @SerialName("is_interactive")
    val isInteractive: Boolean,
    @SerialName("is_doze")
    val doze: Boolean,
    @SerialName("standby_bucket")
    val standbyBucket: String,
    @SerialName("app_importance")
    val appImportance: String,
) : KeyedDiagnosticEvent {

    override val eventName: String
        get() = "udd_app_state"

    /**
     * Encodes with this class's generated serializer, so settings such as pretty printing come
     * from the Json passed in.
     */
    override fun toJson(json: Json): String =
        json.encodeToString(serializer(), this)
}
