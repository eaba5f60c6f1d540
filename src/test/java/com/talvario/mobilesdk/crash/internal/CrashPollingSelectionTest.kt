/*
 * Feeds hand-built polling rows into CurrentCrashPollingRepositoryImpl and reads which crash its
 * flow selects. The rows are timed relative to one fixed instant, and the repository compares them
 * against the real clock. A row counts as open while its last state change is less than its
 * maximum time ago. Among the open rows, the one with the shortest interval wins. The last test
 * uses a MutableStateFlow to check that a change in rows which leaves the selection unchanged does
 * not produce a new emission.
 */
package com.talvario.mobilesdk.crash.internal

import com.talvario.mobilesdk.util.internal.SystemClocks
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.take
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import java.time.ZoneOffset
import java.time.ZonedDateTime
import java.util.concurrent.TimeUnit

/**
 * Which crash the poller follows: among the crashes whose escalation state has a polling
 * configuration, the one still inside its polling window with the shortest interval.
 */
class CrashPollingSelectionTest {

    /**
     * One shared instant, so each row's "minutes ago" is measured from the same point. The real
     * clock used by the repository is a few milliseconds later, which is small next to windows
     * counted in minutes.
     */
    private val now = ZonedDateTime.now(ZoneOffset.UTC)

    /**
     * maxMinutes is turned into milliseconds, for example 10 gives 600_000. Every row has the same
     * state.
     */
    private fun row(id: String, interval: Long, maxMinutes: Long, updatedMinutesAgo: Long) = CurrentCrashPollingDataModel(
        crashId = id,
        state = "TRIAGE",
        intervalInMillis = interval,
        maxTimeInMillis = TimeUnit.MINUTES.toMillis(maxMinutes),
        accidentStateUpdatedAt = now.minusMinutes(updatedMinutesAgo),
    )

    /**
     * The lambda stands in for the DAO and returns the given flow as the table's contents.
     */
    private fun pollingData(rows: Flow<List<CurrentCrashPollingDataModel>>) =
        CurrentCrashPollingRepositoryImpl({ rows }, SystemClocks()).getPollingData()

    @Test
    fun theOpenCrashWithTheShortestIntervalIsPolled() = runBlocking {
        // "expired" changed state 2 min ago against a 1 min window, so it is dropped despite its 1
        // s interval. "slow" (0 of 10 min) and "fast" (1 of 10 min) are both open, and fast's 3 s
        // beats slow's 5 s.
        val chosen = pollingData(
            flowOf(
                listOf(
                    row("slow", interval = 5_000, maxMinutes = 10, updatedMinutesAgo = 0),
                    row("expired", interval = 1_000, maxMinutes = 1, updatedMinutesAgo = 2),
                    row("fast", interval = 3_000, maxMinutes = 10, updatedMinutesAgo = 1),
                )
            )
        ).first()

        assertEquals("fast", chosen?.crashId)
    }

    @Test
    fun nothingIsPolledOnceEveryWindowHasClosed() = runBlocking {
        // 6 minutes since the change against a 5-minute window leaves no open row, so the
        // selection is null.
        val chosen = pollingData(
            flowOf(listOf(row("old", interval = 1_000, maxMinutes = 5, updatedMinutesAgo = 6)))
        ).first()

        assertNull(chosen)
    }

    @Test
    fun anUnchangedChoiceIsNotEmittedAgain() = runBlocking {
        val rows = MutableStateFlow(listOf(row("a", 2_000, 10, 0)))
        // take(2) finishes after two emissions. If the unchanged choice were emitted again, the
        // list would be a, a and the assertion would fail.
        val seen = async(Dispatchers.Default) { pollingData(rows).take(2).toList() }
        // A new row with a longer interval leaves the choice as it was; an empty table clears it.
        delay(200)
        rows.value = listOf(row("a", 2_000, 10, 0), row("b", 9_000, 10, 0))
        delay(200)
        rows.value = emptyList()

        // The timeout fails the test instead of hanging if the second emission never comes.
        assertEquals(listOf("a", null), withTimeout(5_000) { seen.await() }.map { it?.crashId })
    }
}
