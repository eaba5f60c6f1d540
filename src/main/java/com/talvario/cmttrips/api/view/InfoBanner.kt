/*
 * Draws a full-width info banner: a row with the semantic info background, large rounded corners
 * and small padding. Inside are a decorative icon, a small gap and a text label, all centred
 * vertically. The icon and text arrive as resource IDs and are resolved during composition. The
 * preview shows the banner with a sample car icon and string.
 */
package com.talvario.cmttrips.api.view

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import com.talvario.cmtbrandconfiguration.api.designToken.CmtFont
import com.talvario.cmtbrandconfiguration.api.designToken.DesignTokenColor
import com.talvario.cmtbrandconfiguration.api.designToken.ShapeBorderRadius
import com.talvario.cmtbrandconfiguration.api.designToken.Spacing
import com.talvario.cmttrips.R

@Composable
fun InfoBanner(
    modifier: Modifier = Modifier,
    @DrawableRes icon: Int,
    @StringRes text: Int,
) {
        // The caller's modifier comes first in the chain, so any padding it adds lies outside the
        // coloured background.
        Row(
            modifier = modifier
                .fillMaxWidth()
                .background(
                    color = DesignTokenColor.colorSemanticBackgroundInfo,
                    shape = RoundedCornerShape(ShapeBorderRadius.large)
                )
                .padding(Spacing.small),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // A null contentDescription marks the icon as decorative, so accessibility services
            // read only the text.
            Image(
                painter = painterResource(icon),
                contentDescription = null,
            )
            Spacer(modifier = Modifier.width(Spacing.xxSmall))
            Text(
                text = stringResource(text),
                color = DesignTokenColor.colorSemanticTextDefault,
                style = CmtFont.titleSmallEmphasized
            )
        }
}

@Preview
@Composable
private fun InfoBannerPreview() {
    InfoBanner(icon = R.drawable.car_side, text = R.string.expert_driver)
}
