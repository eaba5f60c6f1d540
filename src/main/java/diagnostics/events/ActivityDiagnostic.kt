/*
 * Serializable record of an activity type string and its integer confidence.
 */
package diagnostics.events

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.talvario.mobilesdk.zentetra.internal.diagnostics.events.ActivityDiagnostic")
data class ActivityDiagnostic(
    val type: String,
    val confidence: Int
)
