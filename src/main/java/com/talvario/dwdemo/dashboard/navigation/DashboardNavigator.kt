package com.talvario.dwdemo.dashboard.navigation

import androidx.navigation.NavController
import kotlinx.coroutines.flow.SharedFlow
import app.navigation.items.NavItem

interface DashboardNavigator {
    fun setOnNavigate(navItem: NavItem)
    fun setNavController(navController: NavController)
    /**
     * The flow is star-projected, so collectors get elements of an unstated type and must check or
     * cast them.
     */
    fun getSelectedScreenFlow(): SharedFlow<*>
    fun setIndex(index: Int)
}
