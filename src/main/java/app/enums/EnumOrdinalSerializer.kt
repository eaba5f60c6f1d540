/*
 * Writes an enum constant as the Int position it holds in values, and reads an Int back into the
 * constant at that position, under a primitive INT descriptor named serialName. Either direction
 * throws SerializationException when the position or the constant is not in values.
 */
package app.enums

import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerializationException
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

open class EnumOrdinalSerializer<E : Enum<E>>(serialName: String, private val values: Array<E>) :
    KSerializer<E> {
    override val descriptor: SerialDescriptor = PrimitiveSerialDescriptor(
        serialName,
        PrimitiveKind.INT
    )

    override fun toString() = "EnumOrdinalSerializer<${descriptor.serialName}>"

    override fun deserialize(decoder: Decoder): E {
        val index = decoder.decodeInt()
        // Indices run from 0 until values.size, so with three values only 0 to 2 decode, and
        // negative numbers fail too.
        if (index in values.indices) return values[index]

        throw SerializationException("$index is not among valid ${descriptor.serialName} enum values, values size is ${values.size}")
    }

    override fun serialize(encoder: Encoder, value: E) {
        val index = values.indexOf(value)
        if (index != -1) {
            encoder.encodeInt(index)
        } else {
            throw SerializationException("$value is not a valid enum ${descriptor.serialName}, must be one of ${values.contentToString()}")
        }
    }
}
