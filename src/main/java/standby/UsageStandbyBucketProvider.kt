/*
 * Reports the app's current standby bucket from UsageStatsManager as an Outcome, with a dedicated
 * case for each of five known bucket constants.
 */
package standby

import android.app.usage.UsageStatsManager
import app.outcome.Outcome
import app.outcome.OutcomeProvider

class UsageStandbyBucketProvider(@JvmField val usageStatsManager: UsageStatsManager) : OutcomeProvider {
    override val outcome: Outcome
        get() {
            // Read afresh each time outcome is accessed, so the result follows bucket changes.
            // appStandbyBucket exists only from API level 28.
            val bucket = usageStatsManager.appStandbyBucket
            return when (bucket) {
                10 /* UsageStatsManager.STANDBY_BUCKET_ACTIVE */ -> {
                    Outcome.Active
                }

                20 /* UsageStatsManager.STANDBY_BUCKET_WORKING_SET */ -> {
                    Outcome.WorkingSet
                }

                30 /* UsageStatsManager.STANDBY_BUCKET_FREQUENT */ -> {
                    Outcome.Frequent
                }

                40 /* UsageStatsManager.STANDBY_BUCKET_RARE */ -> {
                    Outcome.Rare
                }

                45 /* UsageStatsManager.STANDBY_BUCKET_RESTRICTED */ -> {
                    Outcome.Restricted
                }

                else -> {
                    // Unlisted values keep their raw number; for example, 25 becomes
                    // Outcome.Other(25).
                    Outcome.Other(bucket)
                }
            }
        }
}
