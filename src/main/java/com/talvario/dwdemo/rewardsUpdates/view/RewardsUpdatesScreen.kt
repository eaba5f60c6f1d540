/*
 * Shows a one-page notice about changed cash-back rules: a fixed header image and title, a
 * scrollable block of styled explanation strings, and a "got it" button pinned below it. All
 * behaviour goes through the injected RewardsUpdatesViewModel. Its analyticsLogger records the
 * screen view and the details-link tap, its navigator opens the details route, and onGotItClicked
 * handles the button. The screen keeps no state of its own apart from the scroll position.
 */
package com.talvario.dwdemo.rewardsUpdates.view

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.Lifecycle
import com.talvario.authentication.api.onboarding.ui.name.NameRoute
import com.talvario.cmtbrandconfiguration.api.designToken.CmtFont
import com.talvario.cmtbrandconfiguration.api.designToken.DesignTokenColor
import com.talvario.cmtbrandconfiguration.api.designToken.Spacing
import com.talvario.cmtbrandconfiguration.api.designToken.ViewMarginSpacing
import com.talvario.cmtfoundation.api.common.lifecycle.ComposableLifecycle
import com.talvario.cmtui.api.CmtButton
import com.talvario.cmtui.api.CmtHtmlText
import com.talvario.cmtui.api.navigation.RouteRequest
import com.talvario.cmtui.api.screen.CmtAppScreen
import com.talvario.cmtui.api.screen.DwAppScreenConfig
import com.talvario.dwdemo.R
import viewmodel.RewardsUpdatesViewModel

/**
 * The viewModel defaults to the instance Hilt provides for the current owner, so callers pass one
 * only to substitute their own.
 */
@Composable
fun RewardsUpdatesScreen(
    viewModel: RewardsUpdatesViewModel = hiltViewModel()
) {
    // Only ON_RESUME is handled, so an appearance is logged each time the screen resumes, for
    // example after returning from the details link or from the background, not just once per
    // composition.
    ComposableLifecycle { _, event ->
        when (event) {
            Lifecycle.Event.ON_RESUME -> {
                viewModel.analyticsLogger.screenAppear("rewards_updates")
            }

            else -> {}
        }
    }

    // The scaffold's paddingValues are applied first and the large margins are added inside them;
    // the top edge gets no extra margin.
    CmtAppScreen(
        config = DwAppScreenConfig(false)
    ) { paddingValues ->
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(paddingValues)
                .padding(
                    start = ViewMarginSpacing.large,
                    end = ViewMarginSpacing.large,
                    bottom = ViewMarginSpacing.large
                )
        ) {

            // A null contentDescription marks the image as decorative, so accessibility services
            // skip it.
            Image(
                painter = painterResource(R.drawable.rewards_tripcoins),
                contentDescription = null
            )
            Spacer(modifier = Modifier.height(20.dp))
            Text(
                text = stringResource(R.string.rewards_we_have_updated_how_to_earn_cash_back),
                style = CmtFont.titleRegular,
                color = DesignTokenColor.colorSemanticTextDefault
            )
            Spacer(modifier = Modifier.height(20.dp))
            // Both styles keep the font-token typography and replace only the colour. Headings use
            // the highlighted medium style and the body lines under them use the small
            // default-coloured style, so each pair reads as one section.
            val mediumTextStyle = CmtFont.bodyRegularEmphasized.copy(
                color = DesignTokenColor.colorSemanticTextHighlight
            )
            val smallTextStyle = CmtFont.bodySmall.copy(
                color = DesignTokenColor.colorSemanticTextDefault
            )
            // Scrollable body takes the remaining height above the button
            Column(
                modifier = Modifier
                    .weight(1f)
                    .verticalScroll(rememberScrollState())
            ) {
                // This is the only string rendered through CmtHtmlText rather than Text.
                CmtHtmlText(text = stringResource(R.string.rewards_big_distances_not_required), style = smallTextStyle)
                Spacer(modifier = Modifier.height(Spacing.medium))
                Text(
                    text = stringResource(R.string.rewards_cash_back_is_now_automatic),
                    style = mediumTextStyle
                )
                Text(
                    text = stringResource(R.string.rewards_after_every_drive_or_two),
                    style = smallTextStyle
                )
                Spacer(modifier = Modifier.height(Spacing.medium))
                Text(
                    text = stringResource(R.string.rewards_all_trips_to_count),
                    style = mediumTextStyle
                )
                Text(
                    text = stringResource(R.string.rewards_to_earn_cash_back_all_drives),
                    style = smallTextStyle
                )
                Spacer(modifier = Modifier.height(Spacing.medium))
                Text(
                    text = stringResource(R.string.rewards_max_of_2_trips_to_be_rewarded),
                    style = mediumTextStyle
                )
                Text(
                    text = stringResource(R.string.rewards_up_to_2_trips_per_day_count),
                    style = smallTextStyle
                )
                Spacer(modifier = Modifier.height(Spacing.medium))
                Text(
                    text = stringResource(R.string.rewards_subsequent_trips_count_for_future_tiers),
                    style = smallTextStyle
                )
                Spacer(modifier = Modifier.height(Spacing.medium))
                // The link takes its colour from the separate color argument instead of its style,
                // and the underline comes from the copied style. The whole Text is the tap target.
                Text(
                    text = stringResource(R.string.rewards_see_more_details),
                    style = CmtFont.bodySmall.copy(
                        textDecoration = TextDecoration.Underline
                    ),
                    color = DesignTokenColor.colorSemanticBackgroundBrand,
                    modifier = Modifier.clickable {
                        // The tap event is logged before navigating, so the analytics call runs
                        // while this screen is still current.
                        viewModel.analyticsLogger.buttonTapEvent(
                            "more_details",
                            "rewards_updates"
                        )
                        viewModel.navigator.navigateTo(RouteRequest(NameRoute(4)))
                    }
                )
            }
            // The spacer and button sit outside the weighted scroll column, so the button stays
            // visible at the bottom however long the text is.
            Spacer(Modifier.height(Spacing.medium))
            // The button is always enabled and has zero content padding. The click is bound
            // straight to the view model's handler without a lambda.
            CmtButton(
                text = stringResource(R.string.got_it),
                enabled = true,
                contentPadding = PaddingValues(0.dp),
                onClick = viewModel::onGotItClicked
            )
        }
    }
}
