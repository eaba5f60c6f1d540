/*
 * Seeds the home stack with three driving-insight cards (speeding, distraction, braking) once
 * insights have loaded and the trip list passes firstTripChecker. generate combines the insights
 * flow with the trips flow, so the check re-runs whenever either flow emits, and each passing
 * emission calls generateInsightsCard. That method reads existing insight cards and inserts the
 * set only when none exist, under a mutex so that the read and the inserts run as one step.
 */
package com.talvario.dwdemo.dashboard.home.stackCards.generators

import com.talvario.cmtutility.api.utils.ScoringWeekCalculatorImpl
import com.talvario.dwdemo.R
import com.talvario.dwdemo.dashboard.home.database.HomeDatabase
import com.talvario.dwdemo.dashboard.home.stackCards.helpers.StackCardType
import datetime.Timestamp
import datetime.TimestampUnit
import datetime.plus
import insights.Insight
import app.insights.InsightsProvider
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import resources.ResourceProvider
import response.Result2
import app.home.stack.HomeStackCard
import app.trip.review.LatestTripFinder
import app.trips.TripRepository

class InsightsSeriesGenerator(
    private val cmtInsightsApi: InsightsProvider,
    private val tripsProvider: TripRepository,
    private val homeDatabase: HomeDatabase,
    private val firstTripChecker: LatestTripFinder,
    private val scoringWeekCalculator: ScoringWeekCalculatorImpl,
    private val resourceProvider: ResourceProvider,
) : CardGenerator {
    /**
     * Shared by calls on this instance so that two overlapping runs cannot both see no insight
     * cards and insert the set twice.
     */
    private val mutex = Mutex()
    override suspend fun generate() {
        val insightsFlow = cmtInsightsApi.getInsightsFlow()
        val tripsFlow = tripsProvider.getCmtTripsFlow()
        // combine runs the lambda with the latest value of each flow once both have emitted, then
        // again on every later emission; collect suspends until both flows complete.
        combine(insightsFlow, tripsFlow) { insights, trips ->
            if (insights is Result2.Success) {
                if (firstTripChecker.matches(trips)) {
                    generateInsightsCard(insights.data)
                }
            }
        }.collect()
    }

    private suspend fun generateInsightsCard(insights: Insight) {
        mutex.withLock {
            // One query covers all three types, so a single stored insight card of any type blocks
            // the whole set from being inserted again.
            val insightCards = homeDatabase.stackCardDao().getByTypes(insightCardTypes)
            val startOfWeek = Timestamp(scoringWeekCalculator.startOfWeek.toInstant())
            if (insightCards.isEmpty()) {
                // Cards are dated 3, 2 and 1 days after the week start; if the week starts on a
                // Monday they fall on Thursday, Wednesday and Tuesday.
                homeDatabase.stackCardDao().insert(
                    HomeStackCard(
                        type = StackCardType.INSIGHTS_SPEEDING,
                        date = startOfWeek.plus(3, TimestampUnit.DAYS),
                        title = resourceProvider.getString(R.string.cmt_home_stack_insights_card_title_speeding),
                        body = insights.speedingAiInsight
                    )
                )
                homeDatabase.stackCardDao().insert(
                    HomeStackCard(
                        type = StackCardType.INSIGHTS_DISTRACTION,
                        date = startOfWeek.plus(2, TimestampUnit.DAYS),
                        title = resourceProvider.getString(R.string.cmt_home_stack_insights_card_title_distraction),
                        body = insights.distractionAiInsight
                    )
                )
                homeDatabase.stackCardDao().insert(
                    HomeStackCard(
                        type = StackCardType.INSIGHTS_BRAKING,
                        date = startOfWeek.plus(1, TimestampUnit.DAYS),
                        title = resourceProvider.getString(R.string.cmt_home_stack_insights_card_title_braking),
                        body = insights.brakeAiInsight
                    )
                )
            }
        }
    }

    companion object {
        /**
         * Must list every type inserted above, or the empty check would miss that card and the set
         * would be inserted again.
         */
        private val insightCardTypes = listOf(
            StackCardType.INSIGHTS_BRAKING,
            StackCardType.INSIGHTS_SPEEDING,
            StackCardType.INSIGHTS_DISTRACTION
        )
    }
}
