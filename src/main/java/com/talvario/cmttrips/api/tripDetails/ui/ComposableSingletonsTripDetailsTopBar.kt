/*
 * Holds one prebuilt composable that draws the app bar logo inside a rounded, shadowed card. The
 * modifier chain runs in order: a small end padding, a 6 dp shadow, a 2 dp shadow, the default
 * background fill, then inner padding around the image.
 */
package com.talvario.cmttrips.api.tripDetails.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.talvario.cmtbrandconfiguration.api.designToken.DesignTokenColor
import com.talvario.cmtbrandconfiguration.api.designToken.Spacing
import com.talvario.cmtbrandconfiguration.api.designToken.ViewMarginSpacing
import com.talvario.cmttrips.R

object ComposableSingletonsTripDetailsTopBar {
    internal val lambda1: @Composable () -> Unit = {
        val iconModifier = Modifier.padding(end = 3.dp)
        val darkIconShadow = Color(0f, 0f, 0f, 0.7f)
        val lightIconShadow = Color(0f, 0f, 0f, 0.7f)
        val tripDetailsIconsModifier =
            iconModifier.shadow(
                6.dp,
                RoundedCornerShape(Spacing.medium),
                false,
                lightIconShadow,
                darkIconShadow
            )
        val blurIconShadow = Color(0f, 0f, 0f, 0.7f)
        val blurShadowModifier = Color(0f, 0f, 0f, 0.7f)
        val logoModifier = tripDetailsIconsModifier
            .shadow(
                2.dp,
                RoundedCornerShape(Spacing.medium),
                false,
                blurShadowModifier,
                blurIconShadow
            )
            .background(DesignTokenColor.colorSemanticBackgroundDefault, RoundedCornerShape(Spacing.medium))
            .padding(ViewMarginSpacing.xxxSmall)
        Image(
            painter = painterResource(R.drawable.logo_app_bar),
            contentDescription = null,
            modifier = logoModifier
        )
    }
}
