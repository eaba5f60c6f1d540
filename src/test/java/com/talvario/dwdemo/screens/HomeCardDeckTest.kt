/*
 * Composes the home card deck with two cards and checks three things: the first card is shown, it
 * is reported read, and its button moves the dashboard to the rewards tab. Cards and Tabs record
 * what CardViewModel asks of them, and Screens ignores all navigation. The test turns the main
 * looper until both the button text and a read mark are seen. It then climbs from the button's
 * text node to the nearest clickable ancestor and invokes its click.
 */
package com.talvario.dwdemo.screens

import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import app.analytics2.SegmentAnalyticsLoggerImpl
import app.dashboard.cardui.CardUiState
import app.home.stack.HomeStackCard
import app.home.stack.HomeStackCardButton
import app.navigation.items.NavItem
import com.talvario.cmtui.api.navigation.Navigator
import com.talvario.cmtui.api.navigation.RouteRequest
import com.talvario.dwdemo.dashboard.home.stackCards.helpers.ButtonActionType
import com.talvario.dwdemo.dashboard.home.stackCards.helpers.StackCardType
import com.talvario.dwdemo.dashboard.home.ui.components.Card
import com.talvario.dwdemo.dashboard.home.ui.components.CardDeck
import com.talvario.dwdemo.dashboard.home.ui.components.CardManager
import com.talvario.dwdemo.dashboard.home.viewmodel.CardViewModel
import com.talvario.dwdemo.dashboard.navigation.DashboardNavigator
import datetime.Timestamp
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import java.time.Instant

/** The home card deck: the top card is shown and marked read; its button opens the tab its action names. */
@RunWith(RobolectricTestRunner::class)
class HomeCardDeckTest {

    /**
     * Records every id passed to markCardRead, in call order. getCards is empty because the deck
     * is handed to CardDeck directly.
     */
    private class Cards : CardManager {
        val read = mutableListOf<Int>()
        override suspend fun markCardRead(cardId: Int) { read += cardId }
        override fun getCards(): List<HomeStackCard> = emptyList()
        override suspend fun refresh() {}
    }

    /**
     * Records each NavItem passed to setOnNavigate. The other members are inert, and the
     * selected-screen flow never emits.
     */
    private class Tabs : DashboardNavigator {
        val opened = mutableListOf<NavItem>()
        override fun setOnNavigate(navItem: NavItem) { opened += navItem }
        override fun setNavController(navController: NavController) {}
        override fun getSelectedScreenFlow(): SharedFlow<Int> = MutableSharedFlow()
        override fun setIndex(index: Int) {}
    }

    /**
     * Every Navigator call is a no-op, so only tab changes are observed.
     */
    private object Screens : Navigator {
        override fun navigateTo(request: RouteRequest) {}
        override fun navigateBack() {}
        override fun navigateHome() {}
        override fun navigateWelcome() {}
    }

    @Test
    fun theTopCardIsShownAndReadAndItsButtonOpensTheRewardsTab() {
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        val cards = Cards()
        val tabs = Tabs()
        // The view model gets the recording tab navigator and card manager, so its effects land in
        // tabs.opened and cards.read.
        val model = CardViewModel(SegmentAnalyticsLoggerImpl(Events), tabs, Screens, cards)
        val now = Timestamp(Instant.now())
        // Card 7 comes first and has a button with action REWARDS. Card 8 has no button.
        val deck = listOf(
            CardUiState(HomeStackCard(7, StackCardType.REWARDS_REACHED, now, "Rewards reached", "You reached a reward", HomeStackCardButton(ButtonActionType.REWARDS, "See rewards"), false)),
            CardUiState(HomeStackCard(8, StackCardType.WELCOME, now, "Welcome", "Drive well", null, false)),
        )
        activity.setContent {
            // Every card in the deck is drawn by Card with the same view model, so read marks and
            // button taps go through that model.
            CardDeck(model, deck, 40.dp, 112.dp, 336.dp) { Card(model, it) }
        }
        var shown = emptyList<String>()
        // Up to 100 rounds of idle, read and 20 ms sleep. The loop stops only when the button text
        // is on screen and at least one card was marked read, not on the text alone.
        for (i in 0 until 100) {
            ShadowLooper.idleMainLooper()
            shown = nodes(activity.window.decorView).mapNotNull { text(it) }
            if ("See rewards" in shown && cards.read.isNotEmpty()) break
            Thread.sleep(20)
        }
        assertTrue(shown.toString(), shown.containsAll(listOf("Rewards reached", "See rewards")))
        // Exactly one read mark, for card 7. The second card is not marked, and the first is
        // marked only once.
        assertEquals(listOf(7), cards.read)

        // The tree is read again because shown now holds strings, not nodes.
        var button: SemanticsNode? = nodes(activity.window.decorView).first { text(it) == "See rewards" }
        while (button != null && button.config.getOrNull(SemanticsActions.OnClick) == null) button = button.parent
        button!!.config[SemanticsActions.OnClick].action!!.invoke()
        // One tap gives exactly one tab change, to RewardsItem, matching the card's REWARDS button
        // action.
        assertEquals(listOf<NavItem>(NavItem.RewardsItem), tabs.opened)
    }
}
