/*
 * Writes rewards booster cards into the home stack database, gated by the scoring week. generate
 * combines the stored last-generation time, the alert-enabled flag and the historical score, and
 * checks each combined emission against the start of the current scoring week. An enabled alert
 * leads to the enabled card; otherwise a successful score result leads to an announcement card
 * whose body depends on brake point loss. Both builders share one mutex, pass the opposite card
 * type to the DAO delete call, insert only when no card of their own type exists, and then store
 * the generation time that the week check reads.
 */
package com.talvario.dwdemo.dashboard.home.stackCards.generators

import com.talvario.cmtutility.api.utils.ScoringWeekCalculatorImpl
import com.talvario.dwdemo.R
import com.talvario.dwdemo.dashboard.home.database.HomeDatabase
import com.talvario.dwdemo.dashboard.home.stackCards.helpers.ButtonActionType
import com.talvario.dwdemo.dashboard.home.stackCards.helpers.StackCardType
import datastore.PreferenceStore
import datetime.Timestamp
import jalsavio.JalsaVioAlertController
import java.time.Clock
import java.time.Instant
import java.time.ZoneId
import java.time.ZonedDateTime
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import resources.ResourceProvider
import response.Result2
import app.score.ScoreSource
import app.telematics.score.ScoreResponse
import app.home.stack.HomeStackCard
import app.home.stack.HomeStackCardButton
import app.weekly.WeekEntries

class RewardsBoosterSeriesGenerator(
    private val resourceProvider: ResourceProvider,
    private val cmtScoreApi: ScoreSource,
    private val jalsaVioAlertManager: JalsaVioAlertController,
    private val homeDatabase: HomeDatabase,
    private val cmtPreferences: PreferenceStore,
    private val scoringWeekCalculator: ScoringWeekCalculatorImpl
) : CardGenerator {

    /**
     * Guards each builder's delete, check and insert sequence, so two emissions from this instance
     * cannot both find no card of a type and both insert one.
     */
    private val mutex = Mutex()

    override suspend fun generate() {
        // combine emits again whenever any source emits, and collect() suspends generate until all
        // three flows complete.
        combine(
            cmtPreferences.getLong(PREFERENCE_KEY_REWARDS_BOOSTER_SERIES_GENERATION_TIME),
            jalsaVioAlertManager.isJalsaVioAlertEnabled(),
            cmtScoreApi.getHistoricalScore()
        ) { lastGenerationTimeMillis, isJalsaVioAlertEnabled, historicalScore ->

            // Skip once the last generation lies at or after the start of the current scoring week
            val hasBeenGeneratedThisScoringWeek =
                lastGenerationTimeMillis != null &&
                        !scoringWeekCalculator.startOfWeek.isAfter(
                            ZonedDateTime.ofInstant(
                                Instant.ofEpochMilli(lastGenerationTimeMillis),
                                ZoneId.systemDefault()
                            )
                        )
            // A null time (never generated) falls through. isAfter on ZonedDateTime compares
            // instants, so the system zone does not change the result. With the week starting
            // Monday 00:00, a Tuesday time is skipped, a time exactly at the start is skipped, and
            // the previous Sunday generates.
            if (hasBeenGeneratedThisScoringWeek) {
                return@combine
            }

            if (isJalsaVioAlertEnabled) {
                generateRewardsBoosterEnabledCard()
            } else {
                // A non-success score result with the alert disabled produces no card and records
                // no time, so a later emission can still generate.
                if (historicalScore is Result2.Success) {
                    generateRewardsBoosterAnnouncementCard(historicalScore.data)
                }
            }
        }.collect()
    }

    private suspend fun generateRewardsBoosterAnnouncementCard(data: ScoreResponse) {
        mutex.withLock {
            // The DAO receives the current instant and only the opposite type, so this card type
            // is left for the existence check below.
            homeDatabase.stackCardDao().deleteBeforeForTypes(
                Timestamp(Clock.systemUTC().instant()),
                listOf(StackCardType.REWARDS_BOOSTER_ENABLED)
            )

            val existingCardsOfType =
                homeDatabase.stackCardDao().getByType(StackCardType.REWARDS_BOOSTER_ANNOUNCEMENT)
            if (existingCardsOfType.isEmpty()) {
                val scoringWeekStartDate = scoringWeekCalculator.recapDate
                // When no entry matches the recap week, historicalScore is null and the loss falls
                // back to 0.0.
                val historicalScore = WeekEntries.findEntryForWeek(scoringWeekStartDate, data.results)

                val brakePointLoss = historicalScore?.brakePointLoss ?: 0.0

                val initializationDate = Timestamp(Clock.systemUTC().instant())

                val title = resourceProvider.getString(R.string.rewards_booster_series_announcement_title)
                val body = when {
                    // The threshold picks the body text: a loss of 0.7 uses the zero-loss text,
                    // while 3.8 passes 3 into the other text because toInt truncates.
                    brakePointLoss < 1.0 -> resourceProvider.getString(R.string.rewards_booster_series_announcement_contextual_body_zero_loss)
                    else -> resourceProvider.getString(R.string.rewards_booster_series_announcement_contextual_body, brakePointLoss.toInt())
                }
                val actionButton = HomeStackCardButton(
                    actionType = ButtonActionType.REWARDS_BOOSTER_TUTORIAL,
                    text = resourceProvider.getString(R.string.rewards_booster_series_announcement_button_label),
                    null
                )

                val card = HomeStackCard(
                    type = StackCardType.REWARDS_BOOSTER_ANNOUNCEMENT,
                    date = initializationDate,
                    title = title,
                    body = body,
                    button = actionButton
                )

                homeDatabase.stackCardDao().insert(card)
                // Recorded only when a card is inserted; any later emission carrying this time is
                // skipped by the week check.
                recordGenerationTime()
            }
        }
    }

    private suspend fun generateRewardsBoosterEnabledCard() {
        mutex.withLock {
            // Mirrors the announcement path, passing the announcement type to the DAO call instead
            // of the enabled type.
            homeDatabase.stackCardDao().deleteBeforeForTypes(
                Timestamp(Clock.systemUTC().instant()),
                listOf(StackCardType.REWARDS_BOOSTER_ANNOUNCEMENT)
            )

            val existingCardsOfType =
                homeDatabase.stackCardDao().getByType(StackCardType.REWARDS_BOOSTER_ENABLED)
            // An existing enabled card means nothing is inserted and no new generation time is
            // stored.
            if (existingCardsOfType.isEmpty()) {
                val initializationDate = Timestamp(Clock.systemUTC().instant())

                val title = resourceProvider.getString(R.string.rewards_booster_series_enabled_title)
                val body = resourceProvider.getString(R.string.rewards_booster_series_enabled_body)
                val actionButton = HomeStackCardButton(
                    actionType = ButtonActionType.REWARDS_BOOSTER_SETTINGS,
                    text = resourceProvider.getString(R.string.rewards_booster_series_enabled_button_label),
                    null
                )

                val card = HomeStackCard(
                    type = StackCardType.REWARDS_BOOSTER_ENABLED,
                    date = initializationDate,
                    title = title,
                    body = body,
                    button = actionButton
                )

                homeDatabase.stackCardDao().insert(card)
                recordGenerationTime()
            }
        }
    }

    /**
     * Stored as UTC epoch milliseconds; generate turns them back into an instant before comparing
     * with the week start.
     */
    private suspend fun recordGenerationTime() {
        val generationTime = Timestamp(Clock.systemUTC().instant())
        cmtPreferences.setLong(PREFERENCE_KEY_REWARDS_BOOSTER_SERIES_GENERATION_TIME, generationTime.toEpochMilli())
    }

    companion object {
        private const val PREFERENCE_KEY_REWARDS_BOOSTER_SERIES_GENERATION_TIME = "rewards_booster_series_generation_time_millis"
    }
}
