/*
 * Keeps three drive detectors and an anomaly listener in step with recording eligibility, the UDD
 * config flag and the UAA state. run combines those three flows into a DetectionParams value,
 * drops repeats and applies each new value. Disabled stops everything; Enabled starts the
 * listener, then disables the unwanted detectors before enabling the wanted ones. When collection
 * ends, by cancellation or by an error, disableAll runs in a non-cancellable context so every
 * detector and the listener are asked to stop. Each per-detector change is logged, and a
 * non-cancellation failure in one does not block the others.
 */
package com.talvario.sdk.internal.udd.selector

import com.talvario.mobilesdk.core.internal.LogFacade
import com.talvario.sdk.AnomalyListenerAccessor
import com.talvario.sdk.internal.config.SdkConfiguration
import com.talvario.sdk.internal.config.isUddEnabled
import com.talvario.sdk.internal.eligibility.RecordingEligibilityRepository
import com.talvario.sdk.internal.uaa.UaaRepository
import java.util.concurrent.CancellationException
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map

/** Main implementation of a [ZenteTraController]. */
internal class ZenteTraControllerImpl(
    private val configuration: SdkConfiguration,
    private val uaaRepositoryImpl: UaaRepository,
    private val recordingEligibilityRepository: RecordingEligibilityRepository,
    @param:LegacyPhoneOnlyZenteTra private val legacy: SelectedZenteTra,
    @param:UnifiedPhoneOnlyZenteTra private val unified: SelectedZenteTra,
    @param:UnifiedMovementZenteTra private val uddMovementDetector: SelectedZenteTra,
    private val anomalyListener: AnomalyListenerAccessor,
) : ZenteTraController {
    /**
     * Suspends until the combined flow completes or the calling coroutine is cancelled. The
     * finally block runs on every exit path.
     */
    override suspend fun run() {
        try {
            // combine emits only after each of the three flows has produced a value, so no
            // detector is touched until all three inputs are known.
            combine(
                recordingEligibilityRepository.isRecordingPermitted(),
                configuration.effectiveConfig.map { it.isUddEnabled },
                uaaRepositoryImpl.isEnabled()
            ) { sdkRecordingAllowed, uddEnabled, uaaEnabled ->
                createDetectionParams(
                    recordingPermitted = sdkRecordingAllowed,
                    uddEnabled = uddEnabled,
                    uaaEnabled = uaaEnabled
                )
            }.distinctUntilChanged()
                .collect {
                    // Because of distinctUntilChanged, an input change that yields an equal value
                    // is not applied again. For example, uddEnabled flipping while recording is
                    // not permitted still maps to Disabled and is skipped.
                    applyDetectionParams(it)
                }
        } finally {
            // The coroutine is usually already cancelled here, and without NonCancellable the
            // suspending disable calls could be cut short, leaving detectors running.
            withContext(NonCancellable) {
                disableAll()
            }
        }
    }

    @Suppress("CyclomaticComplexMethod")
    private suspend fun applyDetectionParams(params: DetectionParams) {
        // The Disabled branch calls disableAll, which catches nothing, so a failure there ends
        // collect. The finally block in run then calls disableAll a second time.
        when (params) {
            is DetectionParams.Disabled -> disableAll()
            is DetectionParams.Enabled -> {
                // start is called for every Enabled value, even when only the detector selection
                // changed. The listener is stopped only inside disableAll.
                anomalyListener.start()
                // Send disable in order
                disableDetectors(params)
                // Send enable in order
                enableDetectors(params)
            }
        }
    }

    /**
     * Enables the flagged detectors in the order legacy, unified, movement. An already running
     * detector is enabled again whenever any input changes: going from (true, false, false) to
     * (true, false, true) calls legacy.enable() a second time.
     */
    private suspend fun enableDetectors(enabled: DetectionParams.Enabled) {
        if (enabled.shouldRunLegacy) {
            try {
                // The change is logged before the call, so the entry appears even when enable then
                // fails.
                LogFacade.error(
                    TAG,
                    "Changing drive detector",
                    mapOf(
                        "type" to "Legacy",
                        "should_run" to true.toString()
                    )
                )
                legacy.enable()
            } catch (e: Throwable) {
                // A failure is logged and does not stop the remaining detectors from being
                // changed. A CancellationException is not logged and is rethrown.
                if (e is CancellationException) {
                    throw e
                } else {
                    LogFacade.debugRaw(
                        TAG,
                        "Failed changing selected drive detector",
                        mapOf(
                            "type" to "Legacy",
                            "should_run" to true.toString()
                        ),
                        e
                    )
                }
            }
        }

        // Runs even when the legacy step failed with a non-cancellation error.
        if (enabled.shouldRunUnified) {
            try {
                LogFacade.error(
                    TAG,
                    "Changing drive detector",
                    mapOf(
                        "type" to "Unified",
                        "should_run" to true.toString()
                    )
                )
                unified.enable()
            } catch (e: Throwable) {
                if (e is CancellationException) {
                    throw e
                } else {
                    LogFacade.debugRaw(
                        TAG,
                        "Failed changing selected drive detector",
                        mapOf(
                            "type" to "Unified",
                            "should_run" to true.toString()
                        ),
                        e
                    )
                }
            }
        }

        // The movement detector depends only on uaaEnabled, so it can run alongside either
        // phone-only detector.
        if (enabled.shouldRunUddMovement) {
            try {
                LogFacade.error(
                    TAG,
                    "Changing drive detector",
                    mapOf(
                        "type" to "Movement",
                        "should_run" to true.toString()
                    )
                )
                uddMovementDetector.enable()
            } catch (e: Throwable) {
                if (e is CancellationException) {
                    throw e
                } else {
                    LogFacade.debugRaw(
                        TAG,
                        "Failed changing selected drive detector",
                        mapOf(
                            "type" to "Movement",
                            "should_run" to true.toString()
                        ),
                        e
                    )
                }
            }
        }
    }

    /**
     * Called before enableDetectors, so switching uddEnabled from false to true calls
     * legacy.disable() before unified.enable(). The two phone-only detectors are therefore not
     * both asked to run at once.
     */
    private suspend fun disableDetectors(enabled: DetectionParams.Enabled) {
        if (!enabled.shouldRunLegacy) {
            try {
                LogFacade.error(
                    TAG,
                    "Changing drive detector",
                    mapOf(
                        "type" to "Legacy",
                        "should_run" to false.toString()
                    )
                )
                legacy.disable()
            } catch (e: Throwable) {
                if (e is CancellationException) {
                    throw e
                } else {
                    LogFacade.debugRaw(
                        TAG,
                        "Failed changing selected drive detector",
                        mapOf(
                            "type" to "Legacy",
                            "should_run" to false.toString()
                        ),
                        e
                    )
                }
            }
        }

        if (!enabled.shouldRunUnified) {
            try {
                LogFacade.error(
                    TAG,
                    "Changing drive detector",
                    mapOf(
                        "type" to "Unified",
                        "should_run" to false.toString()
                    )
                )
                unified.disable()
            } catch (e: Throwable) {
                if (e is CancellationException) {
                    throw e
                } else {
                    LogFacade.debugRaw(
                        TAG,
                        "Failed changing selected drive detector",
                        mapOf(
                            "type" to "Unified",
                            "should_run" to false.toString()
                        ),
                        e
                    )
                }
            }
        }

        if (!enabled.shouldRunUddMovement) {
            try {
                LogFacade.error(
                    TAG,
                    "Changing drive detector",
                    mapOf(
                        "type" to "Movement",
                        "should_run" to false.toString()
                    )
                )
                uddMovementDetector.disable()
            } catch (e: Throwable) {
                if (e is CancellationException) {
                    throw e
                } else {
                    LogFacade.debugRaw(
                        TAG,
                        "Failed changing selected drive detector",
                        mapOf(
                            "type" to "Movement",
                            "should_run" to false.toString()
                        ),
                        e
                    )
                }
            }
        }
    }

    /**
     * The nested try/finally blocks let each later disable call, and the listener stop, run even
     * if an earlier call throws. If several calls throw, the exception from the innermost finally
     * is the one that propagates.
     */
    internal suspend fun disableAll() {
        try {
            legacy.disable()
        } finally {
            try {
                unified.disable()
            } finally {
                try {
                    uddMovementDetector.disable()
                } finally {
                    anomalyListener.stop()
                }
            }
        }
    }

    /**
     * Legacy and unified always get opposite flags, so exactly one phone-only detector is
     * selected. For example, permitted true, udd false and uaa true gives Enabled(true, false,
     * true). Permitted false gives Disabled whatever the other two inputs are.
     */
    private fun createDetectionParams(
        recordingPermitted: Boolean,
        uddEnabled: Boolean,
        uaaEnabled: Boolean,
    ): DetectionParams {
        return if (!recordingPermitted) {
            DetectionParams.Disabled
        } else {
            DetectionParams.Enabled(
                shouldRunLegacy = !uddEnabled,
                shouldRunUnified = uddEnabled,
                shouldRunUddMovement = uaaEnabled
            )
        }
    }

    /**
     * Enabled is compared by its three flags and Disabled is a single data object, so
     * distinctUntilChanged in run can detect repeated values.
     */
    sealed class DetectionParams {
        data object Disabled : DetectionParams()

        data class Enabled(
            val shouldRunLegacy: Boolean,
            val shouldRunUnified: Boolean,
            val shouldRunUddMovement: Boolean,
        ) : DetectionParams()
    }

    companion object {
        /**
         * Tag attached to every log entry this class writes.
         */
        private const val TAG = "ZenteTraController"
    }
}
