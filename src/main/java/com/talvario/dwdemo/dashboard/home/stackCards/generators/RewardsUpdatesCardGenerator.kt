/*
 * Refreshes the rewards-updates card in the home stack: each generate call deletes such cards
 * dated before ten minutes from now, then inserts a new one dated ten minutes ahead if the rewards
 * config allows it. The delete and the insert each take the same per-instance mutex, but
 * separately, so another call can run between them. Example: a card inserted at 12:00 is dated
 * 12:10; a call at 12:05 deletes cards before 12:15, removing it, then adds one dated 12:15.
 */
package com.talvario.dwdemo.dashboard.home.stackCards.generators

import app.home.stack.HomeStackCard
import app.home.stack.HomeStackCardButton
import com.talvario.cmtutility.api.utils.extensions.convertDate
import com.talvario.cmtutility.internal.configProvider.ConfigProviderImpl
import com.talvario.dwdemo.R
import com.talvario.dwdemo.dashboard.home.database.HomeDatabase
import com.talvario.dwdemo.dashboard.home.stackCards.helpers.ButtonActionType
import com.talvario.dwdemo.dashboard.home.stackCards.helpers.StackCardType
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import resources.ResourceProvider
import datetime.Timestamp
import java.time.Clock
import java.time.ZonedDateTime
import kotlin.time.Duration.Companion.minutes

internal class RewardsUpdatesCardGenerator(
    private val resourceProvider: ResourceProvider,
    private val configProvider: ConfigProviderImpl,
    private val homeDatabase: HomeDatabase
) : CardGenerator {

    private val mutex = Mutex()

    /**
     * The delete must come first, since shouldGenerateCard declines while any card of this type is
     * in the stack, so the old card would otherwise block its replacement.
     */
    override suspend fun generate() {
        removeRewardsUpdatesCard()
        generateRewardsUpdatesCard()
    }

    private suspend fun generateRewardsUpdatesCard() {
        mutex.withLock {
            if (shouldGenerateCard()) {
                homeDatabase.stackCardDao().insert(
                    HomeStackCard(
                        type = StackCardType.REWARDS_UPDATES,
                        date = Timestamp(Clock.systemUTC().instant()) + 10.minutes,
                        title = resourceProvider.getString(R.string.rewards_updates_card_title),
                        body = resourceProvider.getString(R.string.rewards_updates_card_body),
                        button = HomeStackCardButton(
                            actionType = ButtonActionType.REWARDS_UPDATES,
                            text = resourceProvider.getString(R.string.rewards_updates_card_button_text)
                        )
                    )
                )
            }
        }
    }

    private suspend fun removeRewardsUpdatesCard(): Int {
        return mutex.withLock {
            homeDatabase.stackCardDao().deleteBeforeForTypes(
                Timestamp(Clock.systemUTC().instant()) + 10.minutes,
                listOf(StackCardType.REWARDS_UPDATES)
            )
        }
    }

    private suspend fun shouldGenerateCard(): Boolean {
        // first() throws if the config has no reward segments, which ends generate after the
        // delete has already run.
        val totalUsersRewards =
            configProvider.getRewardsConfig().rewardSegments.first().reward

        val rewardsUpdatesCardsInStack =
            homeDatabase.stackCardDao().getByType(StackCardType.REWARDS_UPDATES)

        val rewardsCardsExpiryDateString =
            configProvider.getRewardsConfig().rewardsUpdateCardExpiryDate

        val rewardsCardExpiryDate = rewardsCardsExpiryDateString.convertDate()

        // Uses the system default time zone, whereas card dates come from the UTC clock.
        val today = ZonedDateTime.now().toLocalDateTime()

        // Generate rewards updates card only if current date is before rewards cards expiry date.
        return totalUsersRewards > 0 && rewardsUpdatesCardsInStack.isEmpty() && today < rewardsCardExpiryDate

    }
}
