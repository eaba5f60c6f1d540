package com.talvario.dwdemo.dashboard.navigation

import androidx.navigation.NavController
import kotlinx.coroutines.flow.SharedFlow
import app.navigation.items.NavItem

interface DashboardNavigator {
    fun setOnNavigate(navItem: NavItem)
    fun setNavController(navController: NavController)
    /**
     * The index of the selected bottom-bar tab, as setIndex and setOnNavigate emit it.
     */
    fun getSelectedScreenFlow(): SharedFlow<Int>
    fun setIndex(index: Int)
}
