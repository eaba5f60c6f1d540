/*
 * Supplies an info icon for the tutorial, tinted with the default separator color token.
 */
package com.talvario.dwdemo.rewardsBooster.ui

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import com.talvario.cmtbrandconfiguration.api.designToken.DesignTokenColor
import com.talvario.dwdemo.R

/**
 * Unlike the image contents, this has no receiver; the null content description makes screen
 * readers skip it.
 */
internal val TutorialIconContent: @Composable () -> Unit = {
    Icon(
        painter = painterResource(R.drawable.fleet_icon_info),
        contentDescription = null,
        tint = DesignTokenColor.colorSemanticSeparatorDefault,
    )
}
