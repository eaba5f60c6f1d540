/*
 * Shows a pill-shaped row with a small icon followed by short styled text; only the text is
 * required, while icon and colours fall back to design tokens.
 */
package com.talvario.dwdemo.challenges.view.component

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.talvario.cmtbrandconfiguration.api.designToken.CmtFont
import com.talvario.cmtbrandconfiguration.api.designToken.DesignTokenColor
import com.talvario.cmtbrandconfiguration.api.designToken.ShapeBorderRadius
import com.talvario.cmtbrandconfiguration.api.designToken.Spacing
import com.talvario.dwdemo.R

@Composable
fun TimerRow(
    icon: Int = R.drawable.cmt_what_if_24_low,
    text: String,
    textColor: Color = DesignTokenColor.colorSemanticTextHighlight,
    backgroundColor: Color = DesignTokenColor.colorSemanticBackgroundAltLight
) {
    // Clip comes before background so the fill follows the rounded corners, and padding comes
    // after it so the coloured area includes the space around the content.
    Row(
        verticalAlignment = Alignment.CenterVertically,
        modifier = Modifier
            .clip(RoundedCornerShape(ShapeBorderRadius.large))
            .background(backgroundColor)
            .padding(horizontal = 16.dp, vertical = 6.dp)
    ) {
        // A null contentDescription marks the icon as decorative, leaving the text as what
        // accessibility services read.
        Image(
            painter = painterResource(id = icon),
            contentDescription = null
        )
        // Fixed token spacing keeps the icon and text apart.
        Spacer(modifier = Modifier.width(Spacing.xxSmall))

        Text(
            text = text,
            color = textColor,
            style = CmtFont.bodyExtraSmallEmphasized
        )
    }
}
