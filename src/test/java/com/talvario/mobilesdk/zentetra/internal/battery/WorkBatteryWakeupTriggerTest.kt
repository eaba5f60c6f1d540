/*
 * Runs WorkBatteryWakeupTrigger against WorkManager's test implementation with a synchronous
 * executor, so every enqueue and cancel has taken effect when the trigger's call returns. The work
 * states are then read per unique name.
 */
package com.talvario.mobilesdk.zentetra.internal.battery

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import androidx.work.Configuration
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.impl.WorkManagerImpl
import androidx.work.testing.SynchronousExecutor
import androidx.work.testing.WorkManagerTestInitHelper
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The wakeup workers a low battery queues: taken off when the battery is fine again, queued anew when it is low again. */
@RunWith(RobolectricTestRunner::class)
class WorkBatteryWakeupTriggerTest {
    private val context = ApplicationProvider.getApplicationContext<Context>()

    /**
     * setDelegate(null) drops the test WorkManager that initializeTestWorkManager installed, so a
     * later test can install its own.
     */
    @After
    fun tearDown() = WorkManagerImpl.setDelegate(null)

    @Test
    fun aSecondLowBatteryQueuesTheWakeupsAgain() {
        WorkManagerTestInitHelper.initializeTestWorkManager(context, Configuration.Builder().setExecutor(SynchronousExecutor()).build())
        val work = WorkManager.getInstance(context)
        val trigger = WorkBatteryWakeupTrigger(work)

        trigger.schedule()
        trigger.cancel()
        trigger.schedule()

        for (name in listOf("ChargingWakeupTrigger", "NominalBatteryWakeupTrigger")) {
            // Each name must have exactly one work, and it must be ENQUEUED. A CANCELLED entry
            // left from the first round, an extra entry or no entry at all fails the check. The
            // name is the assertion message, so a failure shows which work it was.
            assertEquals(name, listOf(WorkInfo.State.ENQUEUED), work.getWorkInfosForUniqueWork(name).get().map { it.state })
        }
    }
}
