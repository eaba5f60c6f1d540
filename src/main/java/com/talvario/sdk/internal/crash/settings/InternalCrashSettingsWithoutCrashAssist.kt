/*
 * Status source used when crash assist is off. Each read of crashDetectionStatus2 builds a new
 * cold flow. That flow emits a single status whose account and device flags are both null, then
 * suspends until its collector is cancelled.
 */
package com.talvario.sdk.internal.crash.settings

import com.talvario.mobilesdk.crash.internal.CrashDetectionStatus2
import com.talvario.mobilesdk.crash.internal.CrashDetectionStatusSource
import kotlinx.coroutines.awaitCancellation
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

internal class InternalCrashSettingsWithoutCrashAssist : CrashDetectionStatusSource {
    override val crashDetectionStatus2: Flow<CrashDetectionStatus2>
        get() = flow {
            emit(
                CrashDetectionStatus2(
                    isEnabledForAccount = null,
                    isEnabledForDevice = null
                )
            )
            // Keeps the flow open after the one emission, so collectors never see it complete.
            awaitCancellation()
        }
}
