/*
 * Builds a home stack card for a trip by watching a preference flag, the user profile and the trip
 * list together. Each time any of the three flows emits, and the flag is not already true, the
 * trip returned by the finder is turned into a card. Card creation runs under a mutex and first
 * checks the database for an existing first-trip card, so overlapping emissions cannot both pass
 * that check. The flag is set before the card is built, so later emissions skip the finder.
 */
package com.talvario.dwdemo.dashboard.home.stackCards.generators

import app.home.stack.HomeStackCard
import app.home.stack.HomeStackCardButton
import com.talvario.dwdemo.R
import com.talvario.dwdemo.dashboard.home.database.HomeDatabase
import com.talvario.dwdemo.dashboard.home.stackCards.helpers.ButtonActionType
import com.talvario.dwdemo.dashboard.home.stackCards.helpers.StackCardType
import java.time.Clock
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import datastore.PreferenceStore
import profile.ProfileProvider
import resources.ResourceProvider
import datetime.Timestamp
import app.trip.model.Trip
import app.trips.TripRepository
import profile.model.CmtProfile
import app.trip.review.LatestTripFinder
import app.trip.review.getFormattedString

class FirstTripCardGenerator(
    private val resourceProvider: ResourceProvider,
    private val profileProvider: ProfileProvider,
    private val tripsProvider: TripRepository,
    private val homeDatabase: HomeDatabase,
    private val cmtPreferences: PreferenceStore,
    private val firstTripChecker: LatestTripFinder
) : CardGenerator {

    private val mutex = Mutex()

    /**
     * Suspends for as long as the combined flows keep emitting; the empty collect() only drives
     * the side effects inside the lambda.
     */
    override suspend fun generate() {
        // A null flag counts as not generated, the same as false, because the check is against
        // true.
        combine(
            cmtPreferences.getBoolean(TRIP_STACK_CARD_GENERATED),
            profileProvider.getProfileFlow(),
            tripsProvider.getCmtTripsFlow()
        ) { tripStackCardGenerated, profile, trips ->
            if (tripStackCardGenerated != true) {
                val firstTrip = firstTripChecker.findLatestMatch(trips)
                if (firstTrip != null) {
                    generateFirstTripCard(profile, firstTrip)
                }
            }
        }.collect()
    }

    private suspend fun generateFirstTripCard(profile: CmtProfile?, trip: Trip) {
        mutex.withLock {
            val exists = homeDatabase.stackCardDao().getByType(StackCardType.FIRST_TRIP).isNotEmpty()
            if (!exists) {
                cmtPreferences.setBoolean(TRIP_STACK_CARD_GENERATED, true)
                val instant = trip.end?.ts?.toInstant()
                // Uses the current UTC instant when the trip has no end or its end has no ts.
                val timestamp = instant?.let { Timestamp(it) } ?: Timestamp(Clock.systemUTC().instant())
                val title = resourceProvider.getString(R.string.homeFirstTripCardTitle)
                // A score of exactly 90.0 gets the excellent text, while 89.9 gets the plain score
                // text. A null profile passes a null first name to the format.
                val body = if (trip.score >= EXCELLENT_SCORE_THRESHOLD) {
                    resourceProvider.getFormattedString(R.string.homeFirstTripCardExcellentScoreBody,
                        profile?.firstName
                    )
                } else {
                    resourceProvider.getFormattedString(R.string.homeFirstTripCardTripScoreBody,
                        profile?.firstName
                    )
                }

                // The button's extra is the trip's driveId, paired with the TRIP action type.
                val card = HomeStackCard(
                    type = StackCardType.FIRST_TRIP,
                    date = timestamp,
                    title = title,
                    body = body,
                    button = HomeStackCardButton(
                        actionType = ButtonActionType.TRIP,
                        text = resourceProvider.getString(R.string.homeFirstTripCardButton),
                        extra = trip.driveId
                    )
                )

                homeDatabase.stackCardDao().insert(card)
            }
        }
    }

    private companion object {
        const val TRIP_STACK_CARD_GENERATED = "first_trip_card_generated"
        const val EXCELLENT_SCORE_THRESHOLD = 90.0
    }
}
