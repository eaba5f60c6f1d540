/*
 * Draws a small map callout: a rounded card with an event title and time beside a more-info icon,
 * and a close icon centered below the card. A preview renders it with sample text.
 */
package com.talvario.cmttrips.api.tripDetails.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import com.talvario.cmtbrandconfiguration.api.designToken.CmtFont
import com.talvario.cmtbrandconfiguration.api.designToken.DesignTokenColor
import com.talvario.cmtbrandconfiguration.api.designToken.Spacing
import com.talvario.cmtbrandconfiguration.api.designToken.ViewMarginSpacing
import com.talvario.cmttrips.R

@Composable
fun MapEventInfoWindow(title: String = "", time: String = "", onInfoClick: () -> Unit) {
    // Centering on the horizontal axis places the close icon directly under the middle of the
    // card.
    Column(
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // Background is applied before padding, so the rounded fill covers the padded area and the
        // text keeps an inset from the card edge.
        Row(
            modifier = Modifier
                .background(
                    DesignTokenColor.colorSemanticBackgroundDefault,
                    RoundedCornerShape(
                        ViewMarginSpacing.extraSmall,
                    )
                )
                .padding(
                    horizontal = Spacing.xxSmall,
                    vertical = Spacing.xxxSmall
                ),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Title sits above time, both in the small body style; time uses the medium alternate
            // text color, which sets it apart from the title.
            Column {
                Text(title, color = DesignTokenColor.colorSemanticTextDefault, style = CmtFont.bodySmall)
                Text(time, color = DesignTokenColor.colorSemanticTextAltMedium, style = CmtFont.bodySmall)
            }
            // Fixed gap between the text block and the info icon.
            Spacer(
                modifier = Modifier.width(Spacing.xxSmall),
            )
            Image(painter = painterResource(R.drawable.icon_more_info), contentDescription = null)
        }
        // Placed outside the Row, so it is drawn without the card background.
        Image(painter = painterResource(R.drawable.close_button_icon), contentDescription = null)
    }
}

/**
 * Shows the callout in the IDE with sample title and time and an empty click handler.
 */
@Preview(showBackground = true)
@Composable
fun MapEventInfoWindowPreview() {
    MapEventInfoWindow(title = "Breaking Event", time = "12:00 PM") {}
}
