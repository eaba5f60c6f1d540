/*
 * Reports card appearances to analytics and then asks the card manager to mark the card read in
 * the ViewModel's coroutine scope.
 */
package com.talvario.dwdemo.dashboard.home.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import app.dashboard.cardui.CardUiState

import com.talvario.cmtui.api.navigation.Navigator
import com.talvario.cmtutility.api.analytics.logger.SegmentAnalyticsLogger
import com.talvario.dwdemo.dashboard.home.ui.components.CardManager
import com.talvario.dwdemo.dashboard.navigation.DashboardNavigator

import kotlinx.coroutines.launch

class CardViewModel(
    val segmentAnalyticsLogger: SegmentAnalyticsLogger,
    val dashboardNavigator: DashboardNavigator,
    val navigator: Navigator,
    private val cardManager: CardManager
) : ViewModel() {
    
    fun logCardAppear(card: CardUiState) {
        // Fire segment/analytics event
        segmentAnalyticsLogger.screenAppear(card.cardName, "home_v2")
        
        // Pass the card's id on to the card manager
        viewModelScope.launch {
            // Runs in viewModelScope, so the analytics call above has already happened, and the
            // marking is cancelled if the ViewModel is cleared first.
            cardManager.markCardRead(card.card.id)
        }
    }
}
