package com.talvario.sdk.internal.config

import kotlinx.coroutines.flow.Flow

/**
 * SyncSdkConfigurationImpl holds this flow as a StateFlow for synchronous reads.
 */
interface SdkConfiguration {
    /**
     * A flow of the combined configuration from all sources.
     * The flow is intended to be always active and should be turned into a StateFlow by consumers.
     */
    val effectiveConfig: Flow<Map<String, Any>>
}
