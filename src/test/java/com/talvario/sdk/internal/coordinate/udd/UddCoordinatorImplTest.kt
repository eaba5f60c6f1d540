/*
 * Checks that UddCoordinatorImpl keeps one UddAssembly running while at least one RecordingType
 * request stands, and cancels it when the last request ends. The fake assembly signals started
 * when run begins and stopped when it is cancelled. The coordinator's run loop runs on
 * Dispatchers.Default, and each test cancels it at the end so runBlocking can return.
 */
package com.talvario.sdk.internal.coordinate.udd

import com.talvario.sdk.internal.coordinate.RecordingType
import com.talvario.sdk.internal.udd.UddAssembly
import java.util.concurrent.atomic.AtomicInteger
import javax.inject.Provider
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.awaitCancellation
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class UddCoordinatorImplTest {
    /**
     * UNLIMITED capacity means trySend never fails, so no start or stop signal is lost.
     */
    private val started = Channel<Unit>(Channel.UNLIMITED)
    private val stopped = Channel<Unit>(Channel.UNLIMITED)
    /**
     * Counts Provider.get calls, to show the assembly is fetched once and then reused.
     */
    private val fetches = AtomicInteger()
    private val assembly = object : UddAssembly {
        override suspend fun run() {
            started.trySend(Unit)
            try {
                awaitCancellation()
            } finally {
                stopped.trySend(Unit)
            }
        }
    }

    @Test
    fun assemblyRunsWhileAnyRequestStandsAndStopsWithTheLast() = runBlocking {
        val coordinator = UddCoordinatorImpl(Provider { fetches.incrementAndGet(); assembly })
        val job = launch(Dispatchers.Default) { coordinator.run() }

        coordinator.requestUddRun(RecordingType.Moving)
        withTimeout(5_000) { started.receive() }

        // A second type, and the first withdrawn: one request still stands, so nothing restarts.
        coordinator.requestUddRun(RecordingType.Driving)
        coordinator.endUddRunRequest(RecordingType.Moving)
        delay(200)
        // After 200 ms neither channel holds a signal: handing over from Moving to Driving neither
        // stopped nor restarted the assembly.
        assertTrue(stopped.tryReceive().isFailure)
        assertTrue(started.tryReceive().isFailure)

        coordinator.endUddRunRequest(RecordingType.Driving)
        withTimeout(5_000) { stopped.receive() }

        // A new request runs the same assembly again: it is fetched once.
        coordinator.requestUddRun(RecordingType.Driving)
        withTimeout(5_000) { started.receive() }
        // Two runs but only one fetch: the coordinator keeps the instance it first got.
        assertEquals(1, fetches.get())
        job.cancel()
    }

    @Test
    fun aTypeRequestedTwiceIsWithdrawnByOneEnd() = runBlocking {
        val coordinator = UddCoordinatorImpl(Provider { assembly })
        val job = launch(Dispatchers.Default) { coordinator.run() }

        coordinator.requestUddRun(RecordingType.Moving)
        // Requests are tracked per type, not counted, so the single end below stops the run.
        coordinator.requestUddRun(RecordingType.Moving)
        withTimeout(5_000) { started.receive() }
        coordinator.endUddRunRequest(RecordingType.Moving)
        withTimeout(5_000) { stopped.receive() }
        job.cancel()
    }
}
