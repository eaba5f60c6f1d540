package com.talvario.sdk.internal.fgs.requirement

import com.talvario.sdk.internal.config.SdkConfiguration
import com.talvario.sdk.internal.config.serviceForeground
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map

/**
 * An [FgsRequirement] which will be fulfilled based on the SDKs internal configuration:
 * `serviceForeground` will be `true` when the internal config property `serviceForeground` is set
 * to `true` in the [SdkConfiguration].
 */
internal class ServiceForegroundFgsRequirement(
    sdkConfiguration: SdkConfiguration,
) : FgsRequirement {

    override val name = "serviceForeground"

    /**
     * distinctUntilChanged means collectors only see changes to serviceForeground, not every
     * config update that touches other properties.
     */
    private val requiredFlow: Flow<Boolean> = sdkConfiguration
        .effectiveConfig
        .map { config -> config.serviceForeground }
        .distinctUntilChanged()

    /**
     * The same flow is returned on every call, but map keeps it cold, so each collector collects
     * effectiveConfig separately.
     */
    override fun isRequired(): Flow<Boolean> {
        return requiredFlow
    }
}
