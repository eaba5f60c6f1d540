/*
 * Draws the home dashboard as one column: a logo with a rewards-points button, a greeting over a
 * row of rings, and a deck of cards of fixed height. Data goes one way. The view models expose
 * flows, this screen collects them into Compose state, and composition reads those values.
 * Lifecycle events fire the requests that refill the flows and bracket analytics screen events.
 * The card view model is passed down to both the deck and each card it renders.
 */
package com.talvario.dwdemo.dashboard.home.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.talvario.cmtbrandconfiguration.api.designToken.CmtFont
import com.talvario.cmtbrandconfiguration.api.designToken.DesignTokenColor
import com.talvario.cmtbrandconfiguration.api.designToken.Spacing
import com.talvario.cmtbrandconfiguration.api.designToken.ViewMarginSpacing
import com.talvario.cmtfoundation.api.common.lifecycle.ComposableLifecycle
import com.talvario.dwdemo.R
import com.talvario.dwdemo.dashboard.home.ui.components.Card
import com.talvario.dwdemo.dashboard.home.ui.components.CardDeck
import com.talvario.dwdemo.dashboard.home.ui.components.Ring
import com.talvario.dwdemo.dashboard.home.viewmodel.CardViewModel
import com.talvario.dwdemo.dashboard.home.viewmodel.HomeViewModel
import com.talvario.dwdemo.rewards.viewmodel.RewardsCardViewModel
import app.navigation.items.NavItem

@Composable
internal fun HomeScreen(viewModel: HomeViewModel,
               rewardsCardViewModel: RewardsCardViewModel,
               cardViewModel: CardViewModel,
               onVisited: () -> Unit
               ) {
    // collectAsStateWithLifecycle collects only while the lifecycle is at least STARTED, so these
    // values stop updating in the background and resume with the latest emission when shown again.
    val rewardsBalance = rewardsCardViewModel.balanceFlow.collectAsStateWithLifecycle()
    val title = viewModel.greetingFlow.collectAsStateWithLifecycle()
    val ringList = viewModel.ringItemsFlow.collectAsStateWithLifecycle()
    val cardUiStates = viewModel.cardsFlow.collectAsStateWithLifecycle()

    // The lambda gets each lifecycle event of the host, and the screen's loads and analytics hang
    // off those events rather than off composition.
    ComposableLifecycle { _, event ->
        when (event) {
            Lifecycle.Event.ON_CREATE -> onVisited()

            // Runs on every resume, not only the first, so coming back from another screen repeats
            // the refresh, the card fetch and the balance request and logs a fresh appear event.
            Lifecycle.Event.ON_RESUME -> {
                onVisited()
                viewModel.refresh()
                viewModel.fetchCards()
                rewardsCardViewModel.getRewardsBalance()
                // The same screen name is used in the paired disappear call on pause, so the two
                // events can be matched.
                viewModel.segmentAnalyticsLogger.screenAppear("home_v2")
            }

            Lifecycle.Event.ON_PAUSE -> {
                viewModel.segmentAnalyticsLogger.screenDisAppear("home_v2")
            }

            else -> Unit
        }
    }

    // The smaller bottom margin lets the card deck sit closer to the bottom edge than the other
    // sides.
    Column(
        modifier = (Modifier as Modifier).fillMaxSize().padding(
            start = ViewMarginSpacing.medium,
            top = ViewMarginSpacing.medium,
            end = ViewMarginSpacing.medium,
            bottom = ViewMarginSpacing.xxSmall
        ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Row1
        Row(
            modifier = (Modifier as Modifier).fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.SpaceBetween
        ) {
            Image(
                modifier = (Modifier as Modifier),
                painter = painterResource(id = R.drawable.demo_home_logo),
                contentDescription = "Title bar logo"
            )
            // A tap does two things: it asks the dashboard navigator for the rewards destination
            // and logs which button was tapped on which screen.
            Button(
                onClick = {
                    viewModel.dashboardNavigator.setOnNavigate(NavItem.RewardsItem)
                    viewModel.segmentAnalyticsLogger.buttonTapEvent("rewards", "home_v2")
                },
                colors = ButtonDefaults.buttonColors(
                    containerColor = DesignTokenColor.colorSemanticBackgroundBrand,
                    contentColor = DesignTokenColor.colorSemanticBackgroundAltLight,
                ),
                contentPadding = PaddingValues(
                    horizontal = Spacing.small,
                    vertical = Spacing.xxSmall
                )
            ) {
                // A null balance falls back to 0, so the label always gets an integer argument for
                // its format string.
                Text(
                    text = stringResource(
                        id = R.string.rewards_points,
                        rewardsBalance.value.balance?.toInt() ?: 0
                    ),
                    style = CmtFont.labelSmallButton
                )
            }
        }
        // This spacer separates the top bar from the greeting block below it.
        Spacer(modifier = (Modifier as Modifier).height(Spacing.small))

        // Row 2
        Column(
            modifier = (Modifier as Modifier).weight(1f),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = title.value,
                style = CmtFont.titleRegular,
                color = DesignTokenColor.colorSemanticTextDefault,
            )
            // This row also takes the remaining height inside its column, and the rings are
            // centred vertically in that space.
            Row(
                modifier = (Modifier as Modifier).weight(1f).fillMaxWidth(),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.SpaceBetween
            ) {
                // A null list draws no rings. SpaceBetween puts the first and last 90dp ring at
                // the edges and spreads the rest evenly.
                ringList.value?.forEach {
                    Ring(config = it, modifier = (Modifier as Modifier).width(90.dp))
                }
            }
        }
        // The deck parameters derive from this one height. The threshold is 280 × 0.4 = 112dp and
        // the off-screen offset is 280 × 1.2 = 336dp, so changing it rescales both.
        val cardHeight = 280.dp
        // Each card gets its height from the modifier in the content lambda, and null cards become
        // an empty deck through orEmpty.
        Spacer(modifier = (Modifier as Modifier).height(40.dp))
        // CardDeck
        CardDeck(
            cardViewModel = cardViewModel,
            cards = cardUiStates.value.orEmpty(),
            baseCardDistance = 40.dp,
            offScreenThreshold = cardHeight * 0.4f,
            offScreenOffset = cardHeight * 1.2f,
            content = { cardUiState ->
                Card(
                    cardViewModel = cardViewModel,
                    card = cardUiState,
                    modifier = (Modifier as Modifier).height(cardHeight)
                )
            }
        )
    }
}
