package app.sensor

import com.dratetec.mobilesdk.drareria.internal.collectors.model.BaseData
import com.dratetec.mobilesdk.drareria.internal.collectors.model.tuple.Tuple

/**
 * An audio-output state change at [timestamp] (ms), as the audio-state collector
 * (`AudioFilterConfigFlow`) stamps it; written from that caller and the sibling tuples
 * (`UiTuple`, `TelephoneTuple`). [changed] is the caller's third argument.
 */
data class AudioStateTuple(val state: OsAudioState, val timestamp: Long, val changed: Boolean) : BaseData(), Tuple {
    override fun name(): String = "audio"
}

/** Stamps an audio state with the engine time (the audio-state collector's map step). */
fun createAudioState(state: OsAudioState, timestamp: Long, changed: Boolean): AudioStateTuple =
    AudioStateTuple(state, timestamp, changed)
