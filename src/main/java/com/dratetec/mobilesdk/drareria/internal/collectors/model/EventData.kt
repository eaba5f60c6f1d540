package com.dratetec.mobilesdk.drareria.internal.collectors.model

import com.google.gson.JsonObject

/** A diagnostic event: [key] names it, [value] holds its values as JSON. */
data class EventData(
    val key: String,
    val value: JsonObject,
    val eventCreationMillis: Long,
    val loggingMillis: Long = eventCreationMillis,
) : BaseData(), Persisted {
    var id: Long = 0L

    fun f(): Long = eventCreationMillis
    fun g(): Long = id
    fun h(): JsonObject = value
    fun i(): String = key

    /** Re-encodes the numbers of [value] in place to the fixed-point form of the engine's clock (precision 11). */
    fun encode(encoder: app.sensor.ValueConverter) {
        for ((name, element) in value.entrySet().toList()) {
            if (element.isJsonPrimitive && element.asJsonPrimitive.isNumber) value.addProperty(name, encoder.scaleValue(element.asDouble, 11))
        }
    }
}
