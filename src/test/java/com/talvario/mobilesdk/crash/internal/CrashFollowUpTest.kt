package com.talvario.mobilesdk.crash.internal

import android.content.Context
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import com.talvario.mobilesdk.crash.api.crashmanagement.model.Crash
import com.talvario.mobilesdk.crash.api.roadside.error.RoadsideServiceNotAvailableError
import com.talvario.mobilesdk.crash.api.roadside.model.RoadsideServiceType
import com.talvario.mobilesdk.crash.api.settings.model.CrashDetectionStatus
import com.talvario.mobilesdk.crash.internal.database.CrashDatabase
import com.talvario.mobilesdk.internalcoreapi.internal.CmtSessionInfo
import com.talvario.mobilesdk.internalcoreapi.internal.SessionInfoProvider
import com.talvario.mobilesdk.util.internal.DefaultCoroutineDispatchers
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
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import retrofit2.Retrofit
import retrofit2.converter.kotlinx.serialization.asConverterFactory
import stubserver.StubServer

/**
 * Crash settings and the roadside services (tow, EMS) against the stand-in crash-assist server,
 * with the crash database in memory.
 */
@RunWith(RobolectricTestRunner::class)
class CrashFollowUpTest {

    private val server = StubServer.start(0, StubServer.sampleData())
    private val retrofit = Retrofit.Builder().baseUrl(server.url())
        .addConverterFactory(Json { ignoreUnknownKeys = true }.asConverterFactory("application/json".toMediaType()))
        .build()
    private val db = Room.inMemoryDatabaseBuilder(ApplicationProvider.getApplicationContext<Context>(), CrashDatabase::class.java)
        .build()
    private val sessions = object : SessionInfoProvider {
        override fun updateSessionInfo(sessionInfo: CmtSessionInfo?) = sessionInfo!!
        override fun getSessionInfos(): Flow<CmtSessionInfo> = flowOf(CmtSessionInfo("device-1", "driver-1"))
    }
    private var crashRefreshes = 0
    private val crashes = object : CrashRepository {
        override suspend fun refresh() { crashRefreshes++ }
        override fun observeInternalCrashes(): Flow<List<InternalCrash>> = emptyFlow()
        override val crashes: Flow<List<Crash>> = emptyFlow()
        override suspend fun getCrash(crashId: String): InternalCrash? = null
    }

    @After
    fun stop() {
        db.close()
        server.stop()
    }

    @Test
    fun settingsRefreshTakesTheAccountFlagFromTheServerAndKeepsTheDeviceChoice() = runBlocking {
        val manager = CrashSettingsManagerImpl(CrashSettingsRepositoryImpl(db.getCrashSettingsDao(),
            retrofit.create(CrashSettingsApi::class.java), sessions, DefaultCoroutineDispatchers()))

        manager.refresh()
        assertEquals(CrashDetectionStatus(true, true), manager.crashDetectionStatus.first())

        manager.enableDevice(false)
        assertEquals(CrashDetectionStatus(true, false), manager.crashDetectionStatus.first())
    }

    @Test
    fun towIsRequestedOnceTheServerOffersItAndEmsIsRefused() = runBlocking {
        val repository = RoadsideRepositoryImpl(retrofit.create(CrashAssistApi::class.java),
            db.getCrashPollingConfigurationDao(), db.getRoadsideServiceForCrashDao(), db.getRoadsideServiceRequestDao(),
            sessions, DefaultCoroutineDispatchers())
        val crashManager = RepositoryCrashManager(crashes)
        val manager = RoadsideServiceManagerImpl(
            RoadsideServicesImpl2(EmsServiceImpl(crashManager, repository), TowServiceImpl(crashManager, repository)),
            repository,
        )

        manager.refreshAvailableServices()
        assertEquals(listOf(RoadsideServiceType.TOW), manager.availableServices(null).first())

        manager.services.towService.requestTow(null, null)
        assertEquals(1, server.posted("/api/crash-assist/v1/services/TOW").size)
        assertEquals(1, crashRefreshes)

        assertThrows(RoadsideServiceNotAvailableError::class.java) {
            runBlocking { manager.services.emsService.requestEms(null, null) }
        }
        assertEquals(1, crashRefreshes)
    }
}
