/*
 * Renders the rewards booster settings screen: an opt-in switch, explanatory text and a close
 * button, all backed by RewardsBoosterViewModel. The switch's checked value comes from the view
 * model's jalsaVioAlertEnabled state flow, and each toggle goes back through enableJalsaVioAlert,
 * so the view model holds the only copy of that value. Lifecycle resume and pause events report
 * the screen's visibility under a fixed screen name, and the close button passes the same name to
 * closeScreen. The icon and button content lambdas are file-level values, so the same instances
 * are reused on every recomposition.
 */
package com.talvario.dwdemo.rewardsBooster.ui

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Settings
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.talvario.cmtbrandconfiguration.api.designToken.CmtFont
import com.talvario.cmtbrandconfiguration.api.designToken.DesignTokenColor
import com.talvario.cmtbrandconfiguration.api.designToken.ShapeBorderRadius
import com.talvario.cmtbrandconfiguration.api.designToken.Spacing
import com.talvario.cmtbrandconfiguration.api.designToken.ViewMarginSpacing
import com.talvario.cmtfoundation.api.common.lifecycle.ComposableLifecycle
import com.talvario.cmtui.api.CmtSwitch
import com.talvario.cmtui.api.screen.DwAppScreenConfig
import com.talvario.cmtui.api.screen.CmtAppScreen
import com.talvario.dwdemo.R
import com.talvario.dwdemo.rewardsBooster.viewmodel.RewardsBoosterViewModel

/**
 * The view model defaults to a Hilt-provided instance scoped to the nearest ViewModelStoreOwner,
 * and a caller can pass in its own instance instead.
 */
@Composable
fun RewardsBoosterSettingsScreen(
    viewModel: RewardsBoosterViewModel = hiltViewModel(),
) {
    // Collection pauses while the lifecycle is below STARTED, so the switch keeps the last
    // collected value and updates when the screen becomes visible again.
    val isJalsaVioAlertEnabled by viewModel.jalsaVioAlertEnabled.collectAsStateWithLifecycle()

    // Marks the screen as active while it is resumed
    ComposableLifecycle { _, event: Lifecycle.Event ->
        when (event) {
            // ON_RESUME and ON_PAUSE form a pair, so each visible stretch reports true and then
            // false; the same literal name is passed to closeScreen below.
            Lifecycle.Event.ON_RESUME -> viewModel.trackScreen("rewards_booster_settings", true)
            Lifecycle.Event.ON_PAUSE -> viewModel.trackScreen("rewards_booster_settings", false)
            else -> {}
        }
    }

    // The app bar action opens the tutorial screen through navigateToTutorialScreen, even though
    // it shows a settings icon.
    CmtAppScreen(
        config = DwAppScreenConfig(
            title = stringResource(R.string.r_b_title_settings),
            actions = {
                IconButton(
                    onClick = viewModel::navigateToTutorialScreen,
                    content = settingsIcon,
                )
            }
        ),
    ) { paddingValues ->
        Column(
            modifier = Modifier
                .padding(paddingValues)
                .padding(horizontal = ViewMarginSpacing.medium)
                .fillMaxSize()
        ) {
            // The scaffold padding is applied before the horizontal margin, so the content first
            // clears the app bar and then gets its side margins.
            Spacer(modifier = Modifier.height(Spacing.medium))
            Text(
                text = stringResource(R.string.r_b_hba_registration_statement),
                color = DesignTokenColor.colorSemanticTextDefault,
                style = CmtFont.titleRegular,
            )
            // Weight 1f lets the statement take the width the switch leaves and wrap onto more
            // lines, so a long string cannot push the switch off the end of the row.
            Row(verticalAlignment = Alignment.CenterVertically) {
                Text(
                    text = stringResource(R.string.r_b_hba_opt_in_statement),
                    modifier = Modifier.weight(1f),
                    color = DesignTokenColor.colorSemanticTextDefault,
                    style = CmtFont.bodyRegular,
                )
                Spacer(modifier = Modifier.width(Spacing.xxSmall))
                // The switch is driven by isJalsaVioAlertEnabled rather than local state.
                CmtSwitch(
                    checked = isJalsaVioAlertEnabled,
                    onCheckedChange = viewModel::enableJalsaVioAlert,
                )
            }
            Spacer(modifier = Modifier.height(Spacing.xSmall))
            Text(
                text = stringResource(R.string.r_b_hba_opt_in_can_opt_out),
                color = DesignTokenColor.colorSemanticTextAltMedium,
                style = CmtFont.bodyExtraSmallRegular,
            )
            Spacer(modifier = Modifier.height(Spacing.xSmall))
            Text(
                text = stringResource(R.string.r_b_hba_settings_info),
                color = DesignTokenColor.colorSemanticTextAltMedium,
                style = CmtFont.bodyExtraSmallRegular,
            )
            Spacer(modifier = Modifier.height(Spacing.medium))
            // The button is always enabled, and its height comes only from heightIn because
            // contentPadding is zero; clip rounds the button's drawn area to the xLarge radius.
            Button(
                onClick = {
                    viewModel.closeScreen("rewards_booster_settings")
                },
                modifier = Modifier
                    .fillMaxWidth()
                    .heightIn(min = 48.dp)
                    .clip(RoundedCornerShape(ShapeBorderRadius.xLarge)),
                enabled = true,
                colors = ButtonDefaults.buttonColors(
                    containerColor = DesignTokenColor.colorSemanticBackgroundBrand,
                    contentColor = DesignTokenColor.colorSemanticTextInverse,
                ),
                contentPadding = PaddingValues(0.dp),
                content = settingsButton,
            )
        }
    }
}

/**
 * A null contentDescription means accessibility services announce no label for this icon.
 */
private val settingsIcon: @Composable () -> Unit = @Composable {
    Icon(
        imageVector = Icons.Default.Settings,
        contentDescription = null,
    )
}

/**
 * The RowScope receiver matches Button's content slot, so the text is laid out inside the button's
 * row.
 */
private val settingsButton: @Composable RowScope.() -> Unit = @Composable {
    Text(text = stringResource(R.string.settings))
}
