/*
 * Renders an informational banner: an info icon beside one line of caller-supplied text, on a
 * rounded, tinted background that spans the available width. Colours, corner radius and spacing
 * all come from the brand design tokens, so the banner follows the active brand theme. The preview
 * at the end shows it with sample text.
 */
package com.talvario.cmtui.api

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.talvario.cmtbrandconfiguration.api.designToken.CmtFont
import com.talvario.cmtbrandconfiguration.api.designToken.DesignTokenColor
import com.talvario.cmtbrandconfiguration.api.designToken.ViewMarginSpacing
import com.talvario.cmtui.R

/**
 * Any modifier the caller passes goes first in the chain, so its effects wrap outside the banner's
 * own margin, background and padding.
 */
@Composable
public fun CmtRecordingBanner(
    modifier: Modifier = Modifier,
    text: String,
) {

    // Modifier order matters here: the vertical padding comes before the background, so it acts as
    // an uncoloured outer margin. The 16 dp padding comes after, so it insets the icon and text
    // inside the coloured shape.
    Row(
        modifier = modifier
            .padding(vertical = ViewMarginSpacing.small)
            .background(DesignTokenColor.colorSemanticBackgroundInfo, RoundedCornerShape(ViewMarginSpacing.medium))
            .padding(16.dp)
            .fillMaxWidth(),
    ){
        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // A null contentDescription marks the icon as decorative, so screen readers skip it
            // and announce only the text. The tint replaces the drawable's own colours with the
            // token colour.
            Icon(
                painter = painterResource(R.drawable.outline_info_24),
                contentDescription = null,
                modifier = Modifier
                    .padding(ViewMarginSpacing.xxxSmall),
                tint = DesignTokenColor.colorSemanticIconDefault
            )

            // align the text to the start within the space left next to the icon
            Column(
                horizontalAlignment = Alignment.Start,
            ) {
                Text(
                    text = text,
                    style = CmtFont.titleSmallEmphasized,
                    color = DesignTokenColor.colorSemanticTextDefault,
                )
            }
        }
    }
}

// preview --------------------------------------------------------------------------------------------------------------------------------------------------------------------

@Preview
@Composable
internal fun CmtRecordingBannerPreview() {
    // Sample text shows the banner in the design preview only and is not used at runtime.
    CmtRecordingBanner(text = "Recording in progress...")
}
