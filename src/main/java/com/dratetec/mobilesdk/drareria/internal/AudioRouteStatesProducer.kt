package com.dratetec.mobilesdk.drareria.internal

import android.Manifest
import android.bluetooth.BluetoothProfile
import android.media.AudioManager
import android.os.Build
import app.sensor.AudioRouteFlows
import app.sensor.OsAudioState
import kotlin.coroutines.Continuation
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector

/**
 * The body of AudioRouteFlows' flow (written from its caller and OsAudioState's fields): reads the audio
 * route, emits it, then waits the interval, until the collector stops. The Bluetooth headset counts only
 * with the connect permission from Android 12 on.
 */
class AudioRouteStatesProducer(
    private val owner: AudioRouteFlows,
    private val intervalMs: Long,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (FlowCollector<OsAudioState>) -> Unit {
    override suspend fun invoke(collector: FlowCollector<OsAudioState>) {
        val audioManager = owner.audioManager
        while (true) {
            val mayConnect = owner.buildMaster.sdkVersion < Build.VERSION_CODES.S ||
                owner.permissionChecker.matches(Manifest.permission.BLUETOOTH_CONNECT)
            val headsetConnected = mayConnect && owner.bluetoothAdapter?.getProfileConnectionState(BluetoothProfile.HEADSET) ==
                BluetoothProfile.STATE_CONNECTED
            collector.emit(
                OsAudioState(
                    audioManager.isWiredHeadsetOn,
                    audioManager.isSpeakerphoneOn,
                    audioManager.isBluetoothA2dpOn,
                    headsetConnected,
                    audioManager.isMusicActive,
                    audioManager.getStreamVolume(AudioManager.STREAM_MUSIC),
                    audioManager.mode,
                )
            )
            delay(intervalMs)
        }
    }
}
