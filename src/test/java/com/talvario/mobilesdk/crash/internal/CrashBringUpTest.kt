/*
 * Starts the crash module end to end under Robolectric, with a stub HTTP server for the backend
 * and inline fakes for sessions, push messages, error mapping, logging and sensor impacts.
 * WorkManager gets a single-thread task executor before init, so the scheduling done inside init
 * has something to run on. Scheduling and the settings fetch happen off the test thread, so the
 * test polls and waits with deadlines instead of asserting right after init. The same init call is
 * then repeated to check that the holder accepts only one.
 */
package com.talvario.mobilesdk.crash.internal

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import androidx.work.Configuration
import androidx.work.WorkManager
import com.talvario.mobilesdk.crash.api.CmtCrash
import com.talvario.mobilesdk.core.internal.LoggerFactory
import com.talvario.mobilesdk.internalcoreapi.internal.CmtPushMessage
import com.talvario.mobilesdk.internalcoreapi.internal.CmtSessionInfo
import com.talvario.mobilesdk.internalcoreapi.internal.LeveledLogger
import com.talvario.mobilesdk.internalcoreapi.internal.NetworkError
import com.talvario.mobilesdk.internalcoreapi.internal.NetworkErrorExtractor
import com.talvario.mobilesdk.internalcoreapi.internal.PushMessageSource
import com.talvario.mobilesdk.internalcoreapi.internal.SessionInfoProvider
import drareria.DrareRiaImpactManager
import drareria.ImpactEvent
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import okhttp3.OkHttpClient
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubserver.StubServer
import java.util.concurrent.Executors

/**
 * The crash module's bring-up as the SDK starts it: CrashHolder.init builds the graph, the managers
 * are handed out, and the asynchronous init steps run: the daily settings refresh is scheduled for the
 * signed-in driver, and the settings update stores the server's driver settings in the crash database.
 */
@RunWith(RobolectricTestRunner::class)
class CrashBringUpTest {

    @Test
    fun initBuildsTheModuleSchedulesTheDailyRefreshAndRefusesASecondInit() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        // The isInitialized guard stops another test in the same process from initialising
        // WorkManager a second time.
        if (!WorkManager.isInitialized()) WorkManager.initialize(context, Configuration.Builder().setTaskExecutor(Executors.newSingleThreadExecutor()).build())
        val server = StubServer.start(0, StubServer.sampleData())
        // The only session is device-1/driver-1, so the daily refresh is scheduled for that
        // driver. The !! makes updateSessionInfo throw on null.
        val sessions = object : SessionInfoProvider {
            override fun updateSessionInfo(sessionInfo: CmtSessionInfo?) = sessionInfo!!
            override fun getSessionInfos(): Flow<CmtSessionInfo> = flowOf(CmtSessionInfo("device-1", "driver-1"))
        }
        // The empty push and impact flows mean nothing else reaches the module while the test
        // runs.
        val pushes = object : PushMessageSource {
            override val pushMessages: Flow<CmtPushMessage> = emptyFlow()
        }
        val errors = object : NetworkErrorExtractor {
            override fun mapError(throwable: Throwable) = NetworkError(500, throwable.message)
        }
        val logger = object : LeveledLogger {
            override fun logVerbose(tag: String, message: String, args: Map<String, String>, throwable: Throwable?) {}
            override fun logDebug(tag: String, message: String, args: Map<String, String>, throwable: Throwable?) {}
            override fun logInfo(tag: String, message: String, args: Map<String, String>, throwable: Throwable?) {}
            override fun logWarning(tag: String, message: String, args: Map<String, String>, throwable: Throwable?) {}
            override fun logError(tag: String, message: String, args: Map<String, String>, throwable: Throwable?) {}
        }
        val impacts = object : DrareRiaImpactManager {
            override val flow: Flow<Flow<ImpactEvent>> = emptyFlow()
        }
        fun init() = CrashHolder.init(CrashConfiguration(server.url()), sessions, pushes, LoggerFactory(), errors, logger,
            impacts, context, OkHttpClient())

        init()
        CmtCrash.getCrashManager()
        CmtCrash.getCrashSettingsManager()
        // The unique work name must match the one the scheduler enqueues under. The list stays
        // empty until the asynchronous scheduling has run.
        fun refreshes() = WorkManager.getInstance(context).getWorkInfosForUniqueWork("CrashSettingsDailyRefresh").get()
        val deadline = System.currentTimeMillis() + 10_000
        while (refreshes().isEmpty() && System.currentTimeMillis() < deadline) Thread.sleep(50)
        // Exactly one entry is expected under the unique name.
        assertEquals(1, refreshes().size)
        // first skips statuses whose account flag is still null, so it returns only after the
        // server's settings have been stored. withTimeout turns a missing update into a failure
        // after 10 s.
        assertEquals(true, runBlocking { withTimeout(10_000) { CmtCrash.getCrashSettingsManager().crashDetectionStatus.first { it.isEnabledForAccount != null } } }.isEnabledForAccount)
        // A repeated init throws IllegalStateException.
        assertThrows(IllegalStateException::class.java) { init() }
        server.stop()
    }
}
