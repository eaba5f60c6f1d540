/*
 * Supplies a settings icon drawn from a painter resource and tinted with a brand background color
 * token.
 */
package com.talvario.dwdemo.rewardsBooster.ui

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import com.talvario.cmtbrandconfiguration.api.designToken.DesignTokenColor
import com.talvario.dwdemo.R

/**
 * A null content description makes screen readers treat this icon as decorative.
 */
internal val SettingsIconContent: @Composable () -> Unit = {
    Icon(
        painter = painterResource(R.drawable.fleet_icon_settings),
        contentDescription = null,
        tint = DesignTokenColor.colorSemanticBackgroundBrandAlt,
    )
}
