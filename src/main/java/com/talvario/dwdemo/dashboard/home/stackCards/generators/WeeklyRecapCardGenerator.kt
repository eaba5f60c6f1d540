/*
 * Builds at most one weekly recap card for the home stack from the user's profile, historical
 * scores, trips and reward transactions. generate combines four flows, and on each emission it
 * checks three things: the score result succeeded, the profile was not registered within the week,
 * and firstTripChecker matches the trips result. If all hold, it looks up the score entry for
 * scoringWeekCalculator.recapDate and passes it to generateWeeklyRecapCard. That method runs under
 * a mutex and inserts a WEEKLY_RECAP card only when none is stored yet. It picks the message text
 * from trip count, reward amount, score and distance.
 */
package com.talvario.dwdemo.dashboard.home.stackCards.generators

import app.home.stack.HomeStackCard
import app.home.stack.HomeStackCardButton
import com.talvario.cmttrips.api.util.fromKmToMilesCorrected
import com.talvario.cmtutility.api.utils.ScoringWeekCalculatorImpl
import com.talvario.cmtutility.internal.configProvider.ConfigProviderImpl
import com.talvario.dwdemo.R
import com.talvario.dwdemo.dashboard.home.database.HomeDatabase
import com.talvario.dwdemo.dashboard.home.stackCards.helpers.ButtonActionType
import com.talvario.dwdemo.dashboard.home.stackCards.helpers.StackCardType
import app.navigation.items.affix
import datetime.Timestamp
import kotlinx.datetime.toJavaInstant
import java.time.format.DateTimeFormatter
import java.time.temporal.ChronoUnit
import java.util.Locale
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.datetime.TimeZone
import kotlinx.datetime.toInstant
import kotlinx.datetime.toKotlinLocalDateTime
import profile.model.CmtProfile
import resources.ResourceProvider
import response.Result2 as Result
import app.trip.review.LatestTripFinder
import app.trip.review.isRegisteredWithinWeek
import app.trip.review.getFormattedString
import app.rewards.RewardsApi
import app.score.ScoreSource
import app.telematics.score.HistoricalScoreItem
import api.rewards.model.RewardTransaction
import app.trips.TripRepository
import profile.ProfileProvider
import app.weekly.RewardUtils
import app.weekly.WeekEntries

class WeeklyRecapCardGenerator(
    private val resourceProvider: ResourceProvider,
    private val configProvider: ConfigProviderImpl,
    private val profileProvider: ProfileProvider,
    private val cmtScoreApi: ScoreSource,
    private val tripsProvider: TripRepository,
    private val homeDatabase: HomeDatabase,
    private val firstTripChecker: LatestTripFinder,
    private val scoringWeekCalculator: ScoringWeekCalculatorImpl,
    private val cmtRewardsApi: RewardsApi,
) : CardGenerator {

    /**
     * Guards the read-then-insert in generateWeeklyRecapCard, so overlapping calls on this
     * instance cannot both see no stored card and insert two.
     */
    private val mutex = Mutex()

    /**
     * combine re-runs the lambda whenever any of the four flows emits, and collect keeps this call
     * suspended until the flows finish.
     */
    override suspend fun generate() {
        combine(
            profileProvider.getProfileFlow(),
            cmtScoreApi.getHistoricalScore(),
            tripsProvider.getCmtTripsFlow(),
            cmtRewardsApi.getRewardTransactions()
        ) { profile, scoreResult, tripsResult, rewardsResult ->
            if (scoreResult is Result.Success &&
                !profile.isRegisteredWithinWeek() &&
                firstTripChecker.matches(tripsResult)
            ) {

                // A failed rewards fetch still allows a card; the empty list makes the reward
                // amount 0, so no reward message is chosen.
                val rewards = if (rewardsResult is Result.Success) rewardsResult.data.results else emptyList()

                val targetWeek = WeekEntries.findEntryForWeek(
                    scoringWeekCalculator.recapDate,
                    scoreResult.data.results
                )

                // When the score results hold no entry for the recap week, nothing is inserted on
                // this emission.
                targetWeek?.let {
                    generateWeeklyRecapCard(
                        profile,
                        it,
                        rewards,
                    )
                }
            }
        }.collect()
    }

    private suspend fun generateWeeklyRecapCard(
        profile: CmtProfile?,
        latestScore: HistoricalScoreItem,
        rewardTransactions: List<RewardTransaction>
    ) {
        mutex.withLock {
            // only insert while no weekly recap card is stored yet
            val currentCards = homeDatabase.stackCardDao().getByType(StackCardType.WEEKLY_RECAP)
            if (currentCards.isEmpty()) {
                // A missing overall score counts as 100, which lands in the great-score branch if
                // there are trips and no reward. Note that miles holds the trip count, while
                // mileage is the distance converted from km and truncated by toInt; a null km
                // gives 0.
                val score = latestScore.overall?.toInt() ?: 100
                val miles = latestScore.trips ?: 0
                val mileage = latestScore.km?.let {
                    fromKmToMilesCorrected(it).toInt()
                } ?: 0

                // hasReward is true only when a scheduled reward exists for the recap date with an
                // amount above 0.
                val scheduledReward = RewardUtils.findScheduledReward(scoringWeekCalculator.recapDate, rewardTransactions)
                val rewards = scheduledReward?.amount ?: 0

                val hasReward = rewards > 0

                val config = configProvider.getRewardsConfig()
                val recapDate = scoringWeekCalculator.recapDate
                // The body string takes two arguments: the first name and the affixed reward of
                // the first rewards segment. A null or empty first name falls back to
                // getFormattedString followed by String.format in Locale.US. The card date depends
                // on the system time zone at the moment of insertion.
                homeDatabase.stackCardDao().insert(
                    HomeStackCard(
                        type = StackCardType.WEEKLY_RECAP,
                        // two hours after the start of the week following the recap week
                        date = Timestamp(recapDate
                            .plus(1, ChronoUnit.WEEKS)
                            .atStartOfDay()
                            .plusHours(2)
                            .toKotlinLocalDateTime()
                            .toInstant(TimeZone.currentSystemDefault()).toJavaInstant()),
                        title = resourceProvider.getString(R.string.home_weekly_card_title),
                        body = (if (miles == 0) {
                            // Branch order decides the message, and a zero trip count wins even
                            // when a reward exists; it also drops the button. Example: 3 trips, no
                            // reward, score 85 and 40 miles skips the first three branches and
                            // gives the many-miles, lower-score text.
                            R.string.home_weekly_card_message_not_enough_miles
                        } else if (hasReward) {
                            // One of the three texts is picked at random; since only one card is
                            // ever stored, the pick happens once per stored card.
                            listOf(
                                R.string.home_weekly_card_message_earned_reward_01,
                                R.string.home_weekly_card_message_earned_reward_02,
                                R.string.home_weekly_card_message_earned_reward_03
                            ).random()
                        } else if (score >= 90) {
                            R.string.home_weekly_card_message_great_score_without_reward
                        } else if (mileage >= 30) {
                            R.string.home_weekly_card_message_many_miles_lower_score
                        } else {
                            // Reached only when there are trips, no reward, a score below 90 and
                            // under 30 miles.
                            R.string.home_weekly_card_message_lower_score
                        })
                            .let { messageStringRef ->
                                profile?.firstName?.takeUnless { it.isEmpty() }?.let { firstName ->
                                    resourceProvider.getString(
                                        messageStringRef,
                                        firstName,
                                        config.rewardUnit.affix(config.rewardSegments.first().reward)
                                    )
                                } ?: String.format(
                                    Locale.US, resourceProvider.getFormattedString(messageStringRef,
                                        profile?.firstName
                                    ),
                                    config.rewardUnit.affix(config.rewardSegments.first().reward)
                                )

                            },
                        button = if (miles == 0) null else HomeStackCardButton(
                            actionType = ButtonActionType.MY_DRIVING,
                            text = resourceProvider.getString(R.string.home_card_button_my_week),
                            extra = scoringWeekCalculator.recapDate.format(DateTimeFormatter.ISO_LOCAL_DATE)
                        )
                    )
                )
            }
        }
    }
}
