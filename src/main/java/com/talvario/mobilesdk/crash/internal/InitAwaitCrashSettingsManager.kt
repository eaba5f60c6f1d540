/*
 * Lets callers use a CrashSettingsManager before the CrashEventStore has finished loading: every
 * call first awaits loadCrashEvent, then forwards to the manager it yields.
 */
package com.talvario.mobilesdk.crash.internal

import com.talvario.mobilesdk.crash.api.settings.CrashSettingsManager
import com.talvario.mobilesdk.crash.api.settings.model.CrashDetectionStatus
import com.talvario.mobilesdk.util.internal.proxyFlow
import kotlinx.coroutines.flow.Flow

internal class InitAwaitCrashSettingsManager internal constructor(val initializer: CrashEventStore) :
    CrashSettingsManager {

    // Suspends until initialization is done, then returns the real manager.
    private suspend fun delegate(): CrashSettingsManager {
        return initializer.loadCrashEvent().crashSettingsManager
    }

    /**
     * Created once per instance, so every read of crashDetectionStatus returns this same flow; the
     * delegate is only resolved inside the proxyFlow lambda, not at construction.
     */
    val crashDetectionStatusFlow = proxyFlow {
        delegate().crashDetectionStatus
    }

    override suspend fun enableDevice(enable: Boolean) {
        return delegate().enableDevice(enable)
    }

    override val crashDetectionStatus: Flow<CrashDetectionStatus>
        get() = crashDetectionStatusFlow

    override suspend fun refresh() {
        delegate().refresh()
    }

}
