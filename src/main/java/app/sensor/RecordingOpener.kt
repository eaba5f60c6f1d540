/*
 * Functional interface that opens the recording at a Uri, using its RecordingHeader, and returns a
 * RecordedDataWriter. Implementations may throw FileNotFoundException or
 * UnsupportedEncodingException.
 */
package app.sensor

import android.net.Uri
import com.dratetec.mobilesdk.drareria.internal.playback.model.RecordingHeader
import java.io.FileNotFoundException
import java.io.UnsupportedEncodingException

fun interface RecordingOpener {
    @Throws(FileNotFoundException::class, UnsupportedEncodingException::class)
    fun openRecording(recordingUri: Uri, header: RecordingHeader): RecordedDataWriter
}
