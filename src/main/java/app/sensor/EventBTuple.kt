/*
 * Gson-serializable tuple carrying an event's type, a JSON object of values, and a timestamp
 * serialized under the key "ts".
 */
package app.sensor

import com.dratetec.mobilesdk.drareria.internal.collectors.model.tuple.Tuple

data class EventBTuple(
    @com.google.gson.annotations.SerializedName("type")
    val type: String,
    @com.google.gson.annotations.SerializedName("values")
    val values: com.google.gson.JsonObject,
    @com.google.gson.annotations.SerializedName("ts")
    val timestamp: Long,
) : Tuple {
    override fun name(): String = "event"
}
