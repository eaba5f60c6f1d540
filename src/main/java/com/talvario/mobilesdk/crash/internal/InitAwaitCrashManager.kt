/*
 * Holds CrashManager calls until the crash event store has loaded. Each use awaits loadCrashEvent
 * and forwards to the crashManager that it returns.
 */
package com.talvario.mobilesdk.crash.internal

import com.talvario.mobilesdk.crash.api.crashmanagement.CrashManager
import com.talvario.mobilesdk.crash.api.crashmanagement.model.Crash
import com.talvario.mobilesdk.util.internal.proxyFlow
import kotlinx.coroutines.flow.Flow

internal class InitAwaitCrashManager(
    private val initializer: CrashEventStore,
) : CrashManager {

    private suspend fun delegate(): CrashManager = initializer.loadCrashEvent().crashManager

    /**
     * delegate() suspends, so it is called inside the proxyFlow lambda and not in this
     * initializer.
     */
    override val crashes: Flow<List<Crash>> =
        proxyFlow { delegate().crashes }

    override suspend fun refresh() {
        delegate().refresh()
    }
}
