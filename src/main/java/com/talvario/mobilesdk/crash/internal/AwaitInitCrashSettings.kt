/*
 * Exposes a crash detection status flow built by proxyFlow from a suspending step: it calls
 * loadCrashEvent on the store and forwards the crashDetectionStatus2 flow of the source that call
 * returns.
 */
package com.talvario.mobilesdk.crash.internal

import com.talvario.mobilesdk.util.internal.proxyFlow
import kotlinx.coroutines.flow.Flow

internal class AwaitInitCrashSettings(private val initializer: CrashEventStore) : CrashDetectionStatusSource {
    private val statusFlow: Flow<CrashDetectionStatus2> = proxyFlow {
        awaitInitialization().crashDetectionStatus2
    }

    private suspend fun awaitInitialization(): CrashDetectionStatusSource {
        return initializer.loadCrashEvent().crashDetectionStatusSource
    }

    override val crashDetectionStatus2: Flow<CrashDetectionStatus2>
        get() = statusFlow
}
