/*
 * Converts LocalDateTime to and from one fixed text pattern, using the same formatter in both
 * directions so values round-trip at whole-second precision.
 */
package app.serialization2

import java.time.LocalDateTime
import java.time.format.DateTimeFormatter
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

class LocalDateTimeSerializer : KSerializer<LocalDateTime> {
    /**
     * The Z is a quoted literal, not a zone, so no offset is applied and fractional seconds are
     * dropped, e.g. 10:15:30.5 is written as 10:15:30.
     */
    private val formatter = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss'Z'")

    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("java.time.LocalDateTime", null, 0)

    override fun deserialize(decoder: Decoder): LocalDateTime {
        val timeString = decoder.decodeString()
        // Throws DateTimeParseException unless the text matches exactly, including the trailing Z.
        return LocalDateTime.parse(timeString, formatter)
    }

    override fun serialize(encoder: Encoder, value: LocalDateTime) {
        encoder.encodeString(value.format(formatter))
    }
}
