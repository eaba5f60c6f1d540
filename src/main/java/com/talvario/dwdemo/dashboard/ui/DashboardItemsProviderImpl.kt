/*
 * Holds the dashboard's navigation items in a state flow and rebuilds that list from the
 * challenges config. Observers get a default five-item list, including the challenges item, until
 * refresh() first completes. refresh() reads the config on the default dispatcher and publishes a
 * list that leaves the challenges item out when the config is inactive.
 */
package com.talvario.dwdemo.dashboard.ui

import app.dispatch2.DispatcherProvider2
import app.navigation.items.NavItem
import app.navigation.items.NavItem.ChallengesItem
import app.navigation.items.NavItem.HomeItem
import app.navigation.items.NavItem.MoreItem
import app.navigation.items.NavItem.MyDrivingItem
import app.navigation.items.NavItem.RewardsItem
import com.talvario.cmtutility.internal.configProvider.ConfigProviderImpl
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.withContext

class DashboardItemsProviderImpl(
    private val configProvider: ConfigProviderImpl,
    private val dispatchers: DispatcherProvider2
) : DashboardItemsProvider {

    /**
     * This starting list shows the challenges item even before the config has been read, so the
     * tab can disappear after the first refresh.
     */
    private val itemsState: MutableStateFlow<List<NavItem>> =
        MutableStateFlow(
            listOf(
                HomeItem,
                MyDrivingItem(null),
                ChallengesItem(isChallengeAvailable = false),
                RewardsItem,
                MoreItem,
            )
        )

    override fun observeState(): StateFlow<List<NavItem>> = itemsState.asStateFlow()

    /**
     * This must be called for the config to take effect, because nothing in this class calls it on
     * its own.
     */
    override suspend fun refresh() {
        withContext(dispatchers.defaultDispatcher) {
            val challengesConfig = configProvider.getChallengesConfig()
            val isChallengesActive = challengesConfig.isActive

            buildList {
                add(HomeItem)
                add(MyDrivingItem(null))
                // The challenges item is the only entry that changes, and it is always built with
                // isChallengeAvailable = false.
                if (isChallengesActive) {
                    add(ChallengesItem(isChallengeAvailable = false))
                }
                add(RewardsItem)
                add(MoreItem)
            }.also {
                // Each refresh replaces the whole list in one assignment, so collectors never see
                // a half-built list.
                itemsState.value = it
            }
        }
    }
}
