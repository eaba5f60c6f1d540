/*
 * Reports as a Boolean flow whether a sensor source is active for the configured playback mode.
 * NONE emits false once. PLAYBACK and RECORD emit true while the playback results or the recorder
 * states hold a non-null value.
 */
package app.sensor

import com.dratetec.mobilesdk.sensorengineinterface.internal.PlaybackMode
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import drareria.PlaybackController
import drareria.DrareRiaUriHandler

class SensorSourceSelector(
    private val drareRiaSensorRecorder: PlaybackController,
    private val drareRiaSensorPlayback: DrareRiaUriHandler,
    private val configuration: EngineConfiguration
) : PermissionObserver {

    /**
     * The mode is read once per call, and distinctUntilChanged drops repeats, so a run of non-null
     * values emits a single true.
     */
    override fun observeStatus() = when (configuration.playbackMode) {
        PlaybackMode.NONE -> flow { emit(false) }
        PlaybackMode.PLAYBACK -> drareRiaSensorPlayback.results.map { it != null }
        PlaybackMode.RECORD -> drareRiaSensorRecorder.states.map { it != null }
    }.distinctUntilChanged()
}
