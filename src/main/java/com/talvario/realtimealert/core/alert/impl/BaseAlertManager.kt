/*
 * Plays alert sounds through one ExoPlayer playlist holding one media item per configured alert
 * type, and stores an enabled flag per type in a DataStore. initialize must run first, because it
 * builds the lateinit player and fills the type list that playAlert and state depend on. playAlert
 * seeks to the alert's item, takes audio focus, waits, raises the stream volume to a floor when it
 * is too low, and plays. When playback stops, the player listener gives up focus and puts back the
 * volume the user last chose. Subclasses supply the stream type and the audio focus calls.
 */
package com.talvario.realtimealert.core.alert.impl

import android.content.Context
import android.media.AudioManager
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.media3.common.AudioAttributes
import androidx.media3.common.MediaItem
import androidx.media3.common.Player
import androidx.media3.datasource.RawResourceDataSource.buildRawResourceUri
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.source.DefaultMediaSourceFactory
import com.talvario.realtimealert.core.alert.AlertConfiguration
import com.talvario.realtimealert.core.alert.AlertManager
import com.talvario.realtimealert.core.alert.AlertPlayer.AlertType
import com.talvario.realtimealert.core.alert.AnalyticsLogger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlin.time.Duration

abstract class BaseAlertManager(
    private val alertConfiguration: AlertConfiguration,
    private val audioManager: AudioManager,
    private val analyticsLogger: AnalyticsLogger,
    private val audioAttributes: AudioAttributes,
    private val context: Context,
    private val preferences: DataStore<Preferences>
) : AlertManager {

    abstract fun getStreamType(): Int

    abstract fun requestAudioFocus(): Int

    abstract fun abandonAudioFocus()

    /**
     * Filled in the same order as the playlist, so a type's index here is its media item index.
     */
    private val alertTypes: MutableList<AlertType> = mutableListOf()
    lateinit var exoPlayer: ExoPlayer
    private var isArtificialVolumeChange = false
    /**
     * Last volume not set by this class; restored when playback stops and on shutdown.
     */
    private var currentVolume = 0

    private var minimumVolume: Int = 0

    override suspend fun changeAlertState(
        alertType: AlertType,
        enabled: Boolean
    ) {
        preferences.edit { settings ->
            settings[booleanPreferencesKey(alertType.name)] = enabled
        }
        analyticsLogger.logAlertStateChangedEvent(alertType, enabled)
    }

    /**
     * Reads alertTypes at each emission, so it yields an empty map before initialize runs or after
     * shutDown.
     */
    override val state: Flow<Map<AlertType, Boolean>> = preferences.data.map { settings ->
        alertTypes.associate { alertType ->
            val preference = booleanPreferencesKey(alertType.name)
            alertType to (settings[preference] ?: alertConfiguration.alertsEnabledByDefault)
        }
    }

    private fun changeVolume(
        volume: Int
    ) {
        // Flags of 0 change the volume without showing the system volume UI.
        audioManager.setStreamVolume(getStreamType(), volume, 0)
    }

    override suspend fun initialize() = withContext(Dispatchers.Main) {
        exoPlayer = ExoPlayer.Builder(context)
            .setMediaSourceFactory(DefaultMediaSourceFactory(context))
            .setAudioAttributes(audioAttributes, false)
            .build()

        alertConfiguration.alerts.forEach { (alertType, resId) ->
            val uri = buildRawResourceUri(resId)
            exoPlayer.addMediaItem(MediaItem.fromUri(uri))
            alertTypes.add(alertType)
        }

        exoPlayer.addListener(object : Player.Listener {
            // Also fires when playback pauses at the end of an item, so each alert restores volume
            // and focus on its own.
            override fun onIsPlayingChanged(isPlaying: Boolean) {
                if (!isPlaying) {
                    abandonAudioFocus()
                    changeVolume(currentVolume)
                }
            }

            override fun onDeviceVolumeChanged(volume: Int, muted: Boolean) {
                if (!isArtificialVolumeChange) {
                    currentVolume = volume
                }
            }
        })

        exoPlayer.prepare()
        // Stops after the selected sound instead of running on into the next alert type's item.
        exoPlayer.pauseAtEndOfMediaItems = true
        exoPlayer.playWhenReady = false

        // Example: a ratio of 0.3 with a max volume of 15 gives 4 (4.5 truncated); a null ratio,
        // or one outside (0, 1], uses 0.5 and gives 7.
        minimumVolume = ((alertConfiguration.minimumVolume?.takeIf {
            it > 0 && it <= 1
        } ?: DEFAULT_MINIMUM_VOLUME_RATIO) * exoPlayer.deviceInfo.maxVolume).toInt()
        currentVolume = exoPlayer.deviceVolume
    }

    override suspend fun playAlert(
        alertType: AlertType,
        duration: Duration
    ) = withContext(Dispatchers.Main) {
        // Also skips every call after shutDown, since the type list is then empty.
        if (exoPlayer.isPlaying || !alertTypes.contains(alertType)) {
            return@withContext
        }

        exoPlayer.seekToDefaultPosition(alertTypes.indexOf(alertType))

        // The item is already selected, so a refused focus request leaves it cued but silent.
        if (requestAudioFocus() != AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
            return@withContext
        }

        delay(duration)

        if (exoPlayer.isDeviceMuted || exoPlayer.deviceVolume < minimumVolume) {
            // Keep the listener from taking this volume change as the user's own
            isArtificialVolumeChange = true

            changeVolume(minimumVolume)
            // This child belongs to the withContext scope, so playAlert returns only after the
            // flag is reset.
            launch {
                delay(ARTIFICIAL_VOLUME_CHANGE_FLAG_RESTORE_DELAY_MILLIS)
                isArtificialVolumeChange = false
            }
        }
        exoPlayer.play()

        analyticsLogger.logAlertPlayedEvent(alertType)
    }

    override suspend fun shutDown() = withContext(Dispatchers.Main) {
        // Volume is restored here directly, rather than relying on the listener, before the player
        // is released.
        exoPlayer.stop()

        abandonAudioFocus()
        changeVolume(currentVolume)

        exoPlayer.clearMediaItems()

        exoPlayer.release()

        alertTypes.clear()
    }

    companion object {
        private const val ARTIFICIAL_VOLUME_CHANGE_FLAG_RESTORE_DELAY_MILLIS = 100L
        private const val DEFAULT_MINIMUM_VOLUME_RATIO = 0.5f
    }
}
