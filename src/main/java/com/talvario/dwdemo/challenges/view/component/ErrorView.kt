/*
 * Shows a full-screen, vertically centered error state made of a title, a narrower message and one
 * text button that calls the caller's callback. Every element is centered horizontally, and
 * colors, fonts and spacing come from the shared design tokens.
 */
package com.talvario.dwdemo.challenges.view.component

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign

import com.talvario.cmtbrandconfiguration.api.designToken.CmtFont
import com.talvario.cmtbrandconfiguration.api.designToken.DesignTokenColor
import com.talvario.cmtbrandconfiguration.api.designToken.Spacing
import com.talvario.cmtbrandconfiguration.api.designToken.ViewMarginSpacing
import com.talvario.cmtui.api.CmtTextButton
import com.talvario.dwdemo.R

@Composable
fun ErrorView(
    title: String,
    message: String,
    actionText: String? = stringResource(id = R.string.retry),
    onActionClicked: () -> Unit
) {
    Column(
        modifier = Modifier.fillMaxSize(),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Center
    ) {
        Text(
            modifier = Modifier.padding(
                horizontal = ViewMarginSpacing.medium
            ),
            text = title,
            style = CmtFont.titleSmall,
            color = DesignTokenColor.colorSemanticTextDefault,
            textAlign = TextAlign.Center
        )

        Spacer(modifier = Modifier.height(Spacing.small))

        // The message width is limited to 70% of the column, so on a 400 dp screen it wraps within
        // 280 dp, centered.
        Text(
            modifier = Modifier.fillMaxWidth(fraction = 0.7f),
            text = message,
            style = CmtFont.bodySmall,
            color = DesignTokenColor.colorSemanticIconAltMedium,
            textAlign = TextAlign.Center
        )

        Spacer(modifier = Modifier.height(Spacing.small))

        CmtTextButton(
            onClick = onActionClicked,
            text = actionText.orEmpty()
        )
    }
}
