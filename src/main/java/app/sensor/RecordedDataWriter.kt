package app.sensor

import com.dratetec.mobilesdk.drareria.internal.playback.model.RecordedData
import java.io.Closeable

interface RecordedDataWriter : Closeable {

    fun write(entry: RecordedData)
    /**
     * finish is separate from close, which comes from Closeable.
     */
    fun finish()

}
