/*
 * Shows a permission prompt as a modal bottom sheet with a title, an HTML description and one
 * full-width button. The sheet keeps no state of its own, and its visibility comes from the view
 * model's popUpVisibilityFlow. The dismiss request and the button tap both call togglePopUp with
 * the same pop-up and screen names, so that method alone decides whether the sheet stays shown.
 */
package com.talvario.authentication.internal.permissions

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle

import com.talvario.authentication.api.permissions.viewmodel.PermissionViewModel
import com.talvario.cmtbrandconfiguration.api.designToken.CmtFont
import com.talvario.cmtbrandconfiguration.api.designToken.DesignTokenColor
import com.talvario.cmtbrandconfiguration.api.designToken.Spacing
import com.talvario.cmtui.api.CmtButton
import com.talvario.cmtui.api.CmtHtmlText
import com.talvario.cmtui.api.CmtModalBottomSheet

@OptIn(ExperimentalMaterial3Api::class)
@Composable
internal fun PermissionSheet(
    title: String,
    description: String,
    button: String,
    analyticsPopUpName: String,
    analyticsScreenName: String,
    viewModel: PermissionViewModel,
) {
    // By default, collectAsStateWithLifecycle collects only while the lifecycle is at least
    // STARTED. In the background the sheet gets no visibility updates, and it picks up the latest
    // value when the screen returns.
    val state by viewModel.popUpVisibilityFlow.collectAsStateWithLifecycle()

    CmtModalBottomSheet(
        onDismissRequest = { viewModel.togglePopUp(analyticsPopUpName, analyticsScreenName) },
        visible = state,
    ) {
        Column(modifier = Modifier.fillMaxWidth()) {
            Text(
                text = title,
                color = DesignTokenColor.colorSemanticTextDefault,
                style = CmtFont.titleRegular,
            )
            Spacer(modifier = Modifier.height(Spacing.small))
            // CmtHtmlText is used instead of Text, so markup in the description string is
            // rendered. The text color is set inside the copied style.
            CmtHtmlText(
                text = description,
                style = CmtFont.bodyLarge.copy(color = DesignTokenColor.colorSemanticTextDefault),
            )
            Spacer(modifier = Modifier.height(Spacing.large))
            CmtButton(
                onClick = { viewModel.togglePopUp(analyticsPopUpName, analyticsScreenName) },
                text = button,
                isFullWidth = true,
                contentPadding = PaddingValues(0.dp),
            )
        }
    }
}
