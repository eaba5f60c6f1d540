/*
 * Builds InterruptedTripManager over a real trip database, a test WorkManager and proxy
 * collaborators. It then reads one trip's unique work after two schedules and a cancel.
 */
package com.talvario.sdk

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import androidx.work.Configuration
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.impl.WorkManagerImpl
import androidx.work.testing.SynchronousExecutor
import androidx.work.testing.WorkManagerTestInitHelper
import com.talvario.sdk.internal.deviceevents.DeviceEventsManagerInterface
import com.talvario.sdk.internal.tuplewriter.TupleWriter
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.lang.reflect.Proxy

/** The end of an interrupted trip: one pending end job per trip, replaced when scheduled again, gone when cancelled. */
@RunWith(RobolectricTestRunner::class)
class InterruptedTripManagerTest {
    private val context: Context = ApplicationProvider.getApplicationContext()

    /**
     * Clears the WorkManager that initializeTestWorkManager installed for the process, so the next
     * test starts without it.
     */
    @After
    fun tearDown() = WorkManagerImpl.setDelegate(null)

    /**
     * Every proxy method returns null except getRestartableTripMaxMinutes, which returns 10. Any
     * other method with a primitive return type would throw when the null is unboxed.
     */
    private fun <T> proxy(type: Class<T>): T =
        type.cast(Proxy.newProxyInstance(type.classLoader, arrayOf(type)) { _, method, _ -> if (method.name == "getRestartableTripMaxMinutes") 10 else null })

    @Test
    fun endJobIsReplacedThenCancelled() {
        // SynchronousExecutor runs WorkManager's internal work inline, so enqueue and cancel
        // results are visible as soon as the calls return.
        WorkManagerTestInitHelper.initializeTestWorkManager(context, Configuration.Builder().setExecutor(SynchronousExecutor()).build())
        val workManager = WorkManager.getInstance(context)
        val manager = InterruptedTripManager(DriveDb.get(context), proxy(TupleWriter::class.java),
            proxy(DeviceEventsManagerInterface::class.java), proxy(InternalConfiguration::class.java), workManager)

        manager.scheduleEndTrip("trip-1", 375)
        val second = manager.scheduleEndTrip("trip-1", 60)
        val name = EndInterruptedTripWorker.getUniqueWorkName("trip-1")
        val infos = workManager.getWorkInfosForUniqueWork(name).get()
        // Only the second request's id remains under the trip's unique name.
        assertEquals(listOf(second.workRequestId), infos.map { it.id })
        assertEquals(WorkInfo.State.ENQUEUED, infos.single().state)

        manager.cancelEndTrip("trip-1")
        assertEquals(WorkInfo.State.CANCELLED, workManager.getWorkInfoById(second.workRequestId).get()!!.state)
    }
}
