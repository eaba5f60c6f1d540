/*
 * Renders an on-ramp tips screen. OnRampTipsScreen collects three flows from OnRampViewModel and
 * passes their plain values to the stateless OnRampTipsContent. That composable lays out a
 * heading, a reward progress view, three tip rows and a button inside the shared app screen
 * scaffold. TipRow draws each icon-and-text pair. The button click goes straight back to the view
 * model's logReachAndNavigateHome, and the screen holds no state beyond what the flows supply.
 */
package com.talvario.dwdemo.onRamp.view

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.talvario.cmtbrandconfiguration.api.designToken.CmtFont
import com.talvario.cmtbrandconfiguration.api.designToken.DesignTokenColor
import com.talvario.cmtbrandconfiguration.api.designToken.ViewMarginSpacing
import com.talvario.cmtui.api.CmtButton
import com.talvario.cmtui.api.screen.CmtAppScreen
import com.talvario.cmtui.api.screen.DwAppScreenConfig
import com.talvario.dwdemo.R
import com.talvario.dwdemo.onRamp.viewmodel.OnRampViewModel

// TO-DO - Remove static paddings
@Composable
internal fun OnRampTipsScreen(
    viewModel: OnRampViewModel,
) {
    // collectAsStateWithLifecycle only collects while the lifecycle is at least STARTED. It
    // recomposes the screen on each new value, starting from the flow's current value.
    val targetScore by viewModel.targetScoreFlow.collectAsStateWithLifecycle()
    val rewardAmount by viewModel.rewardStateFlow.collectAsStateWithLifecycle()
    val rewardCurrencySymbol by viewModel.rewardUnitFlow.collectAsStateWithLifecycle()

    // Passing a method reference instead of the view model keeps OnRampTipsContent driven only by
    // plain values and a callback.
    OnRampTipsContent(
        targetScore = targetScore,
        rewardAmount = rewardAmount,
        rewardCurrencySymbol = rewardCurrencySymbol,
        onCanReachClicked = viewModel::logReachAndNavigateHome,
    )
}

@Composable
private fun OnRampTipsContent(
    targetScore: Int,
    rewardAmount: Int,
    rewardCurrencySymbol: String,
    onCanReachClicked: () -> Unit,
) {

    // The scaffold gets a fixed analytics action string for back navigation from this screen.
    CmtAppScreen(
        config = DwAppScreenConfig(backAnalyticsAction = "OnRamp Reward: Back"),
    ) {
        // The scaffold's content padding `it` and the horizontal margin add up. Dropping
        // padding(it) would let content sit under whatever area the scaffold reserves.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(it)
                .padding(horizontal = ViewMarginSpacing.large),
        ) {
            Spacer(modifier = Modifier.height(8.dp))
            Text(
                text = stringResource(R.string.onramp_tips_heading),
                color = DesignTokenColor.colorSemanticTextDefault,
                textAlign = TextAlign.Center,
                style = CmtFont.titleLarge,
            )
            Spacer(modifier = Modifier.height(8.dp))
            // targetScore is passed as percent and is also the argument of the button label, so
            // the progress view and the button text show the same number.
            RewardProgress(
                currencySymbol = rewardCurrencySymbol,
                percent = targetScore,
                value = rewardAmount,
            )
            Spacer(modifier = Modifier.height(8.dp))
            TipRow(
                icon = R.drawable.speedometer,
                text = R.string.onramp_tips_1,
            )
            Spacer(modifier = Modifier.height(3.dp))
            TipRow(
                icon = R.drawable.turn_rolling,
                text = R.string.onramp_tips_2,
            )
            Spacer(modifier = Modifier.height(3.dp))
            TipRow(
                icon = R.drawable.phone,
                text = R.string.onramp_tips_3,
            )
            Spacer(modifier = Modifier.height(9.dp))
            // stringResource with a format argument substitutes targetScore into the
            // onramp_tips_button string. The button is always enabled and has zero inner padding.
            CmtButton(
                onClick = onCanReachClicked,
                text = stringResource(id = R.string.onramp_tips_button, targetScore),
                enabled = true,
                contentPadding = PaddingValues(0.dp),
            )
            Spacer(modifier = Modifier.height(11.dp))
        }
    }
}

@Composable
private fun TipRow(@DrawableRes icon: Int, @StringRes text: Int) {
    // Row aligns its children to the top by default. The Box's 4dp top padding shifts the 24dp
    // icon slot down relative to the text's first line.
    Row {
        Box(modifier = Modifier
            .padding(top = 4.dp)
            .size(24.dp)) {
            Image(
                painter = painterResource(id = icon),
                contentDescription = null,
                modifier = Modifier.align(Alignment.Center),
                colorFilter = ColorFilter.tint(DesignTokenColor.colorSemanticIconHighlight)
            )
        }
        Spacer(modifier = Modifier.width(12.dp))
        Text(
            text = stringResource(id = text),
            color = DesignTokenColor.colorSemanticTextDefault,
            style = CmtFont.bodyRegular,
        )
    }
}
