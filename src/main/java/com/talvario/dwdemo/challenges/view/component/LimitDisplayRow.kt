/*
 * Draws a full-width rounded panel with two equal columns, each a fixed label over a value, split
 * by a thin vertical divider. The left column pairs the current-progress label with
 * progressCurrent drawn in colorCurrent; the right pairs the limit label with progressLimit in the
 * default text color. Both values are shown exactly as passed, so the caller must format them, and
 * the function keeps no state.
 */
package com.talvario.dwdemo.challenges.view.component

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.material3.VerticalDivider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.talvario.cmtbrandconfiguration.api.designToken.CmtFont
import com.talvario.cmtbrandconfiguration.api.designToken.DesignTokenColor
import com.talvario.cmtbrandconfiguration.api.designToken.Spacing
import com.talvario.dwdemo.R

@Composable
fun drawLimitDisplayRow(
    colorCurrent: Color,
    progressCurrent: String,
    progressLimit: String
) {
    // The integer passed to RoundedCornerShape is a percent of the shorter side, so the corners
    // scale with the row's height rather than staying a fixed dp radius.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(28))
            .background(DesignTokenColor.colorSemanticBackgroundAltLight)
            .padding(vertical = 16.dp)
    ) {
        // Both columns use weight(1f), so they split the width left over after the divider in
        // half, and each label and value pair is centered in its half.
        Column(
            modifier = Modifier.weight(1f),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Text(
                text = stringResource(R.string.label_reach_limit_challenge_progress_current),
                style = CmtFont.bodyLargeEmphasized,
                color = DesignTokenColor.colorSemanticTextDefault
            )

            Spacer(modifier = Modifier.height(Spacing.xxSmall))

            // Only this value takes the caller's color; the limit value on the right always uses
            // the default text color.
            Text(
                text = progressCurrent,
                style = CmtFont.bodyRegularEmphasized,
                color = colorCurrent
            )
        }

        // The divider has a fixed 60dp height and does not stretch to the row, so taller text in
        // the columns would leave it shorter than the row.
        VerticalDivider(
            modifier = Modifier
                .height(60.dp),
            thickness = 0.5.dp,
            color = DesignTokenColor.colorSemanticSeparatorDefault
        )

        Column(
            modifier = Modifier.weight(1f),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Text(
                text = stringResource(R.string.label_reach_limit_challenge_progress_limit),
                style = CmtFont.bodyLargeEmphasized,
                color = DesignTokenColor.colorSemanticTextDefault
            )
            Spacer(modifier = Modifier.height(Spacing.xxSmall))
            // The limit value is not checked against progressCurrent here; any comparison must
            // happen before the strings reach this function.
            Text(
                text = progressLimit,
                style = CmtFont.bodyRegularEmphasized,
                color = DesignTokenColor.colorSemanticTextDefault
            )
        }
    }
}
