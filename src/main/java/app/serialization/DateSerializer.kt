/*
 * Encodes java.util.Date as an ISO offset date-time string fixed at UTC and parses such strings
 * back into a Date.
 */
package app.serialization

import java.time.ZoneOffset
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter
import java.util.Date
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object DateSerializer : KSerializer<Date> {
    override val descriptor: SerialDescriptor = PrimitiveSerialDescriptor("Date", PrimitiveKind.STRING)

    /**
     * This pattern requires an offset when parsing, so a string without one fails to decode.
     */
    private val formatter = DateTimeFormatter.ISO_OFFSET_DATE_TIME

    override fun serialize(encoder: Encoder, value: Date) {
        // Fixing the zone at UTC makes the output independent of the device zone, with the offset
        // written as Z.
        val time = ZonedDateTime.ofInstant(value.toInstant(), ZoneOffset.UTC)
        val string = formatter.format(time)
        encoder.encodeString(string)
    }

    override fun deserialize(decoder: Decoder): Date {
        // The parsed offset is applied when converting to an instant, so equal moments written
        // with different offsets decode to the same Date.
        return Date.from(ZonedDateTime.parse(decoder.decodeString(), formatter).toInstant())
    }

}
