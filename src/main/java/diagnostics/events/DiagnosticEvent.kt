package diagnostics.events

import com.talvario.mobilesdk.commonapi.tminternal.diagnostics.KeyedDiagnosticEvent
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.Json

/**
 * Why and when the detector's process woke up (written from its caller,
 * `WakeupDiagnosticReporterImpl`, in the form of the other detector events).
 */
@Serializable
@SerialName("com.example.mobilesdk.zentetra.internal.diagnostics.events.WakeupEvent")
internal data class DiagnosticEvent(
    @SerialName("event_ts") val time: Long?,
    @SerialName("elapsed_time") val elapsedTime: String,
    val reason: String,
    @SerialName("started_ago") val startedAgo: String,
) : KeyedDiagnosticEvent {
    override val eventMillis: Long?
        get() = time

    override val eventName: String
        get() = "udd_wakeup"

    override fun toJson(json: Json): String = json.encodeToString(serializer(), this)
}
