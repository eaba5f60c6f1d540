package com.talvario.dwdemo.dashboard.ui

import app.navigation.items.NavItem
import kotlinx.coroutines.flow.StateFlow

/**
 * Source of the dashboard's bottom-bar items.
 */
interface DashboardItemsProvider {
    /**
     * Stream of the items, in display order.
     */
    fun observeState(): StateFlow<List<NavItem>>

    /**
     * Recomputes the current state.
     */
    suspend fun refresh()
}
