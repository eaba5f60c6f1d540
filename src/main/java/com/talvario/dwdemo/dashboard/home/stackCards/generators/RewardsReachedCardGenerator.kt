/*
 * Adds a rewards-reached card to the home stack if none is there, checking and inserting under one
 * mutex.
 */
package com.talvario.dwdemo.dashboard.home.stackCards.generators

import app.home.stack.HomeStackCard
import com.talvario.dwdemo.R
import com.talvario.dwdemo.dashboard.home.database.HomeDatabase
import com.talvario.dwdemo.dashboard.home.stackCards.helpers.StackCardType
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import resources.ResourceProvider
import datetime.Timestamp
import java.time.Clock

internal class RewardsReachedCardGenerator(
    private val resourceProvider: ResourceProvider,
    private val homeDatabase: HomeDatabase
) : CardGenerator {

    private val mutex = Mutex()

    override suspend fun generate() {
        // Holding the lock across both the lookup and the insert stops two overlapping generate
        // calls on this instance from each finding no card and both inserting one; a card of this
        // type, however old, blocks another.
        mutex.withLock {
            if (homeDatabase.stackCardDao().getByType(StackCardType.REWARDS_REACHED).isEmpty()) {
                homeDatabase.stackCardDao().insert(
                    HomeStackCard(
                        type = StackCardType.REWARDS_REACHED,
                        date = Timestamp(Clock.systemUTC().instant()),
                        title = resourceProvider.getString(R.string.rewards_reached_card_title),
                        body = resourceProvider.getString(R.string.rewards_reached_card_body)
                    )
                )
            }
        }
    }
}
