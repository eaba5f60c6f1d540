/*
 * Exposes the effective configuration as a StateFlow, so its current value can be read without
 * suspending.
 */
package com.talvario.sdk.internal.config

import annotations.InterfaceMarker
import kotlinx.coroutines.flow.StateFlow

@InterfaceMarker
@Deprecated("SDK Configuration is a deprecated concept")
interface SyncSdkConfiguration {
    val effectiveConfig: StateFlow<Map<String, Any>>
}
