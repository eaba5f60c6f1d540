/*
 * Turns alert lifecycle callbacks into analytics custom events and, for played hard-brake alerts,
 * also broadcasts an event on a shared flow. Each log method resolves the lazily provided
 * analytics manager, derives the prefix through toAnalyticsName, picks an action name and makes
 * one five-argument logCustomEvent call, whose third and fifth slots carry a detail string or a
 * detection identifier. Only logAlertPlayedEvent inspects the current audio outputs, and only it
 * writes to the flow, after logging.
 */
package com.talvario.cmtfoundation.internal.jalsaVioAlert

import android.media.AudioDeviceInfo
import android.media.AudioManager
import com.talvario.realtimealert.core.alert.AlertPlayer.AlertType
import com.talvario.realtimealert.core.alert.AnalyticsLogger
import com.talvario.realtimealert.core.alert.JalsaVioEvent
import com.talvario.realtimealert.cvariant.alert.impl.CVariantJalsaVioEvent
import com.talvario.sdk.AppAnalyticsManager
import app.dispatch2.DispatcherProvider2
import jalsavio.JalsaVioEvent2
import jalsavio.JalsaVioEventSource
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import provision.InstanceProvider

/**
 * Reports alert analytics and republishes played hard-brake alerts as JalsaVioEvent2. Every
 * logging call switches to the default dispatcher, so callers may invoke it from any context.
 */
internal class HardBrakesImpl(
    private val analyticsManager: dagger.Lazy<AppAnalyticsManager>,
    private val audioManager: AudioManager,
    private val dispatchers: DispatcherProvider2
) : JalsaVioEventSource, AnalyticsLogger {
    /**
     * Created with no replay and no extra buffer, so an emitted event reaches only collectors
     * subscribed at that moment; with none subscribed it is dropped, and otherwise emit suspends
     * until every subscriber has taken it.
     */
    private val mutableJalsaVioEvents: MutableSharedFlow<JalsaVioEvent2> = MutableSharedFlow()
    override val jalsaVioEvents: Flow<JalsaVioEvent2> = mutableJalsaVioEvents.asSharedFlow()

    override suspend fun logAlertPlayedEvent(alertType: AlertType) {
        withContext(dispatchers.defaultDispatcher) {
            val manager = analyticsManager.get()
            // Throws for alert types other than Sample and HardBraking before anything is logged
            // or emitted.
            val prefixName = alertType.toAnalyticsName()
            val actionName = if (alertType == AlertType.Sample) "cmt_sample_alert" else "alert_playback"
            val deviceType: String = run {
                // Reads the output devices present when this call runs; an empty list falls
                // through every check to "default".
                val outputDevices = audioManager.getDevices(AudioManager.GET_DEVICES_OUTPUTS).map { it.type }
                when {
                    // Checks run in this order and the first match wins. The built-in speaker is
                    // usually listed too, so every other output must be tested before it: a list with a
                    // wired headset and the speaker yields "headphones".
                    outputDevices.any { it == AudioDeviceInfo.TYPE_WIRED_HEADPHONES || it == AudioDeviceInfo.TYPE_WIRED_HEADSET } -> "headphones"
                    outputDevices.any { it == AudioDeviceInfo.TYPE_BLUETOOTH_A2DP } -> "bluetoothA2dp"
                    outputDevices.any { it == AudioDeviceInfo.TYPE_BLE_HEADSET } -> "bluetoothHeadset"
                    outputDevices.any { it == AudioDeviceInfo.TYPE_AUX_LINE } -> "androidAuto"
                    outputDevices.any { it == AudioDeviceInfo.TYPE_BUILTIN_SPEAKER || it == AudioDeviceInfo.TYPE_BUILTIN_SPEAKER_SAFE } -> "speakerPhone"
                    else -> "default"
                }
            }
            // Example: a HardBraking alert with a Bluetooth A2DP output and the built-in speaker
            // logs ("jalsavio_alerts", "alert_playback", "bluetoothA2dp", null, null).
            manager.logCustomEvent(prefixName, actionName, deviceType, null, null)
            // Only hard-brake plays are republished, and only after the analytics call returns;
            // Sample plays are logged but not emitted.
            if (alertType == AlertType.HardBraking) {
                mutableJalsaVioEvents.emit(JalsaVioEvent2())
            }
        }
    }

    override suspend fun logAlertRequested(event: JalsaVioEvent, alertType: AlertType, isEnabled: Boolean) {
        withContext(dispatchers.defaultDispatcher) {
            val manager = analyticsManager.get()
            val prefixName = alertType.toAnalyticsName()
            // The setting state is encoded in the action name here, leaving the third slot null
            // and putting the detection identifier in the fifth.
            val actionName = if (isEnabled)
                "alert_detected_play_audio"
            else
                "alert_detected_skip_audio_disabled"
            // The event must be a CVariantJalsaVioEvent; any other JalsaVioEvent throws
            // ClassCastException before anything is logged.
            manager.logCustomEvent(
                prefixName,
                actionName,
                null,
                null,
                (event as CVariantJalsaVioEvent).identifier
            )
        }
    }

    override suspend fun logAlertStateChangedEvent(alertType: AlertType, isEnabled: Boolean) {
        withContext(dispatchers.defaultDispatcher) {
            val manager = analyticsManager.get()
            val prefixName = alertType.toAnalyticsName()
            // Here the third slot, which holds the output device in logAlertPlayedEvent, carries
            // "enabled" or "disabled", and no identifier is sent.
            manager.logCustomEvent(
                prefixName,
                "alert_setting",
                if (isEnabled) {
                    "enabled"
                } else {
                    "disabled"
                },
                null,
                null
            )
        }
    }

    override suspend fun logAnnouncementCallback(alertType: AlertType, successful: Boolean) {
        // Announcement results are not reported to analytics.
        withContext(dispatchers.defaultDispatcher) {
        }
    }

    override suspend fun logDetectedEvent(event: JalsaVioEvent, alertType: AlertType) {
        withContext(dispatchers.defaultDispatcher) {
            val manager = analyticsManager.get()
            val prefixName = alertType.toAnalyticsName()
            // Same argument layout as logAlertRequested with a fixed action name; the event must
            // again be a CVariantJalsaVioEvent for the cast below.
            manager.logCustomEvent(
                prefixName,
                "alert_detected",
                null,
                null,
                (event as CVariantJalsaVioEvent).identifier
            )
        }
    }

    override suspend fun logSkippedEvent(event: JalsaVioEvent, alertType: AlertType) {
        withContext(dispatchers.defaultDispatcher) {
            val manager = analyticsManager.get()
            val prefixName = alertType.toAnalyticsName()
            // Records a detection whose audio was skipped, told apart from the disabled-setting
            // skip in logAlertRequested only by this action name.
            manager.logCustomEvent(
                prefixName,
                "alert_detected_skip_audio_consecutive",
                null,
                null,
                (event as CVariantJalsaVioEvent).identifier
            )
        }
    }
}
