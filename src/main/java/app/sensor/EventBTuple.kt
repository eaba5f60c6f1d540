package app.sensor

import com.dratetec.mobilesdk.drareria.internal.collectors.model.tuple.Tuple

data class EventBTuple(
    @H8.b("type")
    val type: String,
    @H8.b("values")
    val values: com.google.gson.JsonObject,
    @H8.b("ts")
    val timestamp: Long,
) : Tuple,
    SensorRecord,
    NamedRecord {
    /**
     * Returns "event" for every instance, whatever the type field holds.
     */
    override fun name(): String = "event"
}
