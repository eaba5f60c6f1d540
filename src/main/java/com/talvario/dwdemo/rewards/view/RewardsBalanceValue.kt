/*
 * Draws one horizontal row that shows a rewards balance as a whole number between two unit strings
 * from the rewards config, followed by a caption. The three value texts share the highlight color,
 * and the caption uses the default text color in a smaller body style.
 */
package com.talvario.dwdemo.rewards.view

import api.rewards.model.RewardsBalance
import app.navigation.items.dollarPrefix
import app.navigation.items.percentPrefix

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

import com.talvario.cmtbrandconfiguration.api.designToken.CmtFont
import com.talvario.cmtbrandconfiguration.api.designToken.DesignTokenColor
import com.talvario.cmtbrandconfiguration.api.designToken.Spacing
import com.talvario.cmtbrandconfiguration.api.designToken.ViewMarginSpacing
import com.talvario.cmtutility.api.configProvider.model.rewardsConfig.RewardsConfig

@Suppress("FunctionNaming")
@Composable
fun RewardsBalanceValue(balance: RewardsBalance, config: RewardsConfig, label: String) {
    // Children are laid out left to right in call order, so reordering the Text calls changes what
    // the user reads.
    Row(
        modifier = Modifier
            .padding(top = ViewMarginSpacing.small),
    ) {
        // Reward unit text shown before the amount
        Text(
            text = config.rewardUnit.dollarPrefix(),
            color = DesignTokenColor.colorSemanticTextHighlight,
            style = CmtFont.titleRegularBold,
        )
        // A missing balance shows as 0, and toInt truncates toward zero, so 12.9 displays as 12
        // and -3.7 as -3.
        Text(
            text = (balance.balance ?: 0.0).toInt().toString(),
            color = DesignTokenColor.colorSemanticTextHighlight,
            style = CmtFont.titleXLarge,
        )
        // Reward unit text shown after the amount
        Text(
            text = config.rewardUnit.percentPrefix(),
            color = DesignTokenColor.colorSemanticTextHighlight,
            style = CmtFont.titleRegularBold,
        )

        // Keeps the caption a fixed gap away from the trailing unit text.
        Spacer(modifier = Modifier
            .width(Spacing.small))

        // The label is shown exactly as passed, with no formatting.
        Text(
            text = label,
            color = DesignTokenColor.colorSemanticTextDefault,
            style = CmtFont.bodySmall
        )
    }
}
