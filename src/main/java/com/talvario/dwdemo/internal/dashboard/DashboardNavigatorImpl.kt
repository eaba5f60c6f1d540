/*
 * Routes dashboard tab selections to a NavController and publishes the selected tab index. The
 * host passes in its controller through setNavController and the tab through setIndex, and each is
 * kept in a one-value replay flow. setOnNavigate finds the item's position in the provider's
 * current list, waits for a controller and publishes that position. It then either pops back
 * toward home for the first item or navigates to the item's route.
 */
package com.talvario.dwdemo.internal.dashboard

import app.navigation.items.NavItem
import app.util2.getBasePath
import androidx.navigation.NavController
import com.talvario.dwdemo.dashboard.navigation.DashboardNavigator
import com.talvario.dwdemo.dashboard.ui.DashboardItemsProvider
import app.dispatch2.DispatcherProvider2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.first
import androidx.navigation.NavGraph.Companion.findStartDestination

class DashboardNavigatorImpl(
    private val dispatchers: DispatcherProvider2,
    private val dashboardItemsProvider: DashboardItemsProvider
) : DashboardNavigator {

    /**
     * A replay of one keeps only the latest controller, so a later first() gets the most recent
     * one set.
     */
    private val navControllerEvents = MutableSharedFlow<NavController>(1)
    /**
     * New collectors of getSelectedScreenFlow receive the last index straight away.
     */
    private val selectedIndex = MutableSharedFlow<Int>(1)

    override fun setNavController(navController: NavController) {
        navControllerEvents.tryEmit(navController)
    }

    override fun setIndex(index: Int) {
        selectedIndex.tryEmit(index)
    }

    override fun getSelectedScreenFlow(): SharedFlow<Int> {
        return selectedIndex.asSharedFlow()
    }

    override fun setOnNavigate(dashboardItem: NavItem) {
        val navDispatcher = dispatchers.unconfinedDispatcher

        // Each call launches its own coroutine in a new scope, and nothing here cancels it.
        CoroutineScope(navDispatcher).launch {

            // Reads the provider's current snapshot once, so later changes to the list are not
            // seen by this call.
            val allNavigationItems = dashboardItemsProvider.observeState().value
            // An item missing from the list gives -1, which is published as the index and takes
            // the navigate branch.
            val itemIndex = allNavigationItems.indexOf(dashboardItem)
            // Suspends until setNavController has been called at least once.
            val navController = navControllerEvents.first()

            setIndex(itemIndex)

            if (itemIndex == 0) {
                val currentDestinationRoute =
                    navController.currentBackStackEntry?.destination?.route
                val currentBasePath = currentDestinationRoute?.getBasePath()

                // A null route gives a null base path, which is never equal to the home scheme, so
                // one entry is popped.
                if (currentBasePath != NavItem.HomeItem.pathScheme) {
                    navController.popBackStack()
                }
            } else {
                navController.navigate(dashboardItem.pathScheme) {
                    // Clears everything above the start destination, which stays. launchSingleTop
                    // stops a second copy of the same route being stacked.
                    popUpTo(navController.graph.findStartDestination().id) {
                        inclusive = false
                    }
                    launchSingleTop = true
                    restoreState = true
                }
            }
        }
    }
}
