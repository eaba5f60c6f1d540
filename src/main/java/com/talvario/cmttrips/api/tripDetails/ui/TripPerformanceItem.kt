/*
 * Draws a compact button that shows a tinted icon, a value rendered through CmtHtmlText and a
 * label. The selected and enabled flags set each piece's color. The container, icon tint, value
 * text and label each choose among highlightColor, disabledContentColor and design-token colors.
 * The icon tint and the label follow the same enabled-then-selected rule, while the value text
 * looks only at selected.
 */
package com.talvario.cmttrips.api.tripDetails.ui

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

import com.talvario.cmtbrandconfiguration.api.designToken.CmtFont
import com.talvario.cmtbrandconfiguration.api.designToken.DesignTokenColor
import com.talvario.cmtbrandconfiguration.api.designToken.Spacing
import com.talvario.cmtui.api.CmtHtmlText

@Composable
fun TripPerformanceItem(
    @DrawableRes iconRes: Int,
    value: String,
    label: String,
    enabled: Boolean,
    selected: Boolean = false,
    disabledContentColor: Color,
    highlightColor: Color,
    onClick: () -> Unit
) {
    // The height is fixed at 36 dp whatever the content, and the button's enabled state comes
    // straight from the enabled flag.
    Button(
        onClick = onClick,
        modifier = Modifier.height(36.dp),
        enabled = enabled,
        colors = ButtonDefaults.buttonColors(
            containerColor = if (selected) {
                // A selected item fills with highlightColor, so on that branch the icon and text
                // below switch to the inverse text color to stand out against it.
                highlightColor
            } else {
                DesignTokenColor.colorSemanticBackgroundAltLight
            },
            disabledContainerColor = DesignTokenColor.colorSemanticBackgroundAltLight,
            disabledContentColor = DesignTokenColor.colorSemanticTextHighlight,
        )
    ) {
        // The image, value and label each set their own color explicitly, and those colors take
        // precedence over the button's content colors.
        Row(
            verticalAlignment = Alignment.CenterVertically
        ) {
            Image(
                painter = painterResource(iconRes),
                contentDescription = null,
                modifier = Modifier.height(16.dp),
                colorFilter = ColorFilter.tint(
                    color = if (enabled) {
                        // When enabled, the tint is inverse if selected and highlightColor if not.
                        // When disabled, it is disabledContentColor whatever selected is. For
                        // example, enabled=false with selected=true gives disabledContentColor.
                        if (selected) {
                            DesignTokenColor.colorSemanticTextInverse
                        } else {
                            highlightColor
                        }
                    } else {
                        disabledContentColor
                    }
                )
            )

            // Equal xxSmall spacers separate the icon, the value and the label.
            Spacer(modifier = Modifier.width(Spacing.xxSmall))
            // The value's color depends only on selected. A disabled but selected item therefore
            // shows the value in the inverse color while its icon and label use
            // disabledContentColor.
            CmtHtmlText(
                value,
                style =
                    CmtFont.labelSmallButton.copy(
                        color = if (selected) {
                            DesignTokenColor.colorSemanticTextInverse
                        } else {
                            DesignTokenColor.colorSemanticTextDefault
                        }
                    )
            )
            Spacer(modifier = Modifier.width(Spacing.xxSmall))
            // The label uses the same style as the value but takes its color from the same nested
            // rule as the icon tint.
            Text(
                label,
                style = CmtFont.labelSmallButton,
                color = if (enabled) {
                    if (selected) {
                        DesignTokenColor.colorSemanticTextInverse
                    } else {
                        highlightColor
                    }
                } else {
                    disabledContentColor
                }
            )
        }
    }
}
