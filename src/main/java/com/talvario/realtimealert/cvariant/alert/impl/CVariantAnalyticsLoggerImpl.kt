/*
 * Turns each AnalyticsLogger callback into exactly one logCustomEvent call on AppAnalyticsManager
 * for the C variant. Each method first switches to dispatcherProvider.default, so the logging work
 * runs on that dispatcher whatever thread the caller suspends from. The first argument is always
 * the category derived from the alert type, the action and label come from the private constant
 * table, and the last argument carries an event identifier only in the event-based callbacks.
 * Playback logging also reads the current output device from the injected AudioManager. The class
 * keeps no state beyond its three injected collaborators.
 */
package com.talvario.realtimealert.cvariant.alert.impl

import android.media.AudioManager

import com.talvario.realtimealert.core.alert.AlertPlayer.AlertType
import com.talvario.realtimealert.core.alert.AnalyticsLogger
import com.talvario.realtimealert.core.alert.JalsaVioEvent
import com.talvario.realtimealert.core.util.DispatcherProvider
import com.talvario.realtimealert.cvariant.alert.util.getAlertAnalyticsCategory
import com.talvario.realtimealert.cvariant.alert.util.getDevicePlaybackLabel
import com.talvario.sdk.AppAnalyticsManager

import kotlinx.coroutines.withContext

/**
 * Default implementation of [AnalyticsLogger] for C variant devices.
 *
 * This class handles the actual reporting of driver interactions and system events
 * related to hard-brake alerts.
 *
 * @param analyticsManager The manager responsible for dispatching CVariant specific analytics.
 * @param audioManager Used to resolve the current playback device (headphones, speaker, etc).
 * @param dispatcherProvider Provides the coroutine context for background logging work.
 */
class CVariantAnalyticsLoggerImpl(
    private val analyticsManager: AppAnalyticsManager,
    private val audioManager: AudioManager,
    private val dispatcherProvider: DispatcherProvider,
) : AnalyticsLogger {

    /**
     * Records the user's answer to the alert announcement: optIn true gives label opt_in, false
     * gives opt_out; no identifier is passed because no detected event is involved.
     */
    override suspend fun logAnnouncementCallback(
        type: AlertType,
        optIn: Boolean,
    ) {
        withContext(dispatcherProvider.default) {
            analyticsManager.logCustomEvent(
                type.getAlertAnalyticsCategory(),
                ALERTS_ANNOUNCEMENT_ACTION,
                if (optIn) ALERTS_OPT_IN else ALERTS_OPT_OUT,
                null,
                null,
            )
        }
    }

    /**
     * Records a settings toggle for one alert type; for example, enabled false logs action
     * alert_setting with label disabled.
     */
    override suspend fun logAlertStateChangedEvent(
        type: AlertType,
        enabled: Boolean,
    ) {
        withContext(dispatcherProvider.default) {
            analyticsManager.logCustomEvent(
                type.getAlertAnalyticsCategory(),
                ALERTS_SETTING_ACTION,
                if (enabled) ALERTS_ENABLED else ALERTS_DISABLED,
                null,
                null,
            )
        }
    }

    override suspend fun logAlertRequested(
        event: JalsaVioEvent,
        type: AlertType,
        playAudio: Boolean,
    ) {
        withContext(dispatcherProvider.default) {
            // Only CVariantJalsaVioEvent carries an identifier, so any other JalsaVioEvent is
            // dropped and nothing is logged. The skipped and detected methods follow the same
            // rule.
            if (event is CVariantJalsaVioEvent) {
                // Here the audio flag picks the action rather than the label, so a request with
                // playAudio false is logged as alert_detected_skip_audio_disabled with a null
                // label and the event identifier as the last argument.
                analyticsManager.logCustomEvent(
                    type.getAlertAnalyticsCategory(),
                    if (playAudio) ALERTS_PLAY_REQUESTED_ENABLED_ACTION else ALERTS_PLAY_REQUESTED_DISABLED_ACTION,
                    null,
                    null,
                    event.identifier,
                )
            }
        }
    }

    override suspend fun logAlertPlayedEvent(
        type: AlertType,
    ) {
        withContext(dispatcherProvider.default) {
            // AlertType.Sample maps to cmt_sample_alert and every other type to alert_playback;
            // the label is the playback device that audioManager reports when this block runs.
            analyticsManager.logCustomEvent(
                type.getAlertAnalyticsCategory(),
                if (type == AlertType.Sample) ALERTS_SAMPLE_ACTION else ALERTS_PLAYBACK_ACTION,
                audioManager.getDevicePlaybackLabel(),
                null,
                null,
            )
        }
    }

    override suspend fun logSkippedEvent(
        event: JalsaVioEvent,
        type: AlertType,
    ) {
        withContext(dispatcherProvider.default) {
            // Logs alert_detected_skip_audio_consecutive with the identifier; events of any other
            // JalsaVioEvent type produce no log, as in logAlertRequested.
            if (event is CVariantJalsaVioEvent) {
                analyticsManager.logCustomEvent(
                    type.getAlertAnalyticsCategory(),
                    ALERTS_SKIPPED_ACTION,
                    null,
                    null,
                    event.identifier,
                )
            }
        }
    }

    override suspend fun logDetectedEvent(
        event: JalsaVioEvent,
        type: AlertType,
    ) {
        withContext(dispatcherProvider.default) {
            // Same filter as the skipped case, logging alert_detected with the identifier and no
            // label.
            if (event is CVariantJalsaVioEvent) {
                analyticsManager.logCustomEvent(
                    type.getAlertAnalyticsCategory(),
                    ALERTS_DETECTED_ACTION,
                    null,
                    null,
                    event.identifier,
                )
            }
        }
    }

    /**
     * These strings are passed verbatim as actions and labels to logCustomEvent, so changing any
     * value changes the event names that are reported.
     */
    private companion object {
        const val ALERTS_ANNOUNCEMENT_ACTION = "cmt_alert_announced"
        const val ALERTS_OPT_IN = "opt_in"
        const val ALERTS_OPT_OUT = "opt_out"
        const val ALERTS_SETTING_ACTION = "alert_setting"
        const val ALERTS_ENABLED = "enabled"
        const val ALERTS_DISABLED = "disabled"
        const val ALERTS_PLAY_REQUESTED_ENABLED_ACTION = "alert_detected_play_audio"
        const val ALERTS_PLAY_REQUESTED_DISABLED_ACTION = "alert_detected_skip_audio_disabled"
        const val ALERTS_PLAYBACK_ACTION = "alert_playback"
        const val ALERTS_SAMPLE_ACTION = "cmt_sample_alert"
        const val ALERTS_SKIPPED_ACTION = "alert_detected_skip_audio_consecutive"
        const val ALERTS_DETECTED_ACTION = "alert_detected"
    }
}
