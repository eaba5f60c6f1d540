/*
 * Draws one tappable list row from a CmtListItemConfig: an optional leading icon, a label that
 * fills the free width, an optional trailing icon, and a divider below. The composable only reads
 * the config, so the caller owns all state and the tap action. A preview renders a sample row with
 * both icons.
 */
package com.talvario.cmtui.api.list

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview

import com.talvario.cmtbrandconfiguration.api.designToken.CmtFont
import com.talvario.cmtbrandconfiguration.api.designToken.DesignTokenColor
import com.talvario.cmtbrandconfiguration.api.designToken.Size
import com.talvario.cmtbrandconfiguration.api.designToken.Spacing
import com.talvario.cmtbrandconfiguration.api.designToken.ViewMarginSpacing
import com.talvario.cmtui.R

@Composable
fun CmtListItem(config: CmtListItemConfig) {

    Column(modifier = Modifier) {

        // The whole row is clickable even when onTap is null, and a tap then calls nothing.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .clickable { config.onTap?.invoke() }
                .padding(vertical = ViewMarginSpacing.small)
        ) {

            // A background is added only when iconBackgroundColor is set; otherwise the icon gets
            // a plain Modifier.
            config.leadingIcon?.let { icon ->
                Icon(
                    painter = painterResource(id = icon),
                    contentDescription = null,
                    modifier = config.iconBackgroundColor?.let { Modifier.background(it) } ?: Modifier,
                    tint = config.leadingIconTint
                )
            }

            // The spacers stay even when an icon is absent, so the label keeps a small inset on
            // both sides.
            Spacer(modifier = Modifier.width(Spacing.xxSmall))

            // Weight 1 gives the label all the width left after the icons, which pushes the
            // trailing icon to the row's end.
            Text(
                modifier = Modifier.weight(1f),
                color = DesignTokenColor.colorSemanticTextDefault,
                text = config.label,
                style = CmtFont.bodyRegular
            )

            Spacer(modifier = Modifier.width(Spacing.xxSmall))

            config.trailingIcon?.let { icon ->
                Icon(
                    painter = painterResource(id = icon),
                    contentDescription = null,
                    tint = config.trailingIconTint
                )
            }
        }
        // The divider sits in the Column, outside the clickable Row, so taps on it do nothing.
        HorizontalDivider(
            thickness = Size.dividerThickness,
            color = DesignTokenColor.colorSemanticSeparatorDefault
        )
    }
}

@Preview
@Composable
fun CmtListItemPreview() {
    CmtListItem(
        CmtListItemConfig(
            label = "Discount",
            leadingIcon = R.drawable.ic_cmtui_preview_icon,
            trailingIcon = R.drawable.ic_cmtui_preview_icon
        )
    )
}
