/*
 * Renders a modal bottom sheet driven by a LowPowerModePopupConfig: the sheet's visibility and
 * dismiss callback come from the config, and its full-width button starts the config's intent
 * through the current Android context. The close button starts the hide animation on a remembered
 * coroutine scope and calls the dismiss callback at once, without waiting for the animation to
 * finish. Nothing here changes isVisible, so the caller must update it, typically inside
 * onDismissRequest.
 */
package com.talvario.dwdemo.dashboard.ui

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.talvario.cmtbrandconfiguration.api.designToken.CmtFont
import com.talvario.cmtbrandconfiguration.api.designToken.DesignTokenColor
import com.talvario.cmtbrandconfiguration.api.designToken.Spacing
import com.talvario.cmtui.api.CmtButton
import com.talvario.cmtui.api.CmtCloseButton
import com.talvario.cmtui.api.CmtModalBottomSheet
import kotlinx.coroutines.launch

/**
 * Bottom sheet with a close button, a title, a message and a button that starts
 * [LowPowerModePopupConfig.intent].
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun LowPowerModePopup(config: LowPowerModePopupConfig) {
    val context = LocalContext.current
    // With skipPartiallyExpanded set to true, the sheet has no half-height stop and is either
    // hidden or fully expanded.
    val modalBottomSheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    // The scope is tied to this composition, so a hide animation launched from the close button is
    // cancelled if the popup leaves composition.
    val scope = rememberCoroutineScope()

    CmtModalBottomSheet(
        onDismissRequest = config.onDismissRequest,
        state = modalBottomSheetState,
        visible = config.isVisible,
    ) {
        Column {
            Row {
                // The weighted spacer takes all remaining row width, which pushes the close button
                // to the trailing edge.
                Spacer(modifier = Modifier.weight(1f))
                // Close icon drawable resource
                CmtCloseButton(
                    2131230873,
                    onClick = {
                        scope.launch { modalBottomSheetState.hide() }
                        config.onDismissRequest()
                    },
                )
            }

            Spacer(modifier = Modifier.height(Spacing.small))

            Text(
                text = stringResource(id = 2131820880),
                color = DesignTokenColor.colorSemanticTextDefault,
                style = CmtFont.titleLarge,
            )

            Spacer(modifier = Modifier.height(Spacing.small))

            Text(
                text = stringResource(id = 2131820878),
                color = DesignTokenColor.colorSemanticTextDefault,
                style = CmtFont.bodyLarge,
            )

            // A larger gap separates the text block from the action button.
            Spacer(modifier = Modifier.height(Spacing.large))

            // A null intent makes the click a no-op, and the sheet stays open because no dismiss
            // call is made here.
            CmtButton(
                text = stringResource(id = 2131820879),
                isFullWidth = true,
                onClick = { config.intent?.let { context.startActivity(it) } },
                colors = ButtonDefaults.buttonColors(
                    containerColor = DesignTokenColor.colorSemanticBackgroundBrand,
                    contentColor = DesignTokenColor.colorSemanticTextInverse,
                ),
                contentPadding = PaddingValues(0.dp),
            )
        }
    }
}
