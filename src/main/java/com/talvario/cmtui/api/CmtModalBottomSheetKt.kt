/*
 * Shows a Material 3 modal bottom sheet only while visible is true, styled with brand design
 * tokens for the container color, the rounded top corners and an optional pill-shaped drag handle.
 * The caller owns the visible flag: a dismiss gesture only forwards to onDismissRequest, so the
 * caller must set visible to false for the sheet to leave the screen. Caller content is placed in
 * a padded Column.
 */
package com.talvario.cmtui.api

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.BottomSheetDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.SheetState
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import com.talvario.cmtbrandconfiguration.api.designToken.DesignTokenColor
import com.talvario.cmtbrandconfiguration.api.designToken.Spacing
import com.talvario.cmtbrandconfiguration.api.designToken.ViewMarginSpacing

/**
 * The default state sets skipPartiallyExpanded, so the sheet opens straight to full height with no
 * half-height stop.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun CmtModalBottomSheet(
    onDismissRequest: () -> Unit,
    visible: Boolean,
    modifier: Modifier = Modifier,
    state: SheetState = rememberModalBottomSheetState(
        skipPartiallyExpanded = true
    ),
    shape: RoundedCornerShape = RoundedCornerShape(
        topStart = ViewMarginSpacing.large,
        topEnd = ViewMarginSpacing.large
    ),
    windowInsets: WindowInsets = BottomSheetDefaults.windowInsets,
    useBoxHandle: Boolean = true,
    contentPaddingValues: PaddingValues = PaddingValues(ViewMarginSpacing.large),
    content: @Composable () -> Unit
) {

    // When visible is false, nothing is emitted and the sheet is removed from composition.
    if (visible) {
        // The caller's modifier gets navigationBarsPadding added, while windowInsets is passed
        // separately as the sheet's content insets.
        ModalBottomSheet(
            onDismissRequest = {
                onDismissRequest()
            },
            modifier = modifier.navigationBarsPadding(),
            sheetState = state,
            dragHandle = {
                if (useBoxHandle) {
                    // The handle is a small rounded bar, Spacing.large wide and Spacing.xxxSmall
                    // tall, with margin around it. When useBoxHandle is false the slot is left
                    // empty and no handle is drawn.
                    Box(
                        modifier = Modifier
                            .padding(horizontal = ViewMarginSpacing.large, vertical = ViewMarginSpacing.small)
                            .height(Spacing.xxxSmall)
                            .width(Spacing.large)
                            .background(
                                color = DesignTokenColor.colorSemanticIconAltMedium,
                                shape = RoundedCornerShape(Spacing.small)
                            )
                    )
                }
            },
            contentWindowInsets = { windowInsets },
            containerColor = DesignTokenColor.colorSemanticBackgroundAltLight,
            shape = shape,
        ) {
            // By default the content is inset by ViewMarginSpacing.large on every side.
            Column(
                modifier = Modifier
                    .padding(contentPaddingValues),
                content = {
                    content()
                },
            )

        }
    }
}

@Preview
@Composable
fun CmtModalBottomSheetPreview() {
    // The preview composes the sheet already open with one line of text and a no-op dismiss.
    CmtModalBottomSheet(
        onDismissRequest = { },
        visible = true,
        content = {
            Text(text = "Test")
        }
    )
}
