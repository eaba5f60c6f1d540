/*
 * Shows a full-height modal bottom sheet that explains the driving score with a title and three
 * heading-and-body sections. The caller owns visibility through isVisible and is notified through
 * onDismissRequest. The close button and the sheet share sheetState: the button animates the sheet
 * closed through a coroutine and reports the dismissal at the same time.
 */
package com.talvario.cmttrips.api.tripDetails.ui.bottomSheets

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.height
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.talvario.cmtbrandconfiguration.api.designToken.CmtFont
import com.talvario.cmtbrandconfiguration.api.designToken.DesignTokenColor
import com.talvario.cmtbrandconfiguration.api.designToken.Spacing
import com.talvario.cmttrips.R
import com.talvario.cmtui.api.CmtCloseButton
import com.talvario.cmtui.api.CmtModalBottomSheet
import kotlinx.coroutines.launch

/**
 * Score Explainer Modal Bottom Sheet composable
 *
 * Shows a title and three explainer sections about the driving score, with a close button.
 *
 * @param isVisible Whether the bottom sheet is visible
 * @param onDismissRequest Callback when the sheet is dismissed
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ScoreExplainerModalBottomSheet(
    isVisible: Boolean,
    onDismissRequest: () -> Unit
) {
    // Because skipPartiallyExpanded is true, the sheet opens straight to full height with no
    // half-height resting point, and hide() goes directly to hidden.
    val sheetState = rememberModalBottomSheetState(
        skipPartiallyExpanded = true
    )
    // hide() is a suspend function, so the click handler needs a scope tied to this composition to
    // launch it; the scope is cancelled when the composable leaves composition.
    val coroutineScope = rememberCoroutineScope()
    // The sheet gets its visibility from the caller's flag and receives zero window insets, so the
    // sheet itself adds no system-bar padding.
    CmtModalBottomSheet(
        onDismissRequest = onDismissRequest,
        visible = isVisible,
        state = sheetState,
        windowInsets = WindowInsets(0),
        useBoxHandle = false
    ) {
        Column {
            // Close button aligned to the end of the row
            Row {
                // The weighted spacer takes all leftover width in the row, which pushes the close
                // button to the end.
                Spacer(Modifier.weight(1f))
                CmtCloseButton(R.drawable.ic_close) {
                    coroutineScope.launch {
                        // hide() runs asynchronously and is not awaited, so onDismissRequest fires
                        // while the sheet is still animating away.
                        sheetState.hide()
                    }
                    onDismissRequest()
                }
            }
            // Spacing.small separates every block: close row, title and each section.
            Spacer(Modifier.height(Spacing.small))

            // Title
            Text(
                text = stringResource(R.string.cmttrips_trip_details_driving_score),
                style = CmtFont.titleLarge,
                color = DesignTokenColor.colorSemanticTextDefault
            )

            Spacer(Modifier.height(Spacing.small))

            // Section 1
            Text(
                text = stringResource(R.string.cmttrips_driving_score_explainer_heading_1),
                style = CmtFont.bodyLargeEmphasized,
                color = DesignTokenColor.colorSemanticTextHighlight
            )
            // Every section has the same pattern: an emphasized heading in the highlight colour
            // followed by body text in the default colour.
            Text(
                text = stringResource(R.string.cmttrips_driving_score_explainer_content_1),
                style = CmtFont.bodyLarge,
                color = DesignTokenColor.colorSemanticTextDefault
            )

            Spacer(Modifier.height(Spacing.small))

            // Section 2
            Text(
                text = stringResource(R.string.cmttrips_driving_score_explainer_heading_2),
                style = CmtFont.bodyLargeEmphasized,
                color = DesignTokenColor.colorSemanticTextHighlight
            )
            Text(
                text = stringResource(R.string.cmttrips_driving_score_explainer_content_2),
                style = CmtFont.bodyLarge,
                color = DesignTokenColor.colorSemanticTextDefault
            )

            Spacer(Modifier.height(Spacing.small))

            // Section 3
            Text(
                text = stringResource(R.string.cmttrips_driving_score_explainer_heading_3),
                style = CmtFont.bodyLargeEmphasized,
                color = DesignTokenColor.colorSemanticTextHighlight
            )
            // The third section's body is the last element, and no spacer follows it.
            Text(
                text = stringResource(R.string.cmttrips_driving_score_explainer_content_3),
                style = CmtFont.bodyLarge,
                color = DesignTokenColor.colorSemanticTextDefault
            )
        }
    }
}
