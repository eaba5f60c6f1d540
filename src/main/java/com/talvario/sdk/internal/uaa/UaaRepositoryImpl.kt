package com.talvario.sdk.internal.uaa

import com.talvario.mobilesdk.crash.internal.CrashDetectionStatusSource
import com.talvario.sdk.internal.config.SdkConfiguration
import com.talvario.sdk.internal.config.useAppOnlyZenteTraAsMovementDetector
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged

/**
 * UAA (the app-only drive detector run as a movement detector) is on while the configuration asks
 * for it and crash detection is on for both the account and the device.
 */
class UaaRepositoryImpl(
    private val configuration: SdkConfiguration,
    private val crashReporter: CrashDetectionStatusSource,
) : UaaRepository {
    override fun isEnabled(): Flow<Boolean> = combine(
        configuration.effectiveConfig,
        crashReporter.crashDetectionStatus2,
    ) { config, crashStatus ->
        config.useAppOnlyZenteTraAsMovementDetector &&
            crashStatus.isEnabledForAccount == true &&
            crashStatus.isEnabledForDevice == true
    }.distinctUntilChanged()
}
