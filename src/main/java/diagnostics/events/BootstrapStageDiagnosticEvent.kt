/*
 * Records a bootstrap stage together with a direction string as a keyed diagnostic event, written
 * out as JSON under a fixed event name.
 */
package diagnostics.events

import com.talvario.mobilesdk.commonapi.tminternal.diagnostics.KeyedDiagnosticEvent
import kotlinx.serialization.json.Json
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.talvario.mobilesdk.zentetra.internal.diagnostics.events.BootstrapStageDiagnosticEvent")
public data class BootstrapStageDiagnosticEvent(
  @SerialName("event_ts") override val eventMillis: Long,
  val stage: String,
  val direction: String,
) : KeyedDiagnosticEvent {
  override val eventName: String
    get() = "udd_bootstrap_stage"
  /**
   * The passed Json decides formatting such as pretty printing, while keys come from SerialName,
   * so eventMillis appears as event_ts.
   */
  override fun toJson(json: Json): String {
    return json.encodeToString(serializer(), this)
  }

  public companion object
}
