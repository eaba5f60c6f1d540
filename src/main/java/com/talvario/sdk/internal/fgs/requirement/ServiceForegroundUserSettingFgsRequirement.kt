package com.talvario.sdk.internal.fgs.requirement

import com.talvario.sdk.internal.config.SdkConfiguration
import com.talvario.sdk.internal.config.serviceForegroundUserSetting
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map

/**
 * An [FgsRequirement] which will be fulfilled based on the SDKs internal configuration:
 * `serviceForegroundUserSetting` will be `true` when the internal config property
 * `serviceForegroundUserSetting` is set to `true` in the [SdkConfiguration].
 */
class ServiceForegroundUserSettingFgsRequirement(
    sdkConfiguration: SdkConfiguration,
) : FgsRequirement {

    override val name = "serviceForegroundUserSetting"

    /**
     * Only serviceForegroundUserSetting is read here. distinctUntilChanged stops unrelated config
     * updates from re-emitting an unchanged value.
     */
    private val requiredFlow: Flow<Boolean> = sdkConfiguration
        .effectiveConfig
        .map { config -> config.serviceForegroundUserSetting }
        .distinctUntilChanged()

    /**
     * The same instance is returned each time. Each collector still runs its own upstream
     * collection of effectiveConfig.
     */
    override fun isRequired(): Flow<Boolean> {
        return requiredFlow
    }
}
