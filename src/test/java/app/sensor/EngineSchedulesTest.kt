package app.sensor

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import androidx.work.Configuration
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.impl.WorkManagerImpl
import androidx.work.testing.SynchronousExecutor
import androidx.work.testing.WorkManagerTestInitHelper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The engine's work schedules (as its hubs build them over the app's WorkManager): the heartbeat and tick uploads wait
 * for a network, the tick purge and the daily heartbeat repeat; the daily heartbeat is scheduled when the engine
 * starts and taken off when it stops; the upload workers and the daily heartbeat run (no engine: nothing to send).
 */
@RunWith(RobolectricTestRunner::class)
class EngineSchedulesTest {
    private val context = ApplicationProvider.getApplicationContext<Context>()

    @After
    fun tearDown() = WorkManagerImpl.setDelegate(null)

    @Test
    fun eachScheduleEnqueuesItsWorkerWhichRuns() = runBlocking {
        WorkManagerTestInitHelper.initializeTestWorkManager(context, Configuration.Builder().setExecutor(SynchronousExecutor()).build())
        val work = WorkManager.getInstance(context)
        val driver = WorkManagerTestInitHelper.getTestDriver(context)!!
        val info = { name: String -> work.getWorkInfosForUniqueWork(name).get().single() }
        val periods = { name: String -> runBlocking(Dispatchers.IO) { WorkManagerImpl.getInstance(context).workDatabase.workSpecDao().getWorkSpec(info(name).id.toString())!!.periodCount } }
        // The workers are coroutine workers: they finish on their own dispatcher.
        fun waitFor(done: () -> Boolean) { val end = System.currentTimeMillis() + 10_000; while (!done() && System.currentTimeMillis() < end) Thread.sleep(20) }

        HeartbeatUploadScheduler(work).start()
        TickUploadScheduler(work, CoroutineScope(Dispatchers.Default)).start()
        for (name in listOf("HeartbeatUploadWorker", "TickUploadWorker")) {
            assertEquals(WorkInfo.State.ENQUEUED, info(name).state)
            driver.setInitialDelayMet(info(name).id)
            driver.setAllConstraintsMet(info(name).id)
            waitFor { info(name).state.isFinished }
            assertEquals(name, WorkInfo.State.SUCCEEDED, info(name).state)
        }

        // The purge repeats every 12 h; scheduled again, the enqueued one stays (KEEP).
        val purge = TickPurgeScheduler(work)
        purge.schedule()
        val first = info("TickFilePurgeWorker").id
        purge.schedule()
        assertEquals(first, info("TickFilePurgeWorker").id)
        val daily = DailyHeartbeatScheduler(work)
        daily.start()
        waitFor { periods("DailyHeartbeat") == 1 }
        assertEquals(1, periods("DailyHeartbeat"))
        daily.stop()
        assertEquals(WorkInfo.State.CANCELLED, info("DailyHeartbeat").state)
    }
}
