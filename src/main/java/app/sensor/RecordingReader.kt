package app.sensor

import android.content.ContentResolver
import android.net.Uri
import app.json.JsonStreamReader
import com.google.gson.Gson
import com.google.gson.Strictness
import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken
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

/**
 * Streams a recording shaped as {"header": {...}, "data": [...]}. rewind must run first, or reader
 * and header are uninitialized and getHeader, readData and close throw.
 */
class RecordingReader(
    private val resolver: ContentResolver,
    private val gson: Gson,
    private val uri: Uri
) : PlaybackRecording {
    private lateinit var reader: JsonStreamReader
    private lateinit override var header: RecordingHeader

    /**
     * Opens a fresh stream from uri on each call, so reading restarts at the first data record.
     */
    override fun rewind() {
        reader = JsonStreamReader(
            BufferedReader(
                InputStreamReader(
                    requireNotNull(resolver.openInputStream(uri)),
                    "UTF-8"
                )
            )
        ).apply {
            setStrictness(Strictness.LEGACY_STRICT)
        }

        reader.beginObject()
        // Field order matters. "header" must be the first key and "data" the second, or
        // IOException is thrown.
        val headerField = reader.nextName()
        if (headerField != "header") {
            throw IOException("expected header but got $headerField")
        }


        val recordedHeaderTypeToken = TypeToken.get(
            RecordingHeader::class.java
        )
        header = gson.b(
            reader,
            recordedHeaderTypeToken
        )

        // Only files recorded on Android with format version 1 are accepted.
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

        // Leaves the reader inside the data array, so each readData consumes exactly one element.
        reader.beginArray()
    }

    override fun getHeader(): RecordingHeader = header

    override fun readData(): RecordedData? {
        // Returns null once the array ends. The closing brackets are never consumed.
        return if (reader.peek() == JsonToken.END_ARRAY) {
            null
        } else {
            val jsonTreeTypeToken = TypeToken.get(
                JsonObject::class.java
            )

            val jsonTree = gson.b(
                reader,
                jsonTreeTypeToken
            )

            // Every element needs a numeric recordedMillis and a payload object carrying a "type"
            // field.
            val recordedMillis = jsonTree.w("recordedMillis").n()
            val jsonTreePayload = jsonTree.a["payload"] as JsonObject

            val payloadType = gson.d(
                jsonTreePayload.w("type"),
                PayloadType::class.java
            )

            // A type not listed here, including one Gson cannot map to PayloadType, becomes
            // RecordedUnknownData instead of failing the read.
            val payload: Payload = when (payloadType) {
                PayloadType.SENSOR_DATA -> gson.d(
                    jsonTreePayload,
                    RecordedSensorData::class.java
                )
                PayloadType.LOCATION_DATA -> gson.d(
                    jsonTreePayload,
                    RecordedLocationData::class.java
                )
                PayloadType.ACTIVITY_RECOGNITION_RESULT_DATA -> gson.d(
                    jsonTreePayload,
                    RecordedActivityRecognitionResultData::class.java
                )
                PayloadType.TRIGGER_EVENT_DATA -> gson.d(
                    jsonTreePayload,
                    RecordedTriggerEventData::class.java
                )
                PayloadType.GEOFENCING_EVENT_DATA -> gson.d(
                    jsonTreePayload,
                    RecordedGeofencingEventData::class.java
                )
                PayloadType.TELEPHONY_DATA -> gson.d(
                    jsonTreePayload,
                    RecordedPhoneData::class.java
                )
                PayloadType.DISPLAY_STATE_DATA -> gson.d(
                    jsonTreePayload,
                    RecordedDisplayStateData::class.java
                )
                else -> RecordedUnknownData
            }

            RecordedData(recordedMillis, payload)
        }
    }

    override fun close() {
        reader.close()
    }
}
