/*
 * Wires the real crash repositories and managers to a stub HTTP server through Retrofit, with
 * kotlinx JSON, and to an in-memory Room database. Each test builds only the objects it needs from
 * the shared server, database and fixed driver session. Some tests edit the sample data before the
 * first request, so the server sees the changed values. Other tests read what the server recorded
 * (posted requests, stored data) to check the calls made. A fake crash repository that counts
 * refresh calls shows when a roadside request triggers a crash refresh and when it does not.
 */
package com.talvario.mobilesdk.crash.internal

import android.content.Context
import androidx.room.Room
import androidx.work.Configuration
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.impl.WorkManagerImpl
import androidx.test.core.app.ApplicationProvider
import com.talvario.mobilesdk.crash.api.crashmanagement.model.Crash
import com.talvario.mobilesdk.crash.api.crashmanagement.model.LatLng
import com.talvario.mobilesdk.crash.api.roadside.error.RoadsideServiceNotAvailableError
import com.talvario.mobilesdk.crash.api.roadside.model.RoadsideServiceType
import com.talvario.mobilesdk.crash.api.settings.model.CrashDetectionStatus
import com.talvario.mobilesdk.crash.internal.database.CrashDatabase
import com.talvario.mobilesdk.internalcoreapi.internal.CmtSessionInfo
import com.talvario.mobilesdk.internalcoreapi.internal.NetworkError
import com.talvario.mobilesdk.internalcoreapi.internal.NetworkErrorExtractor
import com.talvario.mobilesdk.internalcoreapi.internal.SessionInfoProvider
import com.talvario.mobilesdk.util.internal.DefaultCoroutineDispatchers
import com.talvario.mobilesdk.util.internal.SystemTimeSource
import com.talvario.mobilesdk.util.internal.SystemClocks
import drareria.DrareRiaImpactManager
import drareria.ImpactEvent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.Json
import okhttp3.MediaType.Companion.toMediaType
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import retrofit2.Retrofit
import retrofit2.converter.kotlinx.serialization.asConverterFactory
import stubserver.StubServer
import java.security.SecureRandom

/**
 * Crash settings and the roadside services (tow, EMS) against the stand-in crash-assist server,
 * with the crash database in memory.
 */
@RunWith(RobolectricTestRunner::class)
class CrashFollowUpTest {

    /**
     * JUnit builds a new instance for every test, so each test gets its own sample data, server
     * and database. The polling test edits this object before its requests so that the server
     * answers with the edited values.
     */
    private val data = StubServer.sampleData()
    private val server = StubServer.start(0, data)
    /**
     * ignoreUnknownKeys lets server fields that the API models don't declare be skipped instead of
     * failing decoding.
     */
    private val retrofit = Retrofit.Builder().baseUrl(server.url())
        .addConverterFactory(Json { ignoreUnknownKeys = true }.asConverterFactory("application/json".toMediaType()))
        .build()
    /**
     * The in-memory database starts empty for every test and is discarded by close() in stop.
     */
    private val db = Room.inMemoryDatabaseBuilder(ApplicationProvider.getApplicationContext<Context>(), CrashDatabase::class.java)
        .build()
    private val sessions = object : SessionInfoProvider {
        override fun updateSessionInfo(sessionInfo: CmtSessionInfo?) = sessionInfo!!
        override fun getSessionInfos(): Flow<CmtSessionInfo> = flowOf(CmtSessionInfo("device-1", "driver-1"))
    }
    /**
     * Counts refresh calls on the fake repository. The tow test expects 1 after a successful tow
     * request and still 1 after the refused EMS request.
     */
    private var crashRefreshes = 0
    private val crashes = object : CrashRepository {
        override suspend fun refresh() { crashRefreshes++ }
        // The fake has no crashes, so getCrash always returns null.
        override fun observeInternalCrashes(): Flow<List<InternalCrash>> = emptyFlow()
        override val crashes: Flow<List<Crash>> = emptyFlow()
        override suspend fun getCrash(crashId: String): InternalCrash? = null
    }

    /**
     * Runs after every test, so each test's database and server are released even when an
     * assertion fails.
     */
    @After
    fun stop() {
        db.close()
        server.stop()
    }

    @Test
    fun settingsRefreshTakesTheAccountFlagFromTheServerAndKeepsTheDeviceChoice() = runBlocking {
        // The settings repository combines the settings DAO, the settings API and the session. The
        // manager's refresh fills the DAO from the server.
        val manager = CrashSettingsManagerImpl(CrashSettingsRepositoryImpl(db.getCrashSettingsDao(),
            retrofit.create(CrashSettingsApi::class.java), sessions, DefaultCoroutineDispatchers()))

        manager.refresh()
        // The first value comes from the server's account flag. The second, the device choice, is
        // true before any enableDevice call.
        assertEquals(CrashDetectionStatus(true, true), manager.crashDetectionStatus.first())

        // enableDevice(false) changes only the second value. The account flag keeps the server's
        // true.
        manager.enableDevice(false)
        assertEquals(CrashDetectionStatus(true, false), manager.crashDetectionStatus.first())
    }

    @Test
    fun towIsRequestedOnceTheServerOffersItAndEmsIsRefused() = runBlocking {
        val repository = RoadsideRepositoryImpl(retrofit.create(CrashAssistApi::class.java),
            db.getCrashPollingConfigurationDao(), db.getRoadsideServiceForCrashDao(), db.getRoadsideServiceRequestDao(),
            sessions, DefaultCoroutineDispatchers())
        // RepositoryCrashManager wraps the counting fake, so a crash refresh caused by a roadside
        // request shows up in crashRefreshes.
        val crashManager = RepositoryCrashManager(crashes)
        val manager = RoadsideServiceManagerImpl(
            RoadsideServicesImpl2(EmsServiceImpl(crashManager, repository), TowServiceImpl(crashManager, repository)),
            repository,
        )

        // Loads the offered services from the server into the roadside tables. The sample data
        // offers only TOW, so availableServices(null) lists just that.
        manager.refreshAvailableServices()
        assertEquals(listOf(RoadsideServiceType.TOW), manager.availableServices(null).first())

        // Called with a null crash id and null extras. The result is one POST to the TOW path and
        // one crash refresh.
        manager.services.towService.requestTow(null, null)
        assertEquals(1, server.posted("/api/crash-assist/v1/services/TOW").size)
        assertEquals(1, crashRefreshes)

        // requestEms is a suspend function and assertThrows takes a plain lambda, hence the
        // runBlocking inside.
        assertThrows(RoadsideServiceNotAvailableError::class.java) {
            runBlocking { manager.services.emsService.requestEms(null, null) }
        }
        // The refused EMS request triggers no crash refresh, so the count stays 1.
        assertEquals(1, crashRefreshes)
    }

    @Test
    fun crashIsPolledWhileItsStateHasPollingTimeLeft() = runBlocking {
        // The accident changed state just now; its state is polled every second for three seconds.
        data.getAsJsonArray("crash_accidents")[0].asJsonObject
            .addProperty("accident_state_updated_at", System.currentTimeMillis() / 1000.0)
        // With a maximum of 3 and an interval of 1, the poller should refresh about three times in
        // the three seconds after the state change set above.
        data.getAsJsonObject("crash_mobile_settings").getAsJsonArray("poll_configuration")[0].asJsonObject.apply {
            addProperty("maximum", 3)
            addProperty("interval", 1)
        }
        // Stores the edited polling configuration in the escalation table, where
        // CurrentCrashPollingRepositoryImpl reads it back.
        CrashPollingConfigurationRepositoryImpl(db.getCrashEscalationDao(), retrofit.create(CrashSettingsApi::class.java),
            DefaultCoroutineDispatchers()).refresh()
        val repository = CrashRepositoryImpl(retrofit.create(CrashAssistAccidentsApi::class.java), db.getCrashDao(),
            db.getRoadsideServiceForCrashDao(), sessions, DefaultCoroutineDispatchers())
        var polls = 0
        val counted = object : CrashRepository by repository {
            override suspend fun refresh() { polls++; repository.refresh() }
        }
        // Loads crash C-1 with its fresh state time into the database, which makes it eligible for
        // polling.
        repository.refresh()
        assertEquals(listOf("C-1"), repository.crashes.first().map { it.id })

        val poller = CrashPollingImpl(CurrentCrashPollingRepositoryImpl(db.getRoadsideServiceDao(), SystemClocks()),
            RepositoryCrashManager(counted), sessions, SystemClocks())
        // The poller runs on Dispatchers.Default so that the delays below do not block it.
        val job = launch(Dispatchers.Default) { poller.run() }
        delay(5_000)
        val afterTimeUp = polls
        delay(1_500)
        job.cancel()

        assertTrue("polls: $afterTimeUp", afterTimeUp in 2..5)
        // No further polls happened in the 1.5 s after the window closed, so the poller stopped
        // refreshing by itself.
        assertEquals(afterTimeUp, polls)
    }

    @Test
    fun crashLocationIsSentToTheServerForThatAccident() = runBlocking {
        val repository = CrashRepositoryImpl(retrofit.create(CrashAssistAccidentsApi::class.java), db.getCrashDao(),
            db.getRoadsideServiceForCrashDao(), sessions, DefaultCoroutineDispatchers())
        // The accident has to be in the database before getCrash can return it. The !! fails the
        // test if C-1 was not loaded.
        repository.refresh()
        val crash = repository.getCrash("C-1")!!

        CrashLocationRepositoryImpl(retrofit.create(CrashAssistAccidentsApi::class.java), sessions, DefaultCoroutineDispatchers())
            .saveLocation(crash, LatLng(51.5, -0.12))

        // Reads the server's current data, so the assertions check what the update request stored
        // for the first accident.
        val location = server.data().getAsJsonArray("crash_accidents")[0].asJsonObject.getAsJsonObject("location")
        // A delta of 0.0 demands the exact coordinates passed to saveLocation.
        assertEquals(51.5, location["latitude"].asDouble, 0.0)
        assertEquals(-0.12, location["longitude"].asDouble, 0.0)
    }

    @Test
    fun dailySettingsRefreshIsScheduledWhileSignedInAndCancelledAfter() = runBlocking {
        val context = ApplicationProvider.getApplicationContext<Context>()
        if (!WorkManager.isInitialized()) WorkManager.initialize(context, Configuration.Builder().setTaskExecutor(java.util.concurrent.Executors.newSingleThreadExecutor()).build())
        // getSessionInfos reads this var each time it is called, so setting it to null makes the
        // next scheduleRefresh see a signed-out user.
        var session: CmtSessionInfo? = CmtSessionInfo("device-1", "driver-1")
        val ids = object : SessionInfoProvider {
            override fun updateSessionInfo(sessionInfo: CmtSessionInfo?) = sessionInfo!!
            override fun getSessionInfos(): Flow<CmtSessionInfo?> = flowOf(session)
        }
        val scheduler = DailyRefreshSchedulerImpl(ids, WorkManagerImpl.getInstance(context)!!, SecureRandom())
        // single() also checks that rescheduling leaves exactly one work entry under the unique
        // name, not a second one.
        fun state() = WorkManager.getInstance(context).getWorkInfosForUniqueWork("CrashSettingsDailyRefresh").get().single().state

        scheduler.scheduleRefresh()
        assertEquals(WorkInfo.State.ENQUEUED, state())

        session = null
        scheduler.scheduleRefresh()
        // A null session cancels the queued refresh instead of removing it, so its state reads
        // CANCELLED.
        assertEquals(WorkInfo.State.CANCELLED, state())
    }

    @Test
    fun impactFromTheSensorEngineIsUploadedAndTheCrashesAreFetched() = runBlocking {
        val now = System.currentTimeMillis()
        val impacts = object : DrareRiaImpactManager {
            // The event is created now, with its timestamp in seconds, so it is fresh enough to be
            // posted instead of dropped.
            override val flow: Flow<Flow<ImpactEvent>> = flowOf(flowOf(ImpactEvent(1, 42L, 3.5, 200L, now / 1000,
                1_000L, now, "t", "v1", "{}", "sdk", "engine")))
        }
        val errors = object : NetworkErrorExtractor {
            override fun mapError(throwable: Throwable) = NetworkError(500, throwable.message)
        }
        val repository = CrashRepositoryImpl(retrofit.create(CrashAssistAccidentsApi::class.java), db.getCrashDao(),
            db.getRoadsideServiceForCrashDao(), sessions, DefaultCoroutineDispatchers())
        val uploader = ImpactUploaderImpl(retrofit.create(ImpactAlertApi::class.java), sessions, SystemTimeSource(), errors,
            CrashUploadBackoffPolicy())

        // execute reads the flow of impact flows, hands each event to the uploader and then
        // fetches crashes through the manager, as the two assertions below show.
        ImpactReporterImpl(impacts, uploader, RepositoryCrashManager(repository), CrashUploadBackoffPolicy()).execute()

        assertEquals(1, server.posted("/impact-alert-proxy/v1/companies/").size)
        // The crash list is filled only by that fetch, since this test never calls
        // repository.refresh itself.
        assertEquals(listOf("C-1"), repository.crashes.first().map { it.id })
    }
}
