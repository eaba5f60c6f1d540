/*
 * Serializes loosely typed values. Decoding works only through Json and turns any JSON element
 * into Kotlin values via JsonElementConverter. Encoding writes Int, String, Boolean, Double, Long,
 * lists and string-keyed maps, using this serializer again for nested elements.
 */
package app.serialization

import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerializationException
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.MapSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.JsonDecoder

object AnySerializer : KSerializer<Any> {
    /**
     * A class descriptor named Any with no elements; it does not describe the shape actually
     * encoded.
     */
    override val descriptor: SerialDescriptor = buildClassSerialDescriptor("Any")

    override fun deserialize(decoder: Decoder): Any {
        // Any non-Json decoder is rejected before anything is read.
        val jsonDecoder = (decoder as? JsonDecoder) ?: throw SerializationException("This class can be loaded only by Json")
        return JsonElementConverter.toKotlin(jsonDecoder.decodeJsonElement())
    }

    @Suppress("UNCHECKED_CAST")
    override fun serialize(encoder: Encoder, value: Any) {
        // Types are checked in order. Other numbers, such as Float or Short, fall to the else
        // branch and throw.
        when (value) {
            is Int -> encoder.encodeInt(value)
            is String -> encoder.encodeString(value)
            is Boolean -> encoder.encodeBoolean(value)
            is Double -> encoder.encodeDouble(value)
            is Long -> encoder.encodeLong(value)
            is List<*> -> encoder.encodeSerializableValue(ListSerializer(this), value as List<Any>)
            is Map<*, *> -> encoder.encodeSerializableValue(MapSerializer(String.serializer(), this), value as Map<String, Any>)
            else -> throw SerializationException("Unsupported type: ${value::class}")
        }
    }
}
