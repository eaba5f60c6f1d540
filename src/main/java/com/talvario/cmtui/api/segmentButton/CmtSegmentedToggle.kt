/*
 * Draws a single-choice row of segmented buttons, one per item in options, in list order. Each
 * button's corner shape comes from its position in the list. A button counts as selected when its
 * text matches selectedOption. A press reports the item through onClick, and the caller must pass
 * a new selectedOption to move the highlight.
 */
package com.talvario.cmtui.api.segmentButton

import androidx.compose.foundation.shape.CornerSize
import androidx.compose.material3.SegmentedButton
import androidx.compose.material3.SegmentedButtonDefaults
import androidx.compose.material3.SingleChoiceSegmentedButtonRow
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.unit.dp
import com.talvario.cmtbrandconfiguration.api.designToken.DesignTokenColor

@Composable
fun CmtSegmentedToggle(
    modifier: Modifier = Modifier,
    options: List<CmtSegmentedItem>,
    selectedOption: CmtSegmentedItem,
    onClick: (CmtSegmentedItem) -> Unit
) {
    SingleChoiceSegmentedButtonRow(
        modifier = modifier
    ) {
        // Selection compares text only, so every item whose text equals selectedOption's shows as
        // selected. Selected buttons get brand fill with inverse text, and unselected ones invert
        // this scheme.
        options.forEachIndexed { index, item ->
            SegmentedButton(
                shape =
                    when {
                        // A lone button keeps all base corners rounded.
                        options.size == 1 -> {
                            SegmentedButtonDefaults.baseShape
                        }

                        // The first of several buttons squares its end-side corners, so with two
                        // options index 0 rounds only its start side.
                        index == 0 -> {
                            SegmentedButtonDefaults.baseShape.copy(
                                topEnd =
                                    CornerSize(0.dp),
                                bottomEnd = CornerSize(0.dp)
                            )
                        }

                        // With two options, index 1 lands here and rounds only its end side.
                        index == options.size - 1 -> {
                            SegmentedButtonDefaults.baseShape.copy(
                                topStart = CornerSize(0.dp),
                                bottomStart = CornerSize(0.dp)
                            )
                        }

                        else -> {
                            // Middle buttons, such as index 1 of three, have no rounded corners.
                            RectangleShape
                        }
                    },
                onClick = remember(onClick, item) { {
                    // The lambda is remembered with onClick and item as keys and reports the bound
                    // item, not its index.
                    onClick(item)
                } }, selected = item.text == selectedOption.text,
                colors = SegmentedButtonDefaults.colors(
                    activeContainerColor = DesignTokenColor.colorSemanticBackgroundBrand,
                    activeContentColor = DesignTokenColor.colorSemanticTextInverse,
                    inactiveContainerColor = DesignTokenColor.colorSemanticTextInverse,
                    inactiveContentColor = DesignTokenColor.colorSemanticTextHighlight
                ),
                icon = { }
            ) {
                // With the empty icon slot, only this label shows.
                Text(item.text)
            }
        }
    }
}

/**
 * Shows a two-option toggle with "Mi" selected, and its no-op onClick never changes the selection.
 */
@Composable
fun CmtSegmentedTogglePreview(
    modifier: Modifier = Modifier
) {
    CmtSegmentedToggle(
        options = listOf(
            CmtSegmentedItem("Mi"),
            CmtSegmentedItem("Km")
        ),
        onClick = { },
        selectedOption = CmtSegmentedItem("Mi")
    )
}
