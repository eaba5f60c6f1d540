/*
 * Keeps the latest crash detection status from a source flow and answers status and eligibility
 * queries from it. The value is held through the currentValue delegate, fed by the source's status
 * flow in the global scope. Both public members read the same field, so they agree on a single
 * value.
 */
package com.talvario.sdk.internal.crash.settings

import com.talvario.mobilesdk.crash.internal.CrashDetectionStatus2
import com.talvario.mobilesdk.crash.internal.CrashDetectionStatusSource
import com.talvario.sdk.internal.di.GlobalScope
import com.talvario.sdk.internal.eligibility.isEligible
import com.talvario.sdk.internal.util.currentValue
import kotlinx.coroutines.CoroutineScope

internal class CrashSettingsImpl(
    crashSettings: CrashDetectionStatusSource,
    @GlobalScope scope: CoroutineScope
) : CrashSettings {

    // Reads the latest status held by the delegate
    private fun readCrashDetectionStatus() = _crashDetectionStatus

    private val _crashDetectionStatus by currentValue(crashSettings.crashDetectionStatus2, scope)

    override val crashDetectionStatus: CrashDetectionStatus2
        get() = readCrashDetectionStatus()
    /**
     * Eligibility comes from the isEligible extension applied to the value currently held.
     */
    override fun isEligible() = readCrashDetectionStatus().isEligible()
}
