package app.sensor

import com.dratetec.recording.pablo.PabloDelegate

/**
 * Factory interface for creating Pablo recorder instances.
 */
interface RecorderFactory {
    /**
     * Config and delegate come with each call, so one factory can serve different recordings.
     */
    fun createRecorder(
        config: PabloConfig,
        delegate: PabloDelegate
    ): PabloRecorder
}
