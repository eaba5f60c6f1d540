/*
 * Tests two sources. UserActivityFlowSource turns each status batch into at most one
 * UserActivityTransitionTuple, taken from the batch's latest entry. DeviceIdleMonitor emits the
 * power manager's idle state when collection starts and again after idle-mode broadcasts, leaving
 * out repeats. Robolectric supplies the PowerManager whose idle flag the fake broadcast flow
 * flips.
 */
package app.sensor

import android.content.Context
import android.content.Intent
import android.os.PowerManager
import androidx.test.core.app.ApplicationProvider
import com.dratetec.mobilesdk.drareria.internal.collectors.model.tuple.DetectedActivityType
import com.dratetec.mobilesdk.drareria.internal.collectors.model.tuple.UserActivityTransitionTuple
import com.dratetec.mobilesdk.drareria.internal.collectors.model.tuple.UserActivityTransitionType
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ActivityTransitionFlowTest {
    /**
     * sampleCount carries the activity type and size the transition type. The timestamp is divided
     * by 1_000_000, so 3_000_000 becomes 3L in the output.
     */
    private fun entry(time: Long, type: Int, transition: Int) = object : SensorSampleInfo {
        override val timestamp = time
        override val sampleCount = type
        override val size = transition
    }

    @Test
    fun theLatestTransitionOfEachBatchIsForwarded() = runBlocking {
        // The entry at 3_000_000, with type 3 and transition 1, is the latest. The expected output
        // shows type 3 read as STILL and transition 1 read as EXIT.
        val batches = listOf(
            EntryListSource { listOf(entry(3_000_000L, 3, 1), entry(2_000_000L, 0, 0), entry(1_000_000L, 7, 5)) },
            EntryListSource { emptyList() },
        )
        val source = object : ActivityDataSource {
            override fun observeStatus(onlyChanges: Boolean): Flow<EntryListSource> = flowOf(*batches.toTypedArray())
            override fun observeActivities(sinceTimestamp: Long): Flow<TimedBatch> = emptyFlow()
            override fun observeLocations(sinceTimestamp: Long): Flow<TimedBatch> = emptyFlow()
        }
        // A ready state with time 0 and a listener that ignores exit reasons; here the mapper only
        // has to translate type ids.
        val mapper = DetectedActivityMapper(
            object : TimestampedState {
                override val timestamp = 0L
                override val isReady = true
            },
            object : ExitReasonListener {
                override fun onExitReason(exitReason: Int) {}
            },
        )

        // toList returns because flowOf completes after emitting its two batches.
        val out = UserActivityFlowSource(source, mapper).createSourceFlow(ActivityTransitionConfig()).toList()

        // Size 5 is neither ENTER (0) nor EXIT (1) and is dropped; an empty batch forwards nothing.
        assertEquals(listOf(UserActivityTransitionTuple(UserActivityTransitionType.EXIT, DetectedActivityType.STILL, 3L)), out)
    }

    @Test
    fun idleModeFollowsTheIdleBroadcasts() = runBlocking {
        val context = ApplicationProvider.getApplicationContext<Context>()
        val powerManager = context.getSystemService(PowerManager::class.java)!!
        // The fake broadcast flow checks that it is asked only for the idle-mode action. It then
        // flips the shadow power manager's idle flag around its three emissions.
        val intents = object : BroadcastSource {
            override fun observeBroadcasts(vararg actions: NamedAction?): Flow<Intent?> = kotlinx.coroutines.flow.flow {
                assertEquals(listOf("android.os.action.DEVICE_IDLE_MODE_CHANGED"), actions.map { it!!.name })
                // Two broadcasts while idle still give a single true in the output, since an
                // unchanged state is not emitted again.
                shadowOf(powerManager).setIsDeviceIdleMode(true)
                emit(Intent())
                emit(Intent())
                // The flag returns to not idle before the third broadcast, which produces the
                // final false.
                shadowOf(powerManager).setIsDeviceIdleMode(false)
                emit(Intent())
            }
        }

        // The state at collection (not idle) comes first, before any broadcast.
        assertEquals(listOf(false, true, false), DeviceIdleMonitor(intents, powerManager).observeDozeMode().toList())
    }
}
