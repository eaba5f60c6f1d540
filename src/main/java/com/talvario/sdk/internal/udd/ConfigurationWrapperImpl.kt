package com.talvario.sdk.internal.udd

import com.talvario.sdk.internal.config.SdkConfiguration
import com.talvario.sdk.internal.config.SyncSdkConfiguration
import config.EffectiveConfigSource
import kotlinx.coroutines.flow.StateFlow

/**
 * Exposes the effective configuration of the SDK configuration as a flow (the synchronous
 * configuration's StateFlow, which the drive detector reads and which is also a Flow).
 */
internal class ConfigurationWrapperImpl(
    private val sdkConfiguration: SyncSdkConfiguration
) : EffectiveConfigSource, SdkConfiguration {

    /**
     * A getter rather than a stored value, so every read asks sdkConfiguration for the flow again.
     */
    override val effectiveConfig: StateFlow<Map<String, Any>>
        get() = sdkConfiguration.effectiveConfig
}
