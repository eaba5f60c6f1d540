/*
 * Adds API logging around a CrashSettingsManager. enableDevice and refresh each call the delegate
 * inside slogged, and enableDevice also passes its flag in the parameter map. crashDetectionStatus
 * is wrapped through logged and shareProxyFlow once, on first access, and reused after that.
 */
package com.talvario.mobilesdk.crash.internal

import com.talvario.mobilesdk.crash.api.settings.CrashSettingsManager
import com.talvario.mobilesdk.crash.api.settings.model.CrashDetectionStatus
import com.talvario.mobilesdk.internalcoreapi.internal.CmtApiLogger
import com.talvario.mobilesdk.internalcoreapi.internal.logged
import com.talvario.mobilesdk.internalcoreapi.internal.slogged
import com.talvario.mobilesdk.util.internal.shareProxyFlow
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.flow.Flow

internal class CrashSettingsManagerLogger(
    private val delegate: CrashSettingsManager,
    private val apiLogger: CmtApiLogger,
    private val scope: CoroutineScope = GlobalScope,
) : CrashSettingsManager {

    /**
     * Being lazy, this builds nothing until crashDetectionStatus is first read. From then on the
     * getter at the bottom returns the same wrapped instance.
     */
    private val crashDetectionStatusLazy = lazy {
        delegate.crashDetectionStatus.logged(apiLogger, "crashDetectionStatus").shareProxyFlow(scope)
    }

    override suspend fun enableDevice(enabled: Boolean) {
        slogged(
            apiLogger,
            "enableDevice",
            mapOf(
                "isEnabled" to enabled.toString()
            )
        ) {
            delegate.enableDevice(enabled)
        }
    }

    override suspend fun refresh() {
        slogged(apiLogger, "refresh") {
            delegate.refresh()
        }
    }

    override val crashDetectionStatus: Flow<CrashDetectionStatus> get() = crashDetectionStatusLazy.value

}
