/*
 * Describes the location that triggered a geofence break; speed and accuracy may be null, while
 * provider and age are required strings.
 */
package diagnostics.events

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.talvario.mobilesdk.zentetra.internal.diagnostics.events.LocationDiagnostic")
data class LocationDiagnostic(
    val provider: String,
    val age: String,
    val speed: Float?,
    val accuracy: Float?,
)
