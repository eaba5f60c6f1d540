/*
 * Calls ImpactUploaderImpl.handleEvent directly with single sensor events and records what reaches
 * a fake impact-alert API. The tests cover three outcomes: a fresh event is posted for the
 * session's driver, an event older than fifteen minutes is dropped without a post, and a failed
 * post whose error maps to a 4xx status is not tried again. The fake records each post before it
 * throws, so a failed attempt is still counted. Times come from the real clock, so the offset
 * check allows one second of slack.
 */
package com.talvario.mobilesdk.crash.internal

import com.talvario.mobilesdk.crash.internal.network.impact.ImpactApiModel
import com.talvario.mobilesdk.internalcoreapi.internal.CmtSessionInfo
import com.talvario.mobilesdk.internalcoreapi.internal.NetworkError
import com.talvario.mobilesdk.internalcoreapi.internal.NetworkErrorExtractor
import com.talvario.mobilesdk.internalcoreapi.internal.SessionInfoProvider
import com.talvario.mobilesdk.util.internal.SystemTimeSource
import drareria.ImpactEvent
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import retrofit2.Response
import java.util.concurrent.TimeUnit

class ImpactUploadTest {

    /**
     * Each post is recorded before failWith is thrown, so the number of posts is the number of
     * attempts, failed ones included.
     */
    private class Api(val failWith: Throwable? = null) : ImpactAlertApi {
        val posts = mutableListOf<Triple<String, String, ImpactApiModel>>()
        override suspend fun postImpactAlert(correlationId: String, driverId: String,
                                             impactApiModel: ImpactApiModel): Response<Unit> {
            posts += Triple(correlationId, driverId, impactApiModel)
            failWith?.let { throw it }
            return Response.success(Unit)
        }
    }

    private val session = CmtSessionInfo("device-1", "driver-7")
    /**
     * A fixed session, so the driver id posted is driver-7. updateSessionInfo falls back to it
     * when given null.
     */
    private val ids = object : SessionInfoProvider {
        override fun updateSessionInfo(sessionInfo: CmtSessionInfo?) = sessionInfo ?: session
        override fun getSessionInfos(): Flow<CmtSessionInfo?> = flowOf(session)
    }
    /**
     * Every failure maps to 422, a client error, so the backoff policy gets no retryable status in
     * clientErrorIsNotRetried.
     */
    private val clientErrors = object : NetworkErrorExtractor {
        override fun mapError(throwable: Throwable) = NetworkError(422, throwable.message)
    }

    /**
     * The expected endTime 1_200 is the 1_000 start plus the 200 given as the fourth argument.
     */
    private fun event(createdAt: Long, timestampSec: Long) = ImpactEvent(1, 42L, 3.5, 200L, timestampSec,
        1_000L, createdAt, "t", "v1", "{}", "sdk", "engine")

    private fun uploader(api: Api) =
        ImpactUploaderImpl(api, ids, SystemTimeSource(), clientErrors, CrashUploadBackoffPolicy())

    @Test
    fun freshImpactIsPostedForTheDriverWithItsOffset() = runBlocking {
        val api = Api()
        val now = System.currentTimeMillis()
        // The timestamp is 60 s before now, so offsetSec is 60. It is 61 if a second boundary
        // passes between here and the upload.
        uploader(api).handleEvent(event(now, TimeUnit.MILLISECONDS.toSeconds(now) - 60))
        assertEquals(1, api.posts.size)
        val (_, driver, body) = api.posts[0]
        assertEquals("driver-7", driver)
        assertEquals(42L, body.sequence)
        assertEquals(1_000L, body.startTime)
        assertEquals(1_200L, body.endTime)
        assertTrue(body.offsetSec in 60L..61L)
    }

    @Test
    fun impactOlderThanFifteenMinutesIsDropped() = runBlocking {
        val api = Api()
        // Created 16 minutes ago, one minute past the 15-minute limit, so nothing is posted.
        val old = System.currentTimeMillis() - TimeUnit.MINUTES.toMillis(16)
        uploader(api).handleEvent(event(old, old / 1000))
        assertTrue(api.posts.isEmpty())
    }

    @Test
    fun clientErrorIsNotRetried() = runBlocking {
        val api = Api(failWith = IllegalStateException("bad request"))
        val now = System.currentTimeMillis()
        uploader(api).handleEvent(event(now, now / 1000))
        // A single post means the 422 from the first attempt stopped any retry.
        assertEquals(1, api.posts.size)
    }
}
