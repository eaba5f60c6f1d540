package app.sensor

import com.dratetec.recording.pablo.Pablo

/**
 * Declares listener registration, access to the underlying Pablo recorder, and its release.
 */
interface PabloRecorder {
    fun addListener(config: PabloConfig)

    fun getRecorder(): Pablo

    fun release()
}
