/*
 * Creates a RecordingWriter for a content URI and a recording header, calls finish on it, and
 * returns it as a RecordedDataWriter. It declares the file and encoding exceptions that opening
 * may raise.
 */
package app.sensor

import android.content.ContentResolver
import android.net.Uri
import com.google.gson.Gson
import com.dratetec.mobilesdk.drareria.internal.playback.model.RecordingHeader
import java.io.FileNotFoundException
import java.io.UnsupportedEncodingException
import kotlin.jvm.Throws

class RecordingWriterFactory(
    private val contentResolver: ContentResolver,
    private val gson: Gson
) :
    RecordingOpener {
    @Throws(
        FileNotFoundException::class,
        UnsupportedEncodingException::class
    )
    override fun openRecording(uri: Uri, recordingHeader: RecordingHeader): RecordedDataWriter {
        val recordingWriter =
            RecordingWriter(contentResolver, gson, uri, recordingHeader)
        recordingWriter.finish()
        return recordingWriter
    }
}
