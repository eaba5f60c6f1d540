/*
 * Records one battery reading as a keyed diagnostic event that can be written out as JSON under a
 * fixed event name.
 */
package diagnostics.events

import com.talvario.mobilesdk.commonapi.tminternal.diagnostics.KeyedDiagnosticEvent
import kotlinx.serialization.json.Json
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.talvario.mobilesdk.zentetra.internal.diagnostics.events.BatteryDiagnosticEvent")
public data class BatteryDiagnosticEvent(
  @SerialName("event_ts") override val eventMillis: Long,
  val status: String,
  val level: Int,
  @SerialName("is_low") val isLow: Boolean,
  @SerialName("is_power_save") val isPowerSave: Boolean,
) : KeyedDiagnosticEvent {
  override val eventName: String
    get() = "udd_battery"
  /**
   * Encodes with the generated serializer, so JSON keys follow the SerialName overrides such as
   * event_ts and is_low.
   */
  override fun toJson(json: Json): String {
    return json.encodeToString(serializer(), this)
  }

  public companion object
}
