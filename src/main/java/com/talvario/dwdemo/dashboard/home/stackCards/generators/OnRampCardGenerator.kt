/*
 * Keeps the home stack's on-ramp reward card in step with the target type. Under a mutex, it
 * inserts one card when none is stored and the current target type is ON_RAMP. When the type is
 * anything else, it deletes the stored cards. The card body joins the target value with a reward
 * chosen at random from the configured segments and formatted with the reward unit.
 */
package com.talvario.dwdemo.dashboard.home.stackCards.generators

import com.talvario.cmtutility.internal.configProvider.ConfigProviderImpl
import com.talvario.dwdemo.R
import com.talvario.dwdemo.core.TargetScoreProvider
import com.talvario.dwdemo.core.TargetType
import com.talvario.dwdemo.dashboard.home.database.HomeDatabase
import com.talvario.dwdemo.dashboard.home.stackCards.helpers.StackCardType
import datetime.Timestamp
import app.navigation.items.affix
import java.time.Clock
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import resources.ResourceProvider
import app.home.stack.HomeStackCard

class OnRampCardGenerator(
    private val resourceProvider: ResourceProvider,
    private val homeDatabase: HomeDatabase,
    private val configProvider: ConfigProviderImpl,
    private val targetScoreProvider: TargetScoreProvider
) : CardGenerator {
    /**
     * Makes the read of stored cards and the insert or delete one step per instance, so concurrent
     * calls cannot add two cards.
     */
    private val mutex = Mutex()
    override suspend fun generate() {
        mutex.withLock {
            val onRampCards =
                homeDatabase.stackCardDao().getByType(StackCardType.ON_RAMP_REWARD_CARD)
            // The first stored card keeps its randomly chosen reward, because later calls see a
            // non-empty list and skip the insert.
            if (onRampCards.isEmpty() && targetScoreProvider.targetScoreState.value.type == TargetType.ON_RAMP) {
                val reward = configProvider.getRewardsConfig()
                val rewardUnit = reward.rewardUnit
                // random() throws NoSuchElementException if the config has no segments.
                val randomSegment = reward.rewardSegments.random()
                val rewardString = rewardUnit.affix(randomSegment.reward)
                val now = Timestamp(Clock.systemUTC().instant())
                homeDatabase.stackCardDao().insert(
                    HomeStackCard(
                        type = StackCardType.ON_RAMP_REWARD_CARD,
                        date = now,
                        title = resourceProvider.getString(R.string.cmt_home_stack_on_ramp_reward_card_title),
                        body = resourceProvider.getString(
                            R.string.cmt_home_stack_on_ramp_reward_card_body,
                            targetScoreProvider.targetScoreState.value.target.toString(), rewardString
                        )
                    )
                )
            } else if (targetScoreProvider.targetScoreState.value.type != TargetType.ON_RAMP) {
                // Reached only when the type is not ON_RAMP. The list may be empty. When the type
                // is ON_RAMP and a card already exists, neither branch runs.
                homeDatabase.stackCardDao().delete(onRampCards)
            }
        }
    }
}
