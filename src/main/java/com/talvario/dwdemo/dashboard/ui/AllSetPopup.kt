/*
 * Shows a modal bottom sheet with a title, a description passed to CmtHtmlText and a single
 * button. The content scrolls vertically when it is taller than the sheet. The caller controls
 * visibility through visible and handles closing in onDismissRequest. That callback gets
 * navigationRoute when the button is pressed and null for any other dismissal.
 */
package com.talvario.dwdemo.dashboard.ui

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.talvario.cmtbrandconfiguration.api.designToken.CmtFont
import com.talvario.cmtbrandconfiguration.api.designToken.DesignTokenColor
import com.talvario.cmtbrandconfiguration.api.designToken.Spacing
import com.talvario.cmtui.api.CmtButton
import com.talvario.cmtui.api.CmtHtmlText
import com.talvario.cmtui.api.CmtModalBottomSheet
import com.talvario.cmtui.api.navigation.Route

@Composable
fun AllSetPopup(
    title: String,
    description: String,
    buttonText: String,
    navigationRoute: Route?,
    visible: Boolean,
    onDismissRequest: (Route?) -> Unit
) {
    // Remembering the scroll state keeps the scroll position across recompositions while the sheet
    // stays composed.
    val scrollState = rememberScrollState()
    CmtModalBottomSheet(
        {
            // Closing the sheet without the button reports null, so the caller should not
            // navigate.
            onDismissRequest(null)
        },
        visible
    ) {
        Column(modifier = Modifier.verticalScroll(scrollState)) {
            Text(
                text = title,
                color = DesignTokenColor.colorSemanticTextDefault,
                style = CmtFont.titleLarge
            )

            Spacer(modifier = Modifier.height(Spacing.small))
            CmtHtmlText(
                text = description,
                style = CmtFont.bodyBoldRegular.copy(
                    color = DesignTokenColor.colorSemanticTextDefault
                )
            )

            Spacer(modifier = Modifier.height(Spacing.large))
            // The button is always enabled and passes navigationRoute on. If navigationRoute is
            // null, a button press reaches the caller exactly like a plain dismissal.
            CmtButton(
                onClick = {
                    onDismissRequest(navigationRoute)
                },
                enabled = true,
                text = buttonText,
                contentPadding = PaddingValues(0.dp)
            )
        }
    }
}
