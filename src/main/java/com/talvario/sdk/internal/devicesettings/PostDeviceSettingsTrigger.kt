package com.talvario.sdk.internal.devicesettings

import kotlinx.coroutines.CoroutineScope

/**
 * Trigger of [SyncherAccessor.postDeviceSettings] when devices settings are updated.
 */
internal interface PostDeviceSettingsTrigger {
    /**
     * Starts the watcher; posting continues until scope is cancelled.
     */
    fun runIn(scope: CoroutineScope)
}
