/*
 * Turns the SdkConfiguration flow into a StateFlow that is collected eagerly in the global scope
 * from construction on, and holds an empty map until the first emission.
 */
package com.talvario.sdk.internal.config

import com.talvario.sdk.internal.di.GlobalScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.stateIn

class SyncSdkConfigurationImpl(
    @GlobalScope scope: CoroutineScope,
    sdkConfiguration: SdkConfiguration,
) : SyncSdkConfiguration {
    override val effectiveConfig: StateFlow<Map<String, Any>> = sdkConfiguration.effectiveConfig.stateIn(
        scope, SharingStarted.Eagerly, emptyMap()
    )
}
