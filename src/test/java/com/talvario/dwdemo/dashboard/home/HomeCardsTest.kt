/*
 * Runs the on-ramp card generator and the stack card DAO against an in-memory HomeDatabase. The
 * generator reads its target from a fake provider whose state the test changes between runs. One
 * test therefore covers adding the card, not duplicating it, and removing it. The other checks the
 * DAO's cutoff bounds on one card at the cutoff and one just before it.
 */
package com.talvario.dwdemo.dashboard.home

import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import app.dispatch2.DispatcherProvider2
import app.home.stack.HomeStackCard
import com.talvario.cmtfoundation.api.log.CmtLogger
import com.talvario.cmtfoundation.internal.storage.datastore.ContentDataStoreImpl
import com.talvario.cmtutility.internal.configProvider.ConfigProviderImpl
import com.talvario.cmtfoundation.internal.common.SerializersImpl
import com.talvario.dwdemo.core.TargetScore
import com.talvario.dwdemo.core.TargetScoreProvider
import com.talvario.dwdemo.core.TargetType
import com.talvario.dwdemo.dashboard.home.database.HomeDatabase
import com.talvario.dwdemo.dashboard.home.stackCards.generators.OnRampCardGenerator
import com.talvario.dwdemo.dashboard.home.stackCards.helpers.StackCardType
import app.apptimize.ApptimizeDynamicValues
import datetime.Timestamp
import java.time.Instant
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import resources.ResourceProvider

/** Home stack cards as the generators store them in HomeDatabase. */
@RunWith(RobolectricTestRunner::class)
class HomeCardsTest {

    private object Logger : CmtLogger {
        override fun i(tag: String, message: String) {}
        override fun i(tag: String, message: String, extra: String) {}
        override fun e(tag: String, message: String) {}
        override fun e(tag: String, message: String, throwable: Throwable) {}
        override fun upload() {}
    }

    /**
     * Fake target provider whose state is a mutable flow, so the test can switch the target type
     * between generate calls. Its refresh does nothing.
     */
    private class Target(value: TargetScore) : TargetScoreProvider {
        override val targetScoreState = MutableStateFlow(value)
        override fun refresh() {}
    }

    private val context = ApplicationProvider.getApplicationContext<android.content.Context>()
    /**
     * Main-thread queries are allowed because the tests call the DAO directly on the test thread.
     */
    private val db = Room.inMemoryDatabaseBuilder(context, HomeDatabase::class.java).allowMainThreadQueries().build()

    @Test
    fun onRampCardIsAddedOnceWhileTheTargetIsOnRampAndRemovedAfter() = runBlocking {
        // The config provider gets its own data store with no stored config in it.
        val config = ConfigProviderImpl(ContentDataStoreImpl(context, DispatcherProvider2(), Logger), ApptimizeDynamicValues(), SerializersImpl())
        val target = Target(TargetScore(75, TargetType.ON_RAMP))
        val generator = OnRampCardGenerator(ResourceProvider(context), db, config, target)

        generator.generate()
        // A second run while still on-ramp must not add a second card.
        generator.generate()
        val cards = db.stackCardDao().getAll()
        assertEquals(listOf(StackCardType.ON_RAMP_REWARD_CARD), cards.map { it.type })
        // The body must contain the target score 75. The body itself is the assertion message, so
        // a failure shows it.
        assertTrue(cards[0].body, cards[0].body.contains("75"))

        target.targetScoreState.value = TargetScore(80, TargetType.DEFAULT)
        // Once the type is no longer ON_RAMP, the next run removes the stored card.
        generator.generate()
        assertEquals(emptyList<HomeStackCard>(), db.stackCardDao().getAll())
    }

    @Test
    fun aCardDatedAtTheCutoffIsKeptAndCountsAsSince() {
        val dao = db.stackCardDao()
        val cutoff = Timestamp(Instant.parse("2026-12-13T00:00:00Z"))
        // Stamped one second before the cutoff, so deleteBefore removes it.
        dao.insert(HomeStackCard(StackCardType.WEEKLY_RECAP, Timestamp(Instant.parse("2026-12-12T23:59:59Z")), "old", "b"))
        dao.insert(HomeStackCard(StackCardType.WEEKLY_RECAP, cutoff, "at cutoff", "b"))

        // deleteBefore returns the number of deleted rows and is strict: the card stamped exactly
        // at the cutoff stays.
        assertEquals(1, dao.deleteBefore(cutoff))
        // getSinceForType includes the cutoff itself, so the kept card is returned.
        val left = dao.getSinceForType(cutoff, StackCardType.WEEKLY_RECAP)
        assertEquals(listOf("at cutoff"), left.map { it.title })
        // markRead returns the updated row count, and the card then reads back as read.
        assertEquals(1, dao.markRead(left[0].id))
        assertTrue(dao.getByType(StackCardType.WEEKLY_RECAP).single().isRead)
    }
}
