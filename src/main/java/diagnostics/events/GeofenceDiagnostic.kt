/*
 * Describes the geofence in a break event; radius and plantedAge may be null, with plantedAge
 * written as planted_age.
 */
package diagnostics.events

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.talvario.mobilesdk.zentetra.internal.diagnostics.events.GeofenceDiagnostic")
data class GeofenceDiagnostic(
    val type: String,
    val radius: Float?,
    @SerialName("planted_age")
    val plantedAge: String?,
)
