/*
 * Puts DashboardNavigatorImpl on a NavController whose graph has bare destinations for Home and
 * Rewards. It navigates to Rewards, then back to Home, and checks the current route after each
 * step.
 */
package com.talvario.dwdemo.internal.dashboard

import androidx.navigation.NavController
import androidx.navigation.NavDestination
import androidx.navigation.NavDestinationBuilder
import androidx.navigation.Navigator
import androidx.navigation.createGraph
import androidx.test.core.app.ApplicationProvider
import app.dispatch2.DispatcherProvider2
import app.navigation.items.NavItem
import com.talvario.dwdemo.dashboard.ui.DashboardItemsProvider
import kotlinx.coroutines.flow.MutableStateFlow
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The bottom bar's tabs: Home stays under the other tabs, so selecting it again shows it. */
@RunWith(RobolectricTestRunner::class)
class DashboardNavigatorTest {

    /**
     * Minimal navigator registered under the name "screen", so destinations exist without
     * fragments or composables while the NavController keeps the back stack itself.
     */
    @Navigator.Name("screen")
    private class Screens : Navigator<NavDestination>() {
        override fun createDestination() = NavDestination(this)
    }

    private object Items : DashboardItemsProvider {
        /**
         * Offers only Home and Rewards, the two routes the graph declares.
         */
        override fun observeState() = MutableStateFlow(listOf(NavItem.HomeItem, NavItem.RewardsItem))
        override suspend fun refresh() {}
    }

    @Test
    fun homeIsShownAgainAfterAnotherTab() {
        val screens = Screens()
        val navController = NavController(ApplicationProvider.getApplicationContext())
        navController.navigatorProvider.addNavigator(screens)
        // Home is the start destination, so it is already on the back stack before any navigation.
        navController.graph = navController.createGraph(startDestination = NavItem.HomeItem.pathScheme) {
            destination(NavDestinationBuilder(screens, NavItem.HomeItem.pathScheme))
            destination(NavDestinationBuilder(screens, NavItem.RewardsItem.pathScheme))
        }
        val navigator = DashboardNavigatorImpl(DispatcherProvider2(), Items)
        navigator.setNavController(navController)

        navigator.setOnNavigate(NavItem.RewardsItem)
        assertEquals(NavItem.RewardsItem.pathScheme, navController.currentBackStackEntry?.destination?.route)
        navigator.setOnNavigate(NavItem.HomeItem)
        // Home is current again after Rewards, not hidden below it.
        assertEquals(NavItem.HomeItem.pathScheme, navController.currentBackStackEntry?.destination?.route)
    }
}
