/*
 * Turns a kotlinx JSON tree into plain Kotlin values: arrays become lists, objects become maps,
 * and primitives become Int, Long, Double, Boolean or String. Number text with a leading zero
 * stays a String so its digits are kept, and quoted strings are parsed the same way as bare
 * literals.
 */
package app.serialization

import kotlinx.serialization.SerializationException
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.boolean
import kotlinx.serialization.json.booleanOrNull
import kotlinx.serialization.json.int
import kotlinx.serialization.json.intOrNull
import kotlinx.serialization.json.long
import kotlinx.serialization.json.longOrNull

object JsonElementConverter {

    @JvmStatic
    fun toKotlin(element: JsonElement): Any {
        return when (element) {
            is JsonPrimitive -> {

                val primitive: JsonPrimitive = element

                val content = primitive.content

                // Int is tried before Long, so small numbers come back as Int. Content starting
                // with 0, such as "007" or just "0", stays a String.
                if (primitive.intOrNull != null) {
                    if (content.startsWith("0"))
                        content
                    else
                        primitive.int
                } else if (primitive.longOrNull != null) {
                    if (content.startsWith("0"))
                        content
                    else
                        primitive.long
                } else if (primitive.content.toDoubleOrNull() != null) {
                    // Numeric text without a dot, such as 1e5, goes to the else branch and stays a
                    // String.
                    if (content.contains(".")) {

                        val s = content.indexOf(".")
                        var beforeDecimal = content

                        if (s != -1) {
                            beforeDecimal = content.substring(0, s)
                        }
                        // A leading zero matters only when the integer part has more than one
                        // digit: 0.5 becomes the Double 0.5, but 01.5 stays a String.
                        if (beforeDecimal.length > 1 && beforeDecimal.startsWith("0")) {
                            content
                        } else {
                            primitive.content.toDouble()
                        }
                    } else {
                        content
                    }
                } else if (primitive.booleanOrNull != null) {
                    primitive.boolean
                } else {
                    // JsonNull is a primitive whose content is "null", so it ends up here as that
                    // String.
                    content
                }
            }

            is JsonArray -> element.map { toKotlin(it) }
            is JsonObject -> element.mapValues { toKotlin(it.value) }
            else -> throw SerializationException("Unsupported JsonElement type: ${element::class}")
        }
    }

}
