/*
 * Draws one tappable list row with a label on the left, a highlighted value pushed to the right
 * edge, an optional tinted trailing icon, and a thin divider underneath. The caller's modifier is
 * applied outermost. Vertical padding is added before the click handler, so the padding sits
 * outside the clickable area. A tap is forwarded to the config's optional onClick.
 */
package com.talvario.cmtui.api.list

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import com.talvario.cmtbrandconfiguration.api.designToken.CmtFont
import com.talvario.cmtbrandconfiguration.api.designToken.DesignTokenColor
import com.talvario.cmtbrandconfiguration.api.designToken.Size
import com.talvario.cmtbrandconfiguration.api.designToken.Spacing
import com.talvario.cmtbrandconfiguration.api.designToken.ViewMarginSpacing

@Composable
fun SimpleListItem(
    config: SimpleListItemConfig,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier
            .padding(vertical = ViewMarginSpacing.xxSmall)
            .clickable { config.onClick?.invoke() }
    ) {
        Row(
            verticalAlignment = Alignment.CenterVertically,
            modifier = Modifier.fillMaxWidth()
        ) {
            Text(
                text = config.label,
                color = DesignTokenColor.colorSemanticTextDefault,
                style = CmtFont.bodyBoldRegular
            )

            // This fixed gap keeps at least xxSmall between the label and the value, even when
            // long texts squeeze the weighted spacer below down to zero width.
            Spacer(modifier = Modifier.width(ViewMarginSpacing.xxSmall))
            // pushes the value and trailing icon to the end of the row
            Spacer(
                modifier = Modifier
                    .weight(1f)
            )
            Text(
                text = config.value,
                color = DesignTokenColor.colorSemanticTextHighlight,
                style = CmtFont.bodyBoldRegular
            )
            // The icon is drawn only when a resource is given, and its null content description
            // marks it as decorative for accessibility.
            config.trailingIcon?.let { iconRes ->
                Icon(
                    modifier = Modifier.padding(start = ViewMarginSpacing.xxSmall),
                    painter = painterResource(iconRes),
                    tint = DesignTokenColor.colorSemanticIconAltMedium,
                    contentDescription = null
                )
            }
        }

        // This small gap separates the row's text from the divider drawn below it.
        Spacer(modifier = Modifier.height(Spacing.xxxSmall))

        HorizontalDivider(
            thickness = Size.dividerThickness,
            color = DesignTokenColor.colorSemanticSeparatorDefault
        )
    }
}
