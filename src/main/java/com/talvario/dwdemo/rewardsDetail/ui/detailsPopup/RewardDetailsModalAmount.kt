/*
 * Renders one amount option in the reward details popup as a rounded, brand-styled button.
 */
package com.talvario.dwdemo.rewardsDetail.ui.detailsPopup

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

import com.talvario.cmtbrandconfiguration.api.designToken.CmtFont
import com.talvario.cmtbrandconfiguration.api.designToken.ShapeBorderRadius
import com.talvario.cmtbrandconfiguration.api.designToken.Spacing
import com.talvario.cmtui.api.CmtButton
import com.talvario.dwdemo.rewardsDetail.ui.brands.buttonColors

/**
 * The caller provides the shown amount text and three flags: selected picks the colors, last
 * controls trailing padding, and unavailable disables the button.
 */
@Composable
fun RewardDetailsModalAmount(
    amount: String,
    selected: Boolean,
    last: Boolean,
    modifier: Modifier,
    onClick: () -> Unit,
    unavailable: Boolean
) {
    // Selection and availability are independent, so an unavailable amount passed as selected
    // still gets buttonColors(true) but is disabled and cannot trigger onClick.
    CmtButton(
        onClick = onClick,
        enabled = !unavailable,
        modifier = modifier,
        text = amount,
        shape = RoundedCornerShape(ShapeBorderRadius.xxLarge),
        textStyle = CmtFont.labelSmallButton,
        colors = buttonColors(selected),
        // Every amount except the last keeps a small gap to the next one
        contentPadding = if (!last) PaddingValues(end = Spacing.xxxSmall) else PaddingValues()
    )
}
