package com.talvario.cmtui.api

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.PlatformTextStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.talvario.cmtbrandconfiguration.api.designToken.CmtFont
import com.talvario.cmtbrandconfiguration.api.designToken.DesignTokenColor
import com.talvario.cmtbrandconfiguration.api.designToken.ViewMarginSpacing
import com.talvario.cmtui.R

/**
 * Composable that displays a banner with a title, description, icon, and optional dismiss action.
 *
 * @param config The configuration for the banner, including its state and content. Nothing is drawn when null.
 * @param canDisplayHtmlText Whether the description should be displayed as HTML.
 * @param hasToShowDismissIcon Whether the dismiss icon should be displayed.
 * @param onClick Optional callback to be invoked when the banner is clicked.
 * @param dismissListener Optional callback to be invoked when the dismiss icon is clicked.
 */
@Composable
@Suppress("FunctionNaming")
fun CmtBanner(
    config: BannerConfig?,
    canDisplayHtmlText: Boolean = false,
    hasToShowDismissIcon: Boolean = false,
    onClick: (() -> Unit)? = null,
    dismissListener: (() -> Unit)? = null
) {
    if (config != null) {
        // Modifier order matters here: the vertical margin is applied before the background, so it
        // stays outside the rounded fill, while the 16.dp padding after the background insets
        // content within it. Because clickable comes first, taps on that outer margin also reach
        // onClick.
        Row(
            modifier = Modifier
                .clickable { onClick?.invoke() }
                .padding(vertical = ViewMarginSpacing.small)
                .background(config.containerColor, RoundedCornerShape(24.dp))
                .padding(16.dp)
                .fillMaxWidth(),
            verticalAlignment = Alignment.Top
        ) {
            // Modifier.weight on the text column needs a RowScope, which this inner Row supplies.
            // The weight lets the text take the width left between the icon and the optional
            // dismiss icon.
            Row {
                // Icon
                Icon(
                    painter = painterResource(config.icon),
                    contentDescription = null,
                    modifier = Modifier
                        .padding(end = 4.dp),
                    tint = config.iconColor
                )

                // Text
                Column(
                    modifier = Modifier.weight(1f),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    // includeFontPadding = false drops Android's extra font padding so the title's
                    // top lines up with the top-aligned icon.
                    Text(
                        text = config.title,
                        modifier = Modifier
                            .padding(bottom = 4.dp),
                        color = config.textColor,
                        fontSize = 16.sp,
                        fontWeight = FontWeight.Bold,
                        style = TextStyle(platformStyle = PlatformTextStyle(includeFontPadding = false))
                    )

                    // In the HTML path, tapping a link calls the same onClick as tapping the
                    // banner, so callers cannot tell the two apart.
                    if (canDisplayHtmlText) {
                        CmtHtmlText(
                            text = config.description,
                            style = CmtFont.bodyExtraSmallRegular.copy(color = config.textColor),
                            onLinkClick = { onClick?.invoke() }
                        )
                    } else {
                        Text(
                            text = config.description,
                            color = config.textColor,
                            fontSize = 12.sp,
                            fontWeight = FontWeight.Normal,
                            style = TextStyle(platformStyle = PlatformTextStyle(includeFontPadding = false))
                        )
                    }
                }

                // The dismiss icon shows only when the flag is set and a listener is given. A
                // listener with the flag off draws nothing.
                if (hasToShowDismissIcon && dismissListener != null) {
                    Icon(
                        painter = painterResource(config.dismissIcon),
                        contentDescription = null,
                        modifier = Modifier
                            .width(24.dp)
                            .height(24.dp)
                            .padding(4.dp)
                            .clickable { dismissListener() },
                        tint = DesignTokenColor.colorSemanticIconAltMedium
                    )
                }
            }
        }
    }
}

/**
 * A preview composable for the CmtBanner component.
 * This composable is used to display a sample banner in the preview panel.
 * It can be useful for visualizing the banner's appearance during development.
 */
@Composable
@Preview
@Suppress("FunctionNaming")
fun CmtBannerPreview() {
    // Only the required arguments are passed, so this preview shows the plain-text description
    // with no dismiss icon.
    CmtBanner(
        config = BannerConfig(
            state = BannerConfig.BannerState.ERROR,
            title = "Oops",
            description = "You've entered an invalid token. Try again.",
            icon = R.drawable.ic_fill_alert
        )
    )
}
