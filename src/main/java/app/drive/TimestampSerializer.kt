/*
 * Encodes a Timestamp as one string primitive: serialize writes its instant's ISO text, and
 * deserialize parses that text back into a new Timestamp.
 */
package app.drive

import datetime.Timestamp
import java.time.Instant
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

/** A drive position's time as the server writes it: an ISO-8601 instant ("2026-12-14T08:11:00Z"). */
object TimestampSerializer : KSerializer<Timestamp> {
    override val descriptor: SerialDescriptor = PrimitiveSerialDescriptor("app.drive.Timestamp", PrimitiveKind.STRING)

    override fun serialize(encoder: Encoder, value: Timestamp) = encoder.encodeString(value.instant.toString())

    /**
     * Instant.parse accepts only the ISO instant form, with a zone offset such as Z, and throws
     * DateTimeParseException on anything else, so malformed input fails decoding.
     */
    override fun deserialize(decoder: Decoder): Timestamp = Timestamp(Instant.parse(decoder.decodeString()))
}
