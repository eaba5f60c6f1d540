/*
 * Streams recorded sensor data into a content Uri as one JSON document shaped like {"header": ...,
 * "data": [...]}. finish() must run first to open the object and the array. Each write() then
 * appends one element, and close() ends the array and the object and closes the stream. If the
 * calls come in any other order, the output does not have this shape.
 */
package app.sensor

import android.content.ContentResolver
import android.net.Uri
import com.google.gson.Gson
import com.google.gson.stream.JsonWriter
import com.dratetec.mobilesdk.drareria.internal.playback.model.RecordedData
import com.dratetec.mobilesdk.drareria.internal.playback.model.RecordingHeader
import java.io.BufferedWriter
import java.io.FileNotFoundException
import java.io.IOException
import java.io.OutputStreamWriter
import java.io.UnsupportedEncodingException

class RecordingWriter @Throws(FileNotFoundException::class, UnsupportedEncodingException::class) constructor(
    contentResolver: ContentResolver,
    private val gson: Gson,
    uri: Uri,
    private val fileHeader: RecordingHeader
) : RecordedDataWriter {

    /**
     * The stream opens in the constructor. requireNotNull throws IllegalArgumentException if the
     * resolver returns null. Text is UTF-8 and goes through a buffer, so nothing reaches the Uri
     * until the buffer flushes or close() runs.
     */
    private val writer: JsonWriter = gson.newJsonWriter(
        BufferedWriter(
            OutputStreamWriter(
                requireNotNull(contentResolver.openOutputStream(uri)),
                "UTF-8"
            )
        )
    )

    override fun write(data: RecordedData) {
        // Gson turns each record into a JSON string, which is then inserted raw, so the element's
        // shape follows Gson's configuration for RecordedData.
        val obj = requireNotNull(gson.toJson(data))
        writer.jsonValue(obj)
    }

    // Opens the root object, writes the header and starts the data array.
    override fun finish() {
        writer.beginObject()

        val headerJson = requireNotNull(gson.toJson(fileHeader))
        writer.name("header")
        writer.jsonValue(headerJson)

        writer.name("data")
        writer.beginArray()
    }

    @Throws(IOException::class)
    override fun close() {
        writer.endArray()
        writer.endObject()
        writer.close()
    }
}
