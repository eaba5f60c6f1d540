/*
 * Reports the app's current standby bucket from UsageStatsManager through getApiLevel.
 */
package app.sensor

import android.app.usage.UsageStatsManager

class StandbyBucketProvider(private val usageStatsManager: UsageStatsManager) : ApiLevelProvider {
    override fun getApiLevel(): Int = usageStatsManager.appStandbyBucket
}
