/*
 * Checks that UsageStandbyBucketProvider turns the app's standby bucket, set through Robolectric's
 * UsageStatsManager shadow, into an Outcome. It also checks that FallbackStandbyBucketProvider
 * gives Outcome.Empty. The bucket helper sets the value and then reads provider.outcome, so each
 * assertion sees the bucket it has just set.
 */
package standby

import android.app.usage.UsageStatsManager
import android.content.Context
import androidx.test.core.app.ApplicationProvider
import app.outcome.Outcome
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class StandbyBucketProviderTest {
    private val usageStats = ApplicationProvider.getApplicationContext<Context>()
        .getSystemService(UsageStatsManager::class.java)!!
    private val provider = UsageStandbyBucketProvider(usageStats)

    /**
     * The same provider instance is read after each change, so its outcome must reflect the
     * current bucket rather than one taken at construction.
     */
    private fun bucket(value: Int): Outcome {
        shadowOf(usageStats).setCurrentAppStandbyBucket(value)
        return provider.outcome
    }

    @Test
    fun eachStandbyBucketMapsToItsState() {
        assertEquals(Outcome.Active, bucket(UsageStatsManager.STANDBY_BUCKET_ACTIVE))
        assertEquals(Outcome.WorkingSet, bucket(UsageStatsManager.STANDBY_BUCKET_WORKING_SET))
        assertEquals(Outcome.Frequent, bucket(UsageStatsManager.STANDBY_BUCKET_FREQUENT))
        assertEquals(Outcome.Restricted, bucket(UsageStatsManager.STANDBY_BUCKET_RESTRICTED))
        // 5 matches none of the named constants checked above and comes back as Outcome.Other
        // holding the raw value.
        assertEquals(Outcome.Other(5), bucket(5))
        assertEquals(Outcome.Empty, FallbackStandbyBucketProvider().outcome)
    }
}
