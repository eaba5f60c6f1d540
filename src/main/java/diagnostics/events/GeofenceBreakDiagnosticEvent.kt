/*
 * Records a geofence break as a keyed diagnostic event named udd_geofence_break. It nests the
 * broken geofence and the triggering location, and serializes itself to JSON with its generated
 * serializer.
 */
package diagnostics.events

import com.talvario.mobilesdk.commonapi.tminternal.diagnostics.KeyedDiagnosticEvent
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.Json

/**
 * Properties with SerialName are written under those JSON keys, so eventMillis becomes event_ts
 * and eventAge becomes event_age.
 */
@Serializable
@SerialName("com.talvario.mobilesdk.zentetra.internal.diagnostics.events.GeofenceBreakDiagnosticEvent")
data class GeofenceBreakDiagnosticEvent(
    @SerialName("event_ts")
    override val eventMillis: Long?,
    @SerialName("event_age")
    val eventAge: String,
    val geofence: GeofenceDiagnostic,
    @SerialName("triggering_location")
    val triggeringLocation: LocationDiagnostic,
    val reason: String,
    val distance: Float?,
) : KeyedDiagnosticEvent {
    override val eventName: String
        get() = "udd_geofence_break"

    /**
     * Output follows the caller's Json settings, including how null timestamp or distance are
     * written.
     */
    override fun toJson(json: Json): String =
        json.encodeToString(serializer(), this)
}
