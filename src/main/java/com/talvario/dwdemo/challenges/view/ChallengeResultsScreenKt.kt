/*
 * Shows the outcome of a finished challenge, with a close action in the top bar and a button for
 * viewing a new challenge. ChallengeResultsScreen collects the view model's challengeFlow, logs an
 * analytics event on each resume, and draws nothing until the flow holds a state.
 * ChallengeResultsScreenContent holds no state of its own: it takes a ChallengeScreenState and two
 * callbacks, and uses state.isFailed to choose a graph layout for failure or a celebration badge
 * for success.
 */
package com.talvario.dwdemo.challenges.view

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.challenges3.ChallengeScreenState
import com.talvario.cmtbrandconfiguration.api.designToken.CmtFont
import com.talvario.cmtbrandconfiguration.api.designToken.DesignTokenColor
import com.talvario.cmtbrandconfiguration.api.designToken.ViewMarginSpacing
import com.talvario.cmtfoundation.api.common.lifecycle.ComposableLifecycle
import com.talvario.cmtui.api.CmtButton
import com.talvario.cmtui.api.CmtHtmlText
import com.talvario.cmtui.api.CmtIcon
import com.talvario.cmtui.api.screen.CmtAppScreen
import com.talvario.cmtui.api.screen.DwAppScreenConfig
import com.talvario.cmtutility.internal.analytics.model.Event
import com.talvario.dwdemo.R
import com.talvario.dwdemo.R.string as RString
import com.talvario.dwdemo.challenges.view.component.Badge
import com.talvario.dwdemo.challenges.view.component.RingGraph
import com.talvario.dwdemo.challenges.view.component.SegmentedGraph
import com.talvario.dwdemo.challenges.viewmodel.ChallengeResultsViewModel

@Composable
internal fun ChallengeResultsScreen(
    model: ChallengeResultsViewModel = hiltViewModel()
) {
    // collectAsStateWithLifecycle collects only while the lifecycle is at least STARTED, so
    // updates made while the screen is in the background arrive when it is shown again.
    val uiState by model.challengeFlow.collectAsStateWithLifecycle()

    // ON_RESUME fires on first display and again each time the screen returns to the foreground,
    // so one visit can log the event several times.
    ComposableLifecycle { _, event ->
        if (event == Lifecycle.Event.ON_RESUME) {
            model.analyticsLogger.log(Event("Challenge Results Modal"))
        }
    }

    // While the flow holds null the screen draws nothing at all, with no placeholder or loading
    // view.
    uiState?.let {
        // The view model's actions go in as method references, so the content composable never
        // holds the view model itself.
        ChallengeResultsScreenContent(
            state = it,
            onCloseButtonClicked = model::onChallengeResultsDismissed,
            onViewNewChallengeClicked = model::onViewNewChallengeClicked
        )
    }
}

@Composable
internal fun ChallengeResultsScreenContent(
    state: ChallengeScreenState,
    onCloseButtonClicked: () -> Unit,
    onViewNewChallengeClicked: () -> Unit
) {
    CmtAppScreen(
        config = DwAppScreenConfig(
            false,
            title = state.title,
            actions = {
                IconButton(
                    onClick = onCloseButtonClicked,
                ) {
                    // The close icon carries a string resource as its accessibility label, so
                    // screen readers can announce the button.
                    Icon(
                        CmtIcon.Close,
                        stringResource(RString.challenge_results__close_button__accessibility_label),
                    )
                }
            },
        )
    ) {
        // The content padding from CmtAppScreen is applied before the horizontal margin, which
        // keeps the column clear of the app screen's own chrome.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(it)
                .padding(horizontal = ViewMarginSpacing.medium),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Failure and success use different gaps: failure gives 20 + 16 + 18 = 54dp around the
            // graph and text, and success gives 16 + 14 + 20 = 50dp around the badge.
            Spacer(modifier = Modifier.height(if (state.isFailed) 20.dp else 16.dp))

            if (state.isFailed) {
                if (state.isTimeBased) {
                    // A failed time-based challenge passes maxValue as value, so the ring is drawn
                    // complete and inactive whatever progress was actually reached.
                    RingGraph(
                        icon = state.icon,
                        active = false,
                        progressDirection = state.progressDirection,
                        value = state.maxValue,
                        maxValue = state.maxValue,
                    )
                } else {
                    // The segmented graph shows the real value with isFailed fixed to true, and
                    // isSegmentedCountdown decides whether the segments count down.
                    SegmentedGraph(
                        icon = state.icon,
                        active = false,
                        progressDirection = state.progressDirection,
                        isCountdown = state.isSegmentedCountdown,
                        isFailed = true,
                        value = state.value,
                        maxValue = state.maxValue,
                    )
                }

                Spacer(modifier = Modifier.height(16.dp))
            } else {
                Badge(icon = R.drawable.celebration)
                Spacer(modifier = Modifier.height(14.dp))
            }

            // The headline's string resource is chosen from isFailed, and the detailed outcome
            // comes from state.resultText below it.
            Text(
                text = stringResource(
                    if (state.isFailed) {
                        RString.challenge_results__failed__infotip_label
                    } else {
                        RString.challenge_results__success__infotip_label
                    }
                ),
                style = CmtFont.titleLarge,
                color = DesignTokenColor.colorSemanticTextDefault,
                textAlign = TextAlign.Center,
            )
            Spacer(modifier = Modifier.height(8.dp))
            // resultText is rendered as HTML markup, centred, in the same default text colour as
            // the headline.
            CmtHtmlText(
                text = state.resultText,
                style = CmtFont.bodyLarge.copy(
                    textAlign = TextAlign.Center,
                    color = DesignTokenColor.colorSemanticTextDefault,

                ),
            )

            Spacer(modifier = Modifier.height(if (state.isFailed) 18.dp else 20.dp))

            // The button calls onViewNewChallengeClicked directly, and its content padding is set
            // to zero.
            CmtButton(
                onClick = onViewNewChallengeClicked,
                true,
                text = stringResource(RString.challenge_results__view_new_challenge__cta),
                colors = ButtonDefaults.buttonColors(
                    containerColor = DesignTokenColor.colorSemanticBackgroundBrand,
                    contentColor = DesignTokenColor.colorSemanticTextInverse,
                ),
                contentPadding = PaddingValues(0.dp)
            )

            // A fixed 40dp gap ends the column below the button.
            Spacer(modifier = Modifier.height(40.dp))
        }
    }
}
