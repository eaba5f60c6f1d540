/*
 * Turns two enablement signals, a flag read from the effective configuration and the repository's
 * enabled flow, into a single mode stream. Nothing is emitted until both inputs have emitted once.
 * The result is deduplicated, logged, and shared eagerly in the supplied scope, replaying the
 * latest mode to new collectors.
 */
package com.talvario.sdk.internal.fgs.mode

import com.talvario.mobilesdk.core.internal.LogFacade
import com.talvario.sdk.internal.config.SdkConfiguration
import com.talvario.sdk.internal.config.isUddEnabled
import com.talvario.sdk.internal.uaa.UaaRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.shareIn

internal class ConfigBasedFgsModeSource(
    sdkConfiguration: SdkConfiguration,
    uaaRepository: UaaRepository,
    coroutineScope: CoroutineScope
) : FgsModeSource {

    // UAA takes precedence over UDD; with neither enabled the legacy mode is used
    override val fgsMode: Flow<FgsMode> = combine(
        sdkConfiguration.effectiveConfig
            .map { it.isUddEnabled }
            .distinctUntilChanged(),
        uaaRepository.isEnabled()
    ) { isUddConfigEnabled, isUaaConfigEnabled ->
        when {
            // Checked in order: both flags true gives Uaa, and only the configuration flag true
            // gives Udd.
            isUaaConfigEnabled -> FgsMode.Uaa
            isUddConfigEnabled -> FgsMode.Udd
            else -> FgsMode.Legacy
        }
    }.distinctUntilChanged().loggable().shareIn(coroutineScope, SharingStarted.Eagerly, 1)

    /**
     * Applied after deduplication, so a log entry is written only when the mode actually changes.
     */
    private fun Flow<FgsMode>.loggable() = onEach { mode ->
        LogFacade.instance.error(
            TAG,
            "Fgs mode changed",
            mapOf("mode" to mode.name)
        )
    }

    companion object {
        const val TAG = "FgsMode"
    }
}
