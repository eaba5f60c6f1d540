/*
 * Watches the profile, score and trip flows together. When the score loads and the trip list
 * passes firstTripChecker.matches, it records the new score against the end time of the first
 * visible, non-tag-only, completed driver trip. If the stored score difference maps to a magnitude
 * other than NONE, it builds a home stack card and inserts it through the stack-card DAO. The card
 * has a randomly chosen message for that magnitude, the user's first name when present, and a
 * driving-screen button. Card writes run under a mutex.
 */
package com.talvario.dwdemo.dashboard.home.stackCards.generators

import androidx.annotation.StringRes
import app.home.stack.HomeStackCard
import app.home.stack.HomeStackCardButton
import com.talvario.cmtfoundation.api.trips.model.enums.SdkTripState
import com.talvario.dwdemo.R
import com.talvario.dwdemo.dashboard.home.data.ScoreChangeMagnitude
import com.talvario.dwdemo.dashboard.home.data.ScoreChangeStateProviderImpl
import com.talvario.dwdemo.dashboard.home.database.HomeDatabase
import com.talvario.dwdemo.dashboard.home.stackCards.helpers.ButtonActionType
import com.talvario.dwdemo.dashboard.home.stackCards.helpers.StackCardType
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import profile.model.CmtProfile
import profile.ProfileProvider
import resources.ResourceProvider
import response.Result2
import app.score.ScoreSource
import datetime.Timestamp
import app.trips.TripRepository
import app.trip.review.isCompletedDriverTrip
import app.trip.review.LatestTripFinder
import app.trip.review.getFormattedString
import app.trip.review.getStringWithoutPlaceholders
import java.util.Locale
import kotlin.math.abs

class ScoreChangeCardGenerator(
    private val resourceProvider: ResourceProvider,
    private val profileProvider: ProfileProvider,
    private val cmtScoreApi: ScoreSource,
    private val tripsProvider: TripRepository,
    private val homeDatabase: HomeDatabase,
    private val scoreChangeStateProvider: ScoreChangeStateProviderImpl,
    private val firstTripChecker: LatestTripFinder,
) : CardGenerator {

    /**
     * Only generateScoreChangeCard takes this lock, so on one instance the DAO lookup, message
     * building and insert of one card finish before the next card starts.
     */
    private val mutex = Mutex()

    /**
     * The empty collect() only drives the combine block, whose side effects do all the work. A new
     * value from any of the three flows reruns the block with the latest values of the other two.
     * The call suspends for as long as the flows keep emitting.
     */
    override suspend fun generate() {
        combine(
            profileProvider.getProfileFlow(),
            cmtScoreApi.getScore(),
            tripsProvider.getCmtTripsFlow()
        ) { profileResult, scoreResult, tripsResult ->
            if (scoreResult is Result2.Success && firstTripChecker.matches(tripsResult)) {
                // An absent overall score counts as 100, and toInt truncates, so 87.9 becomes 87.
                val newScore = scoreResult.data.overall?.toInt() ?: 100
                // firstOrNull takes the first match in the order the trips flow delivers them.
                // Hidden, tag-only, unfinished and non-driver trips are skipped.
                val recentTrip = tripsResult
                    .firstOrNull { trip ->
                        !trip.hide &&
                            !trip.tagOnly &&
                            trip.tripState == SdkTripState.COMPLETE &&
                            trip.isCompletedDriverTrip()
                    }

                val newScoreTimestamp = recentTrip?.end?.ts?.toInstant()

                // Without a qualifying trip end time, no score update is recorded and no card is
                // produced for this emission.
                if (newScoreTimestamp != null) {
                    scoreChangeStateProvider.onScoreUpdate(
                        score = newScore,
                        tripTimestamp = newScoreTimestamp
                    )

                    // Takes one value from the state flow instead of collecting it, so this block
                    // does not suspend waiting for later states.
                    val state = scoreChangeStateProvider.state.first()
                    // A null state passes null to fromScoreDelta. The card gets the same
                    // difference, or 0 when the state is null.
                    if (ScoreChangeMagnitude.fromScoreDelta(state?.scoreDifference) != ScoreChangeMagnitude.NONE) {
                        generateScoreChangeCard(
                            profileResult,
                            state?.scoreDifference ?: 0,
                            Timestamp(newScoreTimestamp)
                        )
                    }
                }
            }
        }.collect()
    }

    private suspend fun generateScoreChangeCard(
        profileResult: CmtProfile?,
        scoreDifference: Int,
        timestamp: Timestamp
    ) {
        mutex.withLock {
            val dao = homeDatabase.stackCardDao()
            val title = resourceProvider.getString(R.string.home_score_change_title)
            val scoreChangeMagnitude = ScoreChangeMagnitude.fromScoreDelta(scoreDifference)
            // Each handled magnitude has four body variants, and random() picks one on every call,
            // so successive cards for the same kind of change can read differently.
            val messageRes = when (scoreChangeMagnitude) {
                ScoreChangeMagnitude.POSITIVE_SMALL -> {
                    listOf(
                        R.string.home_score_change_body_delta_small_1,
                        R.string.home_score_change_body_delta_small_2,
                        R.string.home_score_change_body_delta_small_3,
                        R.string.home_score_change_body_delta_small_4,
                    ).random()
                }

                ScoreChangeMagnitude.POSITIVE_LARGE -> {
                    listOf(
                        R.string.home_score_change_body_delta_big_1,
                        R.string.home_score_change_body_delta_big_2,
                        R.string.home_score_change_body_delta_big_3,
                        R.string.home_score_change_body_delta_big_4,
                    ).random()
                }

                ScoreChangeMagnitude.NEGATIVE_SMALL -> {
                    listOf(
                        R.string.home_score_change_body_delta_neg_small_1,
                        R.string.home_score_change_body_delta_neg_small_2,
                        R.string.home_score_change_body_delta_neg_small_3,
                        R.string.home_score_change_body_delta_neg_small_4,
                    ).random()
                }

                ScoreChangeMagnitude.NEGATIVE_LARGE -> {
                    listOf(
                        R.string.home_score_change_body_delta_neg_big_1,
                        R.string.home_score_change_body_delta_neg_big_2,
                        R.string.home_score_change_body_delta_neg_big_3,
                        R.string.home_score_change_body_delta_neg_big_4,
                    ).random()
                }

                ScoreChangeMagnitude.NONE -> TODO()
            }
            val body = buildMessage(
                messageRes,
                scoreDifference,
                profileResult?.firstName
            )

            val positiveButton = HomeStackCardButton(
                actionType = ButtonActionType.MY_DRIVING,
                text = resourceProvider.getString(R.string.home_score_change_button),
                extra = null
            )

            // The card is dated with the trip's end time, not with the moment it is generated.
            val card = HomeStackCard(
                type = StackCardType.SCORE_CHANGE,
                date = timestamp,
                title = title,
                body = body,
                button = positiveButton
            )
            dao.insert(card)
        }
    }

    private fun buildMessage(
        @StringRes messageRes: Int,
        scoreDifference: Int,
        firstName: String?
    ): String {
        // The sign is dropped because the string set already tells the direction. A difference of
        // -7 is shown as 7.
        val score = abs(scoreDifference)
        // Locale.US fixes number formatting whatever the device locale is. Once the name
        // placeholder is stripped, only the score is passed, so the positional %2$d is rewritten
        // to a plain %d.
        return if (firstName.isNullOrEmpty()) {
            // Without a first name, drop its placeholder and format only the score.
            String.format(
                Locale.US,
                resourceProvider.getStringWithoutPlaceholders(
                    messageRes,
                    firstName,
                    listOf("%1\$s, ", ", %1\$s")
                ).replace("%2\$d", "%d"),
                score
            )
        } else {
            // With a name, the resource gets the first name as its first argument and the absolute
            // difference as its second, matching the %1$s and %2$d positions.
            resourceProvider.getString(messageRes, firstName, score)
        }
    }
}
