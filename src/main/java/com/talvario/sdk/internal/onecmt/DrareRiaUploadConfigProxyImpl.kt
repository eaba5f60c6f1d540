/*
 * Forwards the configuration's upload settings to the engine's lifecycle. Each refresh converts
 * the current InternalConfiguration and calls configure in a new coroutine, so refresh returns
 * before the engine has the values.
 */
package com.talvario.sdk.internal.onecmt

import com.talvario.sdk.InternalConfiguration
import com.talvario.sdk.internal.config.toDrareRiaUploadConfiguration
import drareria.DrareRiaLifecycle
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class DrareRiaUploadConfigProxyImpl(
    private val scope: CoroutineScope,
    private val configuration: InternalConfiguration,
    private val uploadData: DrareRiaLifecycle
) : DrareRiaUploadConfigProxy {
    override fun refresh() {
        scope.launch { uploadData.configure(configuration.toDrareRiaUploadConfiguration()) }
    }
}
