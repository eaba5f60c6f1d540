/*
 * Records one Bluetooth device state as a keyed diagnostic event, written out as JSON under a
 * fixed event name.
 */
package diagnostics.events

import com.talvario.mobilesdk.commonapi.tminternal.diagnostics.KeyedDiagnosticEvent
import kotlinx.serialization.json.Json
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Unlike the other events here, eventMillis is nullable, so an instance can carry no timestamp;
 * the macAddress field is written under the key hashed_mac.
 */
@Serializable
@SerialName("com.talvario.mobilesdk.zentetra.internal.diagnostics.events.BluetoothDiagnosticEvent")
public data class BluetoothDiagnosticEvent(
  @SerialName("event_ts") override val eventMillis: Long?,
  @SerialName("event_age") val eventAge: String,
  @SerialName("connection_state") val connectionState: String,
  @SerialName("device_class") val deviceClass: String,
  @SerialName("bond_state") val bondState: String,
  @SerialName("connection_action") val connectionAction: String,
  @SerialName("hashed_mac")
  val macAddress: String,
) : KeyedDiagnosticEvent {
  override val eventName: String
    get() = "udd_bluetooth"
  /**
   * Encodes via the generated serializer, using whatever settings the passed Json carries.
   */
  override fun toJson(json: Json): String {
    return json.encodeToString(serializer(), this)
  }

  public companion object
}
