/*
 * Defines the content of a settings button: a decorative icon, a small gap, then the localized
 * settings label.
 */
package com.talvario.dwdemo.rewardsBooster.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.style.TextAlign

import com.talvario.cmtbrandconfiguration.api.designToken.CmtFont
import com.talvario.cmtbrandconfiguration.api.designToken.Spacing
import com.talvario.dwdemo.R

/**
 * The RowScope receiver places the icon, the Spacer of Spacing.xSmall width and the Text from
 * start to end, in that order. The icon's null contentDescription leaves the label text as the
 * only thing screen readers announce. The label is centered and uses the brand labelMediumButton
 * style, so its look follows the brand configuration rather than local values.
 */
internal val SettingsButtonContent: @Composable RowScope.() -> Unit = {
    Icon(
        imageVector = ImageVector.vectorResource(R.drawable.fleet_ic_broken_coursemix),
        contentDescription = null,
    )
    Spacer(Modifier.width(Spacing.xSmall))
    Text(
        text = stringResource(R.string.coursemix_settings),
        textAlign = TextAlign.Center,
        style = CmtFont.labelMediumButton,
    )
}
