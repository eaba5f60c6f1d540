package app.sensor

import com.dratetec.mobilesdk.drareria.internal.playback.model.RecordedData
import com.dratetec.mobilesdk.drareria.internal.playback.model.RecordingHeader
import java.io.Closeable

/**
 * An opened recording for playback. Close it when done.
 */
interface PlaybackRecording : Closeable {
    /**
     * Header of the recording.
     */
    val header: RecordingHeader

    /**
     * Reads the next data from the recording, or null when there is none.
     */
    fun readData(): RecordedData?

    fun rewind()
}
