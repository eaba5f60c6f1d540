package com.dratetec.mobilesdk.drareria.internal.processors.filterengine

import com.dratetec.mobilesdk.drareria.internal.collectors.model.tuple.LocationTuple
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import java.lang.reflect.Type

/**
 * Written from its caller (the Gson that `FixedFactory` 15 registers it in, for the tuple stream):
 * a location tuple as a JSON object of its fields, under their names. The field form is assumed;
 * nothing in the tree gives it.
 */
class LocationTupleSerializer : JsonSerializer<LocationTuple> {
    override fun serialize(src: LocationTuple, typeOfSrc: Type?, context: JsonSerializationContext?): JsonElement =
        JsonObject().apply {
            addProperty("timestamp", src.timestamp)
            addProperty("latitude", src.latitude)
            addProperty("longitude", src.longitude)
            addProperty("altitude", src.altitude)
            addProperty("bearing", src.bearing)
            addProperty("speed", src.speed)
            addProperty("horizontalAccuracy", src.horizontalAccuracy)
            addProperty("nativeTimestamp", src.nativeTimestamp)
            addProperty("isGps", src.isGps)
            addProperty("source", src.source)
            addProperty("verticalAccuracy", src.verticalAccuracy)
            addProperty("speedAccuracy", src.speedAccuracy)
            addProperty("bearingAccuracy", src.bearingAccuracy)
            addProperty("elapsedRealtimeNanos", src.elapsedRealtimeNanos)
        }
}
