/*
 * Streams a JSON playback recording from a content Uri one record at a time. rewind opens the
 * stream, checks and parses the header object, and leaves the JsonReader just inside the data
 * array. Each readData call then pulls one element and picks the Payload subclass from that
 * element's type field. The reader and header are shared state that only rewind sets, so rewind
 * must run before readData, header or close, and calling it again restarts from the first record.
 */
package app.sensor

import android.content.ContentResolver
import android.net.Uri
import com.google.gson.Gson
import com.google.gson.Strictness
import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.dratetec.mobilesdk.drareria.internal.playback.model.Payload
import com.dratetec.mobilesdk.drareria.internal.playback.model.PayloadType
import com.dratetec.mobilesdk.drareria.internal.playback.model.RecordedActivityRecognitionResultData
import com.dratetec.mobilesdk.drareria.internal.playback.model.RecordedData
import com.dratetec.mobilesdk.drareria.internal.playback.model.RecordedDisplayStateData
import com.dratetec.mobilesdk.drareria.internal.playback.model.RecordedGeofencingEventData
import com.dratetec.mobilesdk.drareria.internal.playback.model.RecordedLocationData
import com.dratetec.mobilesdk.drareria.internal.playback.model.RecordedPhoneData
import com.dratetec.mobilesdk.drareria.internal.playback.model.RecordedSensorData
import com.dratetec.mobilesdk.drareria.internal.playback.model.RecordedTriggerEventData
import com.dratetec.mobilesdk.drareria.internal.playback.model.RecordedUnknownData
import com.dratetec.mobilesdk.drareria.internal.playback.model.RecordingHeader
import java.io.BufferedReader
import java.io.IOException
import java.io.InputStreamReader

class RecordingReader(
    private val resolver: ContentResolver,
    private val gson: Gson,
    private val uri: Uri
) : PlaybackRecording {
    /**
     * rewind positions this just inside the data array, and each readData call moves it past one
     * element.
     */
    private lateinit var reader: JsonReader
    /**
     * rewind fills this in; reading it before the first rewind throws
     * UninitializedPropertyAccessException.
     */
    override lateinit var header: RecordingHeader

    override fun rewind() {
        // On a repeat rewind, the earlier reader is closed so its stream is released before a new
        // one is opened from the start.
        if (this::reader.isInitialized) {
            reader.close()
        }
        // requireNotNull turns a null stream from the resolver into IllegalArgumentException.
        reader = JsonReader(
            BufferedReader(
                InputStreamReader(
                    requireNotNull(resolver.openInputStream(uri)),
                    "UTF-8"
                )
            )
        ).apply {
            setStrictness(Strictness.LEGACY_STRICT)
        }

        // The file must be one object whose first field is header and whose second is data, e.g.
        // {"header":{...},"data":[...]}; any other field order fails with IOException.
        reader.beginObject()
        val headerField = reader.nextName()
        if (headerField != "header") {
            throw IOException("expected header but got $headerField")
        }


        val recordedHeaderTypeToken = TypeToken.get(
            RecordingHeader::class.java
        )
        // Gson reads only the header value from the stream, which leaves the reader at the next
        // field name.
        header = gson.fromJson(
            reader,
            recordedHeaderTypeToken
        )

        // Only Android recordings of version 1 are accepted; any other platform or version throws
        // IllegalStateException after the header has been parsed.
        if (header.platform != "Android") {
            throw IllegalStateException("Cannot play back a file from platform: ${header.platform}")
        }

        if (header.version != 1) {
            throw IllegalStateException("Version of playback file (${header.version}) is not supported! The actual version is 1")
        }


        val dataField = reader.nextName()
        if (dataField != "data") {
            throw IOException("expected data but got $dataField")
        }

        // The reader now sits before the first record, which is where readData starts.
        reader.beginArray()
    }

    override fun readData(): RecordedData? {
        // END_ARRAY is peeked but never consumed, so every call after the last record keeps
        // returning null.
        return if (reader.peek() == JsonToken.END_ARRAY) {
            null
        } else {
            val jsonTreeTypeToken = TypeToken.get(
                JsonObject::class.java
            )

            // Each element is read into a JsonObject tree first, because the payload's class is
            // known only after its type field has been read.
            val jsonTree = gson.fromJson(
                reader,
                jsonTreeTypeToken
            )

            // Both fields are required: a missing recordedMillis throws NullPointerException, and
            // a payload that is missing or not a JSON object makes the cast throw.
            val recordedMillis = jsonTree.get("recordedMillis").asLong
            val jsonTreePayload = jsonTree.get("payload") as JsonObject

            val payloadType = gson.fromJson(
                jsonTreePayload.get("type"),
                PayloadType::class.java
            )

            // Each known type maps to its own recorded class. For example, an element with
            // recordedMillis 1500 whose type reads as PayloadType.LOCATION becomes
            // RecordedData(1500, RecordedLocationData). Any other value, null included, becomes
            // RecordedUnknownData, so an unrecognised record is kept instead of failing the read.
            val payload: Payload = when (payloadType) {
                PayloadType.SENSOR -> gson.fromJson(
                    jsonTreePayload,
                    RecordedSensorData::class.java
                )
                PayloadType.LOCATION -> gson.fromJson(
                    jsonTreePayload,
                    RecordedLocationData::class.java
                )
                PayloadType.ACTIVITY -> gson.fromJson(
                    jsonTreePayload,
                    RecordedActivityRecognitionResultData::class.java
                )
                PayloadType.TRIGGER -> gson.fromJson(
                    jsonTreePayload,
                    RecordedTriggerEventData::class.java
                )
                PayloadType.GEOFENCING_EVENT -> gson.fromJson(
                    jsonTreePayload,
                    RecordedGeofencingEventData::class.java
                )
                PayloadType.PHONE -> gson.fromJson(
                    jsonTreePayload,
                    RecordedPhoneData::class.java
                )
                PayloadType.DISPLAY -> gson.fromJson(
                    jsonTreePayload,
                    RecordedDisplayStateData::class.java
                )
                else -> RecordedUnknownData
            }

            RecordedData(recordedMillis, payload)
        }
    }

    /**
     * Throws if rewind never ran, because reader is then uninitialized; header stays readable
     * after closing.
     */
    override fun close() {
        reader.close()
    }
}
