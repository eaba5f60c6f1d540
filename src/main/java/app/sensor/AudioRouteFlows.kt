/*
 * Exposes audio route states as a cold Flow. Each collection runs a new AudioRouteStatesProducer,
 * which gets this holder and the requested sample rate. The holder carries the audio manager, a
 * nullable Bluetooth adapter, the permission checker and the settings.
 */
package app.sensor

import android.bluetooth.BluetoothAdapter
import android.media.AudioManager
import com.dratetec.mobilesdk.drareria.internal.AudioRouteStatesProducer
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class AudioRouteFlows(
    val audioManager: AudioManager,
    val bluetoothAdapter: BluetoothAdapter?,
    val permissionChecker: PermissionChecker,
    val buildMaster: SensorSettings2,
) : SensorStateSource {
    override fun observeStates(sampleRateHz: Long): Flow<OsAudioState> =
        flow(AudioRouteStatesProducer(this, sampleRateHz, null))
}
