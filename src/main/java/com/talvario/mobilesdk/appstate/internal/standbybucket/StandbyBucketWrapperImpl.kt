/*
 * Turns the Outcome read from an OutcomeProvider into a StandbyBucket. It checks the platform
 * version before reading the provider.
 */
package com.talvario.mobilesdk.appstate.internal.standbybucket

import app.outcome.Outcome
import app.outcome.OutcomeProvider
import com.talvario.mobilesdk.appstate.tminternal.standbybucket.StandbyBucket
import com.talvario.mobilesdk.appstate.tminternal.standbybucket.StandbyBucketWrapper
import platform.BuildVersion

/**
 * The standby bucket from the usage-stats reading ([OutcomeProvider]); Android has buckets from
 * Pie (28) on, before that it is [StandbyBucket.Unknown].
 */
internal class StandbyBucketWrapperImpl(
    private val buildVersion: BuildVersion,
    private val usageStandbyBucket: OutcomeProvider,
) : StandbyBucketWrapper {
    override fun standbyBucket(): StandbyBucket {
        // Checked first, so on API level 27 or lower the provider is never read and the result is
        // Unknown.
        if (buildVersion.sdkInt < 28) return StandbyBucket.Unknown
        // The five named outcomes map one to one. Outcome.Other carries its raw number across, so
        // Other with raw n becomes StandbyBucket.Other(n). Any other outcome becomes Unknown.
        return when (val outcome = usageStandbyBucket.outcome) {
            Outcome.Active -> StandbyBucket.Active
            Outcome.WorkingSet -> StandbyBucket.WorkingSet
            Outcome.Frequent -> StandbyBucket.Frequent
            Outcome.Rare -> StandbyBucket.Rare
            Outcome.Restricted -> StandbyBucket.Restricted
            is Outcome.Other -> StandbyBucket.Other(outcome.raw)
            else -> StandbyBucket.Unknown
        }
    }
}
