/*
 * Gson serializer that writes a Double as a JSON number but writes NaN as JSON null, since JSON
 * has no NaN literal.
 */
package app.sensor

import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.google.gson.JsonPrimitive
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import java.lang.reflect.Type

class NanSafeDoubleSerializer : JsonSerializer<Any> {
    override fun serialize(src: Any?, typeOfSrc: Type?, context: JsonSerializationContext?): JsonElement {
        // The cast throws for any non-Double source, and infinite values pass through to
        // JsonPrimitive unchanged.
        val value = src as Double
        return if (value.isNaN()) JsonNull.INSTANCE
        else JsonPrimitive(value)
    }
}
