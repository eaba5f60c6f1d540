/*
 * Maps a String property to raw JSON: decoding captures whatever JSON element is there as its
 * text, and encoding writes that text back unquoted; other formats use a plain string.
 */
package com.talvario.mobilesdk.util.internal

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.JsonDecoder
import kotlinx.serialization.json.JsonEncoder
import kotlinx.serialization.json.JsonUnquotedLiteral

@OptIn(ExperimentalSerializationApi::class)
internal object RawJsonStringSerializer : KSerializer<String> {
    override val descriptor: SerialDescriptor = PrimitiveSerialDescriptor("RawJsonString", PrimitiveKind.STRING)

    override fun deserialize(decoder: Decoder): String =
        if (decoder is JsonDecoder) {
            // A non-string element such as {"a":1} becomes its compact JSON text instead of
            // causing a type error.
            decoder.decodeJsonElement().toString()
        } else {
            decoder.decodeString()
        }

    override fun serialize(encoder: Encoder, value: String) {
        // The value must already be valid JSON, since it is written verbatim.
        if (encoder is JsonEncoder) {
            // Writes the string as raw JSON, without quoting it
            encoder.encodeJsonElement(value.let(::JsonUnquotedLiteral))
        } else {
            encoder.encodeString(value)
        }
    }
}
