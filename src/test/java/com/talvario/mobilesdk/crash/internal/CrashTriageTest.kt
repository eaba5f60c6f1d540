/*
 * Runs CrashFirstCrashTriageManager over a fixed crash list, the real CrashTriageRepositoryImpl
 * and a fake that records each crash-assist call as a string. A fixed clock and unconfined
 * dispatchers make the recorded times repeatable and keep all work on the test thread. Each test
 * checks one rule of the confirm-first flow by the calls recorded, the crash refreshes counted and
 * the exception messages. The triage manager keeps the driver's earlier answers, so tests that
 * check repeated or conflicting answers reuse one triage instance.
 */
package com.talvario.mobilesdk.crash.internal

import com.talvario.mobilesdk.crash.api.crashmanagement.CrashManager
import com.talvario.mobilesdk.crash.api.crashmanagement.model.Crash
import com.talvario.mobilesdk.crash.api.crashmanagement.model.CrashConfirmation
import com.talvario.mobilesdk.crash.api.crashtriage.error.CrashNotFoundError
import com.talvario.mobilesdk.crash.internal.network.crashassist.model.CrashConfirmationRequest
import com.talvario.mobilesdk.crash.internal.network.crashassist.model.CrashFeedbackRequest
import com.talvario.mobilesdk.crash.internal.network.crashassist.model.GetAccidentsResponse
import com.talvario.mobilesdk.crash.internal.network.crashassist.model.LatLngApiModel
import com.talvario.mobilesdk.internalcoreapi.internal.CmtSessionInfo
import com.talvario.mobilesdk.internalcoreapi.internal.SessionInfoProvider
import com.talvario.mobilesdk.util.internal.Clocks
import com.talvario.mobilesdk.util.internal.CoroutineDispatchers
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import retrofit2.Response
import java.time.Clock
import java.time.Instant
import java.time.ZoneOffset
import java.time.ZonedDateTime

/**
 * The driver's triage of a crash, through CrashFirstCrashTriageManager and CrashTriageRepositoryImpl
 * down to the crash-assist calls (the server side is a recording fake of the Retrofit interface).
 */
class CrashTriageTest {

    /**
     * Each recorded string holds the crash id, the answer, the correlation id and the request
     * time, so one equality check covers all the fields sent.
     */
    private class RecordingServer : CrashAssistAccidentsApi {
        val calls = mutableListOf<String>()
        /**
         * No accidents and no record of location updates, because these tests only check EMS and
         * verification calls.
         */
        override suspend fun getAccidents(correlationId: String): GetAccidentsResponse = GetAccidentsResponse(emptyList())
        override suspend fun requestEmsServices(correlationId: String, crashNotificationId: String, body: CrashConfirmationRequest): Response<Unit> {
            calls += "ems $crashNotificationId ${body.emsRequested} $correlationId ${body.timeOfEmsRequest}"
            return Response.success(Unit)
        }
        override suspend fun updateAccidentLocation(correlationId: String, crashNotificationId: String, body: LatLngApiModel): Response<Unit> =
            Response.success(Unit)
        override suspend fun submitUserVerification(correlationId: String, crashNotificationId: String, body: CrashFeedbackRequest): Response<Unit> {
            calls += "verified $crashNotificationId ${body.userVerified} $correlationId ${body.userVerifiedTime}"
            return Response.success(Unit)
        }
    }

    /**
     * Crashes are looked up by crashId. getCrash returns null for an unknown id, which the last
     * test relies on.
     */
    private class Crashes(vararg crashes: InternalCrash) : CrashRepository {
        private val byId = crashes.associateBy { it.crashId }
        override suspend fun refresh() {}
        override fun observeInternalCrashes(): Flow<List<InternalCrash>> = flowOf(byId.values.toList())
        override val crashes: Flow<List<Crash>> = emptyFlow()
        override suspend fun getCrash(crashId: String): InternalCrash? = byId[crashId]
    }

    /**
     * Counts crash refreshes that the triage manager asks for after a successful call.
     */
    private class CountingManager : CrashManager {
        var refreshes = 0
        override val crashes: Flow<List<Crash>> = emptyFlow()
        override suspend fun refresh() { refreshes++ }
    }

    private val sessions = object : SessionInfoProvider {
        override fun updateSessionInfo(sessionInfo: CmtSessionInfo?) = sessionInfo!!
        override fun getSessionInfos(): Flow<CmtSessionInfo> = flowOf(CmtSessionInfo("device-1", "driver-1"))
    }
    private val clocks = object : Clocks {
        // A fixed instant, so the time inside each recorded call is known in advance. Both clocks
        // give the same instant.
        override val utcClock: Clock = Clock.fixed(Instant.parse("2026-01-02T03:04:05Z"), ZoneOffset.UTC)
        override val defaultZoneClock: Clock = utcClock
    }
    private val dispatchers = object : CoroutineDispatchers {
        // Unconfined runs the repository's work right away on the calling thread, inside each
        // test's runBlocking.
        override val ioDispatcher: CoroutineDispatcher = Dispatchers.Unconfined
        override val computeDispatcher: CoroutineDispatcher = Dispatchers.Unconfined
        override val mainDispatcher: CoroutineDispatcher = Dispatchers.Unconfined
    }

    /**
     * A crash defaults to UNSET. Its correlation id is "corr-" plus its id, which the expected
     * call strings contain.
     */
    private fun crash(id: String, confirmed: CrashConfirmation = CrashConfirmation.UNSET) = InternalCrash(
        crashId = id,
        confirmed = confirmed,
        latLng = null,
        time = ZonedDateTime.parse("2026-01-02T03:00:00Z"),
        accidentStateUpdatedAt = ZonedDateTime.parse("2026-01-02T03:00:00Z"),
        confirmationEndTime = null,
        correlationId = "corr-$id",
        extraFields = linkedMapOf<String, Any>(),
    )

    private val server = RecordingServer()
    private val manager = CountingManager()
    /**
     * Each call builds a new triage manager over the shared server and counter, so tests that
     * answer more than once keep one instance.
     */
    private fun triage(vararg crashes: InternalCrash) = CrashFirstCrashTriageManager(
        Crashes(*crashes), CrashTriageRepositoryImpl(server, clocks, sessions, dispatchers), manager,
    )

    @Test
    fun confirmingACrashSendsTheDriversAnswerAndRefreshesTheCrashes() = runBlocking {
        // A confirmed crash sends one verification with the answer true and then asks the crash
        // manager for one refresh.
        triage(crash("c1")).confirmCrash("c1", true)

        assertEquals(listOf("verified c1 true corr-c1 2026-01-02T03:04:05Z"), server.calls)
        assertEquals(1, manager.refreshes)
    }

    @Test
    fun theSameAnswerTwiceIsSentOnceAndAConflictingOneIsRefused() = runBlocking {
        val triage = triage(crash("c1"))
        triage.confirmCrash("c1", false)
        // Repeating the same answer sends nothing more, so only one call is recorded.
        triage.confirmCrash("c1", false)
        // A different answer for a crash that already has one throws IllegalStateException, and no
        // call is recorded for it.
        val conflict = runCatching { triage.confirmCrash("c1", true) }.exceptionOrNull()

        assertEquals(1, server.calls.size)
        assertTrue(conflict is IllegalStateException)
    }

    @Test
    fun helpNeedsAConfirmedCrashFirst() = runBlocking {
        val triage = triage(crash("unset"), crash("no", CrashConfirmation.DISCONFIRMED))

        // Help for a crash that is neither confirmed by the driver nor by the server is refused
        // before any call.
        val unconfirmed = runCatching { triage.requestHelp("unset", true) }.exceptionOrNull()
        // Help for a crash marked DISCONFIRMED is refused with a different message.
        val notACrash = runCatching { triage.requestHelp("no", true) }.exceptionOrNull()

        assertEquals("Confirm the crash first in confirm first flow", unconfirmed?.message)
        assertEquals("Requesting help, this must be a crash", notACrash?.message)
        assertTrue(server.calls.isEmpty())
    }

    @Test
    fun helpForACrashTheServerHasConfirmedRequestsEms() = runBlocking {
        val triage = triage(crash("c2", CrashConfirmation.CONFIRMED))
        // A crash marked CONFIRMED needs no driver confirmation, so help goes straight to the EMS
        // request.
        triage.requestHelp("c2", true)
        // Once asked, the driver cannot answer differently.
        val conflict = runCatching { triage.requestHelp("c2", false) }.exceptionOrNull()
        // The server's confirmation counts as the driver's: a different answer now conflicts.
        val denyAfterHelp = runCatching { triage.confirmCrash("c2", false) }.exceptionOrNull()

        assertEquals("ems c2 true corr-c2 2026-01-02T03:04:05Z", server.calls.first())
        assertEquals("Conflicting requestHelp", conflict?.message)
        assertEquals("Conflicting confirmCrash", denyAfterHelp?.message)
        // Only the first EMS request reached the server. Both refused answers were stopped before
        // any call.
        assertEquals(1, server.calls.size)
    }

    @Test
    fun aConfirmationTheServerHoldsIsNotOverturned() = runBlocking {
        // A CONFIRMED crash denied by the driver throws, and nothing is sent.
        val conflict = runCatching { triage(crash("c3", CrashConfirmation.CONFIRMED)).confirmCrash("c3", false) }.exceptionOrNull()

        assertEquals("Conflicting confirmCrash", conflict?.message)
        assertTrue(server.calls.isEmpty())
    }

    @Test
    fun anUnknownCrashIsReportedAsNotFound() {
        // confirmCrash is a suspend function, so runBlocking runs it inside the plain lambda that
        // assertThrows takes.
        assertThrows(CrashNotFoundError::class.java) {
            runBlocking { triage(crash("c1")).confirmCrash("other", true) }
        }
    }
}
