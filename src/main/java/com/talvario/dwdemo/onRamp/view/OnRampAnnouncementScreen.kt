/*
 * Shows a full-screen announcement of an on-ramp reward, built from three values the view model
 * exposes as flows. The public screen collects the target score, reward amount and currency
 * symbol, marks the modal seen and logs a view event on resume, and passes the values plus two
 * click callbacks to a private stateless content composable. The content stacks a title, a reward
 * progress element, an HTML body and two buttons in one column. All logging and navigation stays
 * in the public screen's callbacks, so the content only renders values and forwards clicks.
 */
package com.talvario.dwdemo.onRamp.view

import app.weekly.RewardUtils

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.collectAsStateWithLifecycle

import com.talvario.authentication.api.onboarding.ui.name.NameRoute
import com.talvario.cmtbrandconfiguration.api.designToken.CmtFont
import com.talvario.cmtbrandconfiguration.api.designToken.DesignTokenColor
import com.talvario.cmtbrandconfiguration.api.designToken.ViewMarginSpacing
import com.talvario.cmtfoundation.api.common.lifecycle.ComposableLifecycle
import com.talvario.cmtui.api.CmtHtmlText
import com.talvario.cmtui.api.CmtButton
import com.talvario.cmtui.api.navigation.RouteRequest
import com.talvario.cmtui.api.screen.DwAppScreenConfig
import com.talvario.cmtui.api.screen.CmtAppScreen
import com.talvario.cmtutility.internal.analytics.model.Event
import com.talvario.dwdemo.R
import com.talvario.dwdemo.onRamp.viewmodel.OnRampViewModel

@Composable
fun OnRampAnnouncementScreen(viewModel: OnRampViewModel) {
    // No initial value is passed to collectAsStateWithLifecycle, so each flow's current value is
    // read at once. Collection pauses while the lifecycle is below STARTED, and a change in any of
    // the three values recomposes the screen.
    val targetScore by viewModel.targetScoreFlow.collectAsStateWithLifecycle()
    val rewardAmount by viewModel.rewardStateFlow.collectAsStateWithLifecycle()
    val rewardCurrencySymbol by viewModel.rewardUnitFlow.collectAsStateWithLifecycle()
    ComposableLifecycle { _, event ->
        when (event) {
            // Only ON_RESUME does anything, and every other event falls to the empty branch. The
            // callback runs again for each resume it receives, so setModalSeen and the view log
            // can run more than once per visit.
            Lifecycle.Event.ON_RESUME -> {
                viewModel.setModalSeen()
                viewModel.analyticsLogger.log(Event("On Ramp Announcement"))
            }
            else -> {}
        }
    }

    // The "can reach" action is left entirely to the view model. The tips action logs its button
    // event before navigating, so the event is recorded before the screen changes.
    OnRampAnnouncementContent(
        targetScore = targetScore,
        rewardAmount = rewardAmount,
        rewardCurrencySymbol = rewardCurrencySymbol,
        onCanReachClicked = {
            viewModel.logReachAndNavigateHome()
        },
        onNeedTipsClicked = {
            viewModel.analyticsLogger.log(
                Event(
                    Event.Category.Button,
                    "OnRamp Reward: I need some tips!"
                )
            )
            viewModel.navigator.navigateTo(RouteRequest(NameRoute(7)))
        })
}

/**
 * Takes plain values and callbacks instead of the view model, so it holds no state of its own and
 * can be shown or tested in isolation.
 */
@Composable
private fun OnRampAnnouncementContent(
    targetScore: Int,
    rewardAmount: Int,
    rewardCurrencySymbol: String,
    onCanReachClicked: () -> Unit,
    onNeedTipsClicked: () -> Unit,
) {
    // The toolbar is hidden. The scaffold's paddingValues are applied before the horizontal
    // margin, so content stays inside the area the scaffold reserves and still keeps its side
    // spacing.
    CmtAppScreen(
        config = DwAppScreenConfig(
            showToolbar = false,
        ),
        content = { paddingValues ->
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(paddingValues)
                    .padding(horizontal = ViewMarginSpacing.large),
            ) {
                Spacer(Modifier.height(8.dp))
                val congratulationsText: String = stringResource(R.string.on_ramp_announcement_congratulations_title)
                Text(
                    text = congratulationsText,
                    color = DesignTokenColor.colorSemanticTextDefault,
                    textAlign = TextAlign.Center,
                    style = CmtFont.titleRegular,
                )

                Spacer(Modifier.height(4.dp))
                // The target score is passed as percent and the reward amount as value.
                RewardProgress(
                    currencySymbol = rewardCurrencySymbol, percent = targetScore,
                    value = rewardAmount,
                )

                Spacer(Modifier.height(4.dp))
                // Fills the body string with the target score and with the amount formatted by
                // RewardUtils.formatCurrency under a fixed "USD" code. It does not use
                // rewardCurrencySymbol, which only goes to the progress element above.
                CmtHtmlText(
                    text = stringResource(
                        R.string.on_ramp_announcement_too_early_body,
                        targetScore,
                        RewardUtils.formatCurrency(rewardAmount, "USD")
                    ),
                    style = CmtFont.bodyLarge.copy(
                        color = DesignTokenColor.colorSemanticTextDefault,
                        textAlign = TextAlign.Center,
                    ),
                )

                Spacer(Modifier.height(16.dp))
                // The label embeds the target score, so a score of 80 fills the string's
                // placeholder with 80.
                CmtButton(
                    onClick = onCanReachClicked,
                    enabled = true,
                    text = stringResource(
                        R.string.on_ramp_announcement_can_reach_button,
                        targetScore
                    ),
                    contentPadding = PaddingValues(0.dp),
                )
                Spacer(Modifier.height(2.dp))

                // This secondary action overrides the default colors with the alternate light
                // background and highlight text tokens, setting it apart from the primary button
                // above.
                CmtButton(
                    onClick = onNeedTipsClicked,
                    enabled = true,
                    text = stringResource(R.string.on_ramp_announcement_need_tips_button),
                    colors = ButtonDefaults.buttonColors(
                        containerColor = DesignTokenColor.colorSemanticBackgroundAltLight,
                        contentColor = DesignTokenColor.colorSemanticTextHighlight,
                    ),
                    contentPadding = PaddingValues(0.dp),
                )
                // Bottom spacing below the last button.
                Spacer(Modifier.height(10.dp))
            }
        },
    )
}
