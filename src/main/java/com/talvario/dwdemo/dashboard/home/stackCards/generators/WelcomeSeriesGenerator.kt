/*
 * Seeds the home stack with four cards for a profile registered within the last week: welcome,
 * trips, impact and onboarding-complete. generate() reads one profile from the profile flow, then
 * runs the four card builders in turn. Each builder checks the database for a card of its type and
 * inserts one only when none exists. Each new card's date is the current UTC instant plus a fixed
 * offset: welcome +4, impact +3, trips +2, onboarding-complete +1 minutes.
 */
package com.talvario.dwdemo.dashboard.home.stackCards.generators

import profile.model.CmtProfile
import com.talvario.cmtutility.internal.configProvider.ConfigProviderImpl
import com.talvario.dwdemo.R
import com.talvario.dwdemo.core.TargetScoreProvider
import com.talvario.dwdemo.core.TargetType
import com.talvario.dwdemo.dashboard.home.database.HomeDatabase
import com.talvario.dwdemo.dashboard.home.stackCards.helpers.StackCardType
import app.home.stack.HomeStackCard
import app.navigation.items.affix
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import profile.ProfileProvider
import app.trip.review.isRegisteredWithinWeek
import resources.ResourceProvider
import datetime.Timestamp
import java.time.Clock
import kotlin.time.Duration.Companion.minutes

/**
 * Generator for the initial welcome series of stack cards
 */
class WelcomeSeriesGenerator(
    val resourceProvider : ResourceProvider,
    val configProvider: ConfigProviderImpl,
    val profileProvider: ProfileProvider,
    val homeDatabase: HomeDatabase,
    val targetScoreProvider: TargetScoreProvider
) : CardGenerator {
    /**
     * Shared by all four builders so that one instance never runs two of its check-then-insert
     * sequences at once. Without it, concurrent generate() calls could both see an empty type and
     * insert duplicates. The lock is not reentrant, so a locked builder must not call another
     * builder.
     */
    private val mutex = Mutex()

    /**
     * Order of the four calls is fixed. Every card's date comes from the clock at insert time, so
     * the offsets alone set their relative spacing.
     */
    override suspend fun generate() {
        // Only the first emitted profile is handled
        profileProvider.getProfileFlow().first {
            // The predicate returns true on every path. That makes first() stop collecting after
            // the first emission, whether or not cards were made. A profile registered more than a
            // week ago produces no cards.
            if(!it.isRegisteredWithinWeek()) return@first true
            generateWelcomeCard(it)
            generateTripsStackCard()
            generateImpactCard()
            generateOnboardingCompletedCard()
            true
        }
    }

    private suspend fun generateImpactCard() = mutex.withLock {
        // The query and the insert must stay inside withLock. Otherwise the emptiness check can go
        // stale before the insert runs.
        if (homeDatabase.stackCardDao().getByType(StackCardType.IMPACT).isEmpty()) {
            homeDatabase.stackCardDao().insert(
                HomeStackCard(
                    type = StackCardType.IMPACT,
                    date = Timestamp(Clock.systemUTC().instant()) + 3.minutes,
                    title = resourceProvider.getString(R.string.stack_card_impacts_card_title),
                    body = resourceProvider.getString(R.string.stack_card_impacts_card_body)
                )
            )
        }
    }

    private suspend fun generateOnboardingCompletedCard() = mutex.withLock {
        if (homeDatabase.stackCardDao().getByType(StackCardType.ONBOARDING_COMPLETE).isEmpty()) {
            homeDatabase.stackCardDao().insert(
                HomeStackCard(
                    type = StackCardType.ONBOARDING_COMPLETE,
                    date = Timestamp(Clock.systemUTC().instant()) + 1.minutes,
                    title = resourceProvider.getString(R.string.stack_card_onboarding_complete_card_title),
                    body = resourceProvider.getString(R.string.stack_card_onboarding_complete_card_body)
                )
            )
        }
    }

    private suspend fun generateTripsStackCard() = mutex.withLock {
        if (homeDatabase.stackCardDao().getByType(StackCardType.TRIPS).isEmpty()) {
            homeDatabase.stackCardDao().insert(
                HomeStackCard(
                    type = StackCardType.TRIPS,
                    date = Timestamp(Clock.systemUTC().instant()) + 2.minutes,
                    title = resourceProvider.getString(R.string.stack_card_get_started_card_title),
                    body = resourceProvider.getString(R.string.stack_card_get_started_card_body)
                )
            )
        }
    }

    /**
     * Unlike the other builders, this one also refreshes existing cards. Welcome cards already
     * stored get their body rebuilt, so a name or target change reaches them on a later run.
     */
    private suspend fun generateWelcomeCard(profile: CmtProfile?): Unit = mutex.withLock {
        val currentWelcomeCard = homeDatabase.stackCardDao().getByType(StackCardType.WELCOME)
        // Takes only the first reward segment, and first() throws if the rewards config has no
        // segments. The reward is joined with the reward unit through affix to form the text
        // passed into the message.
        val segment = configProvider.getRewardsConfig().let {
            it.rewardUnit.affix(it.rewardSegments.first().reward)
        }
        if (currentWelcomeCard.isEmpty()) {
            homeDatabase.stackCardDao().insert(
                HomeStackCard(
                    date = Timestamp(Clock.systemUTC().instant()) + 4.minutes,
                    type = StackCardType.WELCOME,
                    title = resourceProvider.getString(R.string.stack_card_welcome_title),
                    body = buildWelcomeMessage(segment, profile?.firstName),
                )
            )
        } else {
            // Updates every stored welcome card, not just one, so any duplicates all receive the
            // same new body.
            currentWelcomeCard.forEach {
                homeDatabase.stackCardDao().update(HomeStackCard.withBody(it, buildWelcomeMessage(segment, profile?.firstName)))
            }
        }
    }

    /**
     * Reads the current snapshot of targetScoreState rather than waiting on it. The text reflects
     * whatever target is set at call time.
     */
    private fun buildWelcomeMessage(segment: String, firstname: String?): String {
        val state = targetScoreProvider.targetScoreState.value
        val targetType = state.type
        val targetScore = state.target
        return when (targetType) {
            TargetType.DEFAULT -> {
                // An empty first name is treated like null. For example, "" selects the variant
                // without a name, whose placeholders are only the score and the segment.
                if(!firstname.isNullOrEmpty()) {
                    resourceProvider.getString(
                        R.string.stack_card_welcome_content_with_firstname,
                        firstname,
                        targetScore.toString(),
                        segment
                    )
                } else {
                    resourceProvider.getString(
                        R.string.stack_card_welcome_content,
                        targetScore.toString(),
                        segment
                    )
                }
            }
            else -> {
                // Every target type other than DEFAULT uses the custom-target strings, with the
                // same name/no-name split and argument order.
                if(!firstname.isNullOrEmpty()) {
                    resourceProvider.getString(
                        R.string.stack_card_welcome_custom_target_content_with_firstname,
                        firstname,
                        targetScore.toString(),
                        segment
                    )
                } else {
                    resourceProvider.getString(
                        R.string.stack_card_welcome_custom_target_content,
                        targetScore.toString(),
                        segment
                    )
                }
            }
        }
    }
}
