/*
 * Implements the alert manager's audio focus hooks with AudioFocusRequest. One request is built at
 * construction from the injected audio attributes and reused both to request and to abandon focus.
 * The reported stream type is derived from those same attributes.
 */
package com.talvario.realtimealert.core.alert.impl

import android.content.Context
import android.media.AudioFocusRequest
import android.media.AudioManager
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.media3.common.AudioAttributes
import com.talvario.realtimealert.core.alert.AlertConfiguration
import com.talvario.realtimealert.core.alert.AnalyticsLogger

/**
 * Android 8.0 or above sdk version.
 */
class Android8OrAboveAlertManagerImpl(
    alertConfiguration: AlertConfiguration,
    private val audioManager: AudioManager,
    analyticsLogger: AnalyticsLogger,
    audioAttributes: AudioAttributes,
    context: Context,
    preferences: DataStore<Preferences>
) : BaseAlertManager(
    alertConfiguration,
    audioManager,
    analyticsLogger,
    audioAttributes,
    context,
    preferences
) {
    /**
     * Derived from the attributes' usage rather than fixed, so the stream follows whatever usage
     * AlertPlayerModule sets.
     */
    private val streamType: Int = audioAttributes.audioAttributesV21.audioAttributes.volumeControlStream

    private val focusRequest : AudioFocusRequest

    init {
         focusRequest = AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN_TRANSIENT_MAY_DUCK).apply {
            setAudioAttributes(audioAttributes.audioAttributesV21.audioAttributes)
            // With delayed gain refused, requestAudioFocus answers granted or failed at once,
            // never AUDIOFOCUS_REQUEST_DELAYED. No focus-change listener is set, so focus loss is
            // not reported to this class.
            setAcceptsDelayedFocusGain(false)
        }.build()
    }

    override fun getStreamType(): Int {
        return streamType
    }

    override fun requestAudioFocus(): Int {
        return audioManager.requestAudioFocus(focusRequest)
    }

    override fun abandonAudioFocus() {
        audioManager.abandonAudioFocusRequest(focusRequest)
    }
}
