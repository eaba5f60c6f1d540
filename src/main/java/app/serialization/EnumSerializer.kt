/*
 * Base serializer that writes an enum constant as a string, using its SerialName value when
 * present and its name otherwise. When reading, it maps unknown strings to the supplied default.
 */
package app.serialization

import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerialName
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

abstract class EnumSerializer<T: Enum<T>>(
    values: Array<T>,
    private val defaultValue: T,
) : KSerializer<T> {
    final override val descriptor: SerialDescriptor

    private val nameByValue: Map<T, String>
    private val valueByName: Map<String, T>

    init {
        // The descriptor is named after the first constant's class, so values must not be empty;
        // first() throws otherwise.
        val name = values.first()::class.simpleName!!
        descriptor = PrimitiveSerialDescriptor(name, PrimitiveKind.STRING)
        // Both maps apply the same naming rule, so every constant written by serialize reads back
        // as itself.
        nameByValue = values.associateWith {
            it.javaClass.getField(it.name).getAnnotation(SerialName::class.java)?.value ?: it.name
        }
        valueByName = values.associateBy {
            it.javaClass.getField(it.name).getAnnotation(SerialName::class.java)?.value ?: it.name
        }
    }

    override fun serialize(encoder: Encoder, value: T) {
        encoder.encodeString(nameByValue.getValue(value))
    }

    /**
     * Names must match exactly, including case. An unknown string returns defaultValue instead of
     * throwing.
     */
    override fun deserialize(decoder: Decoder): T = valueByName[decoder.decodeString()] ?: defaultValue
}
