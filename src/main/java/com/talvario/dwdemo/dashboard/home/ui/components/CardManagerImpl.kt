/*
 * Keeps the home screen's stack of cards in the local database and holds a cached copy of them.
 * refresh runs on the IO dispatcher. It reads the first reward segment, prunes stored cards, runs
 * the generators that segment calls for, then reloads all stored cards into the cache that
 * getCards returns. markCardRead writes straight to the database and leaves the cache alone.
 */
package com.talvario.dwdemo.dashboard.home.ui.components

import com.talvario.cmtutility.api.apptimize.ApptimizeDynamicVariables
import com.talvario.cmtutility.internal.configProvider.ConfigProviderImpl
import com.talvario.dwdemo.dashboard.home.database.HomeDatabase
import com.talvario.dwdemo.dashboard.home.stackCards.generators.CardGenerator
import com.talvario.dwdemo.dashboard.home.stackCards.generators.DailyCheckInCardGenerator
import com.talvario.dwdemo.dashboard.home.stackCards.generators.FirstTripCardGenerator
import com.talvario.dwdemo.dashboard.home.stackCards.generators.InsightsSeriesGenerator
import com.talvario.dwdemo.dashboard.home.stackCards.generators.OnRampCardGenerator
import com.talvario.dwdemo.dashboard.home.stackCards.generators.RewardsBoosterSeriesGenerator
import com.talvario.dwdemo.dashboard.home.stackCards.generators.RewardsReachedCardGenerator
import com.talvario.dwdemo.dashboard.home.stackCards.generators.RewardsUpdatesCardGenerator
import com.talvario.dwdemo.dashboard.home.stackCards.generators.ScoreChangeCardGenerator
import com.talvario.dwdemo.dashboard.home.stackCards.generators.WeeklyRecapCardGenerator
import com.talvario.dwdemo.dashboard.home.stackCards.generators.WelcomeSeriesGenerator
import app.dispatch2.DispatcherProvider2
import kotlinx.coroutines.withContext
import kotlinx.datetime.Clock
import kotlinx.datetime.DateTimeUnit
import kotlinx.datetime.TimeZone
import kotlinx.datetime.atStartOfDayIn
import kotlinx.datetime.minus
import kotlinx.datetime.toJavaInstant
import kotlinx.datetime.toLocalDateTime
import datetime.Timestamp
import app.home.stack.HomeStackCard

internal class CardManagerImpl(
    welcomeSeriesGenerator: WelcomeSeriesGenerator,
    firstTripCardGenerator: FirstTripCardGenerator,
    dailyCheckInCardGenerator: DailyCheckInCardGenerator,
    weeklyRecapCardGenerator: WeeklyRecapCardGenerator,
    scoreChangeCardGenerator: ScoreChangeCardGenerator,
    rewardsUpdatesCardGenerator: RewardsUpdatesCardGenerator,
    onRampCardGenerator: OnRampCardGenerator,
    private val insightsSeriesGenerator: InsightsSeriesGenerator,
    private val rewardsBoosterSeriesGenerator: RewardsBoosterSeriesGenerator,
    private val rewardsReachedCardGenerator: RewardsReachedCardGenerator,
    private val homeDatabase: HomeDatabase,
    private val dispatchers: DispatcherProvider2,
    private val configProvider: ConfigProviderImpl
) : CardManager {
    /**
     * These base generators are used only when the reward percent is positive. generate copies
     * this list before adding optional generators, so the list itself never grows.
     */
    private val generators: List<CardGenerator> = listOf(
        welcomeSeriesGenerator,
        firstTripCardGenerator,
        dailyCheckInCardGenerator,
        weeklyRecapCardGenerator,
        scoreChangeCardGenerator,
        rewardsUpdatesCardGenerator,
        onRampCardGenerator
    )

    /**
     * This snapshot is replaced at the end of each refresh and stays empty until the first refresh
     * finishes.
     */
    private var cards: List<HomeStackCard> = emptyList()

    private suspend fun generate(rewardPercent: Int) {
        // A positive percent runs the seven base generators, plus the insights and booster series
        // when their dynamic variables equal SHOW_KEY. A percent of zero or less runs only the
        // rewards-reached generator.
        val generatorsToUse = if (rewardPercent > 0) {
            val g = generators.toMutableList()
            if (ApptimizeDynamicVariables.homeV2ConfigDynamicVariable.getValue() == SHOW_KEY) {
                g.add(insightsSeriesGenerator)
            }
            if (ApptimizeDynamicVariables.rewardsBoosterDynamicVariable.getValue() == SHOW_KEY) {
                g.add(rewardsBoosterSeriesGenerator)
            }
            g
        } else {
            listOf(rewardsReachedCardGenerator)
        }
        // Each suspending generate call finishes before the next one starts, so generators run in
        // list order.
        generatorsToUse.forEach { it.generate() }
    }

    /**
     * The cached cards are not reloaded here, so getCards shows the change only after the next
     * refresh.
     */
    override suspend fun markCardRead(cardId: Int) {
        withContext(dispatchers.ioDispatcher) {
            homeDatabase.stackCardDao().markRead(cardId)
        }
    }

    override fun getCards(): List<HomeStackCard> = cards

    override suspend fun refresh() {
        withContext(dispatchers.ioDispatcher) {
            // first() throws NoSuchElementException when rewardSegments is empty, so refresh then
            // fails before anything is deleted.
            val rewardPercent = configProvider.getRewardsConfig().rewardSegments.first().reward
            if (rewardPercent > 0) {
                val now = Clock.System.now()
                val today = now.toLocalDateTime(TimeZone.currentSystemDefault()).date
                // Days elapsed since the most recent Sunday (weeks start on Sunday)
                val adjustedDayOfWeek = (today.dayOfWeek.ordinal + 1) % 7
                val weekStartDate = today.minus(adjustedDayOfWeek, DateTimeUnit.DAY)

                // The cutoff is local midnight at the start of that Sunday. Pruning happens before
                // generate, so generation runs against the pruned table.
                homeDatabase.stackCardDao().deleteBefore(Timestamp(weekStartDate.atStartOfDayIn(TimeZone.currentSystemDefault()).toJavaInstant()))
            } else {
                // With no positive reward, all stored cards are cleared before the rewards-reached
                // generator runs.
                homeDatabase.stackCardDao().deleteAll()
            }

            generate(rewardPercent)

            // The cards are reloaded after generation so the cache includes newly generated cards.
            cards = homeDatabase.stackCardDao().getAll()
        }
    }

    companion object {
        private const val SHOW_KEY = "show"
    }
}
