package com.talvario.sdk.internal.udd

import com.talvario.sdk.internal.config.SdkConfiguration
import config.EffectiveConfigSource
import kotlinx.coroutines.flow.Flow

/**
 * Exposes the effective configuration of the SDK configuration as a flow.
 */
internal class ConfigurationWrapperImpl(
    private val sdkConfiguration: SdkConfiguration
) : EffectiveConfigSource, SdkConfiguration {

    /**
     * A getter rather than a stored value, so every read asks sdkConfiguration for the flow again.
     */
    override val effectiveConfig: Flow<Map<String, Any>>
        get() = sdkConfiguration.effectiveConfig
}
