/*
 * Implements the alert manager's audio focus hooks with the pre-Android 8 API. Focus is requested
 * on the music stream as a transient, duckable gain and released through the same listener.
 */
package com.talvario.realtimealert.core.alert.impl

import android.content.Context
import android.media.AudioManager
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.media3.common.AudioAttributes
import com.talvario.realtimealert.core.alert.AlertConfiguration
import com.talvario.realtimealert.core.alert.AnalyticsLogger

/**
 * Android 7 or lower sdk version, using the legacy audio focus API.
 */
class Android7AlertManagerImpl(
    alertConfiguration: AlertConfiguration,
    private val audioManager: AudioManager,
    analyticsLogger: AnalyticsLogger,
    audioAttributes: AudioAttributes,
    context: Context,
    preferences: DataStore<Preferences>
) : BaseAlertManager(
    alertConfiguration, audioManager, analyticsLogger, audioAttributes, context, preferences
) {

    private val streamType = AudioManager.STREAM_MUSIC

    /**
     * Kept as a field because abandonAudioFocus must receive the same listener instance that
     * requestAudioFocus registered; a fresh lambda would not release the focus.
     */
    private val focusChangeListener: AudioManager.OnAudioFocusChangeListener =
        AudioManager.OnAudioFocusChangeListener { focusChange: Int ->
            /** pause playback on any audio focus change */
            exoPlayer!!.pause()
        }

    override fun getStreamType(): Int {
        return streamType
    }

    override fun requestAudioFocus(): Int {
        // Returns AUDIOFOCUS_REQUEST_GRANTED or AUDIOFOCUS_REQUEST_FAILED. MAY_DUCK asks other
        // audio to lower its volume rather than stop while the alert plays.
        return audioManager.requestAudioFocus(
            focusChangeListener, getStreamType(), AudioManager.AUDIOFOCUS_GAIN_TRANSIENT_MAY_DUCK
        )
    }

    override fun abandonAudioFocus() {
        audioManager.abandonAudioFocus(focusChangeListener)
    }
}
