/*
 * Gson serializer for Float that writes NaN as JSON null and every other value as a JSON number.
 */
package app.sensor

import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.google.gson.JsonPrimitive
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import java.lang.reflect.Type

internal class FloatNaNSerializer : JsonSerializer<Float> {
    override fun serialize(src: Float?, typeOfSrc: Type?, context: JsonSerializationContext?): JsonElement {
        // A null src throws NullPointerException at this line.
        val value = src!!
        return if (value.isNaN()) {
            JsonNull.INSTANCE
        } else {
            JsonPrimitive(value)
        }
    }
}
