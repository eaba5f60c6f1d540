package com.talvario.cmtui.api

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.BottomSheetScaffold
import androidx.compose.material3.BottomSheetScaffoldState
import androidx.compose.material3.SheetValue
import androidx.compose.material3.rememberBottomSheetScaffoldState
import androidx.compose.material3.rememberStandardBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp

import com.talvario.cmtbrandconfiguration.api.designToken.DesignTokenColor
import com.talvario.cmtbrandconfiguration.api.designToken.Size
import com.talvario.cmtbrandconfiguration.api.designToken.Spacing
import com.talvario.cmtbrandconfiguration.api.designToken.ViewMarginSpacing

/**
 * A reusable bottom sheet scaffold that simplifies adding a sheet above normal content.
 *
 * The [sheetContent] is drawn in the bottom sheet container. [content] is the main screen content
 * and is given [PaddingValues] so it can leave room for the sheet (e.g. a Column with
 * `.padding(bottom = paddingValues.calculateBottomPadding())`).
 *
 * The [state] controls expansion; use [rememberBottomSheetScaffoldState] to create
 * it and pass to the scaffold.
 *
 * @param visible If false, nothing is shown.
 * @param sheetContent Composable content inside the bottom sheet.
 * @param modifier Modifier for the scaffold.
 * @param state State of the scaffold (expanded/collapsed/hidden). Use [rememberBottomSheetScaffoldState].
 * @param containerColor Color of the screen content (behind the sheet).
 * @param sheetContainerColor Container color of the sheet.
 * @param shape Shape of the sheet.
 * @param sheetPeekHeight Height of the sheet when collapsed.
 * @param useBoxHandle If true, shows a Box handle at the top of the sheet; otherwise no handle is shown.
 * @param sheetSwipeEnabled If false, disables swipe to expand/collapse the sheet. Default true.
 * @param content Main screen content; receives [PaddingValues] so it can add bottom padding to avoid overlap.
 */
@Composable
public fun CmtBottomSheetScaffold(
    visible: Boolean,
    modifier: Modifier = Modifier,
    state: BottomSheetScaffoldState = rememberBottomSheetScaffoldState(
        bottomSheetState =
            rememberStandardBottomSheetState(
                initialValue = SheetValue.PartiallyExpanded,
                confirmValueChange = { true },
                skipHiddenState = true
            )
    ),
    containerColor: Color = DesignTokenColor.colorSemanticBackgroundDefault,
    shape: RoundedCornerShape = RoundedCornerShape(
        topStart = ViewMarginSpacing.large,
        topEnd = ViewMarginSpacing.large
    ),
    sheetPeekHeight: Dp = Size.defaultBottomSheetPeekHeight,
    useBoxHandle: Boolean = true,
    sheetSwipeEnabled: Boolean = true,
    sheetContainerColor: Color = DesignTokenColor.colorSemanticBackgroundDefault,
    sheetContent: @Composable () -> Unit,
    content: @Composable (PaddingValues) -> Unit,
) {
    // When visible is false the whole scaffold is skipped, so the main content disappears along
    // with the sheet, not only the sheet. The default state is remembered outside this branch, so
    // toggling visibility keeps the sheet's last position.
    if(visible) {
        // With the default state the sheet starts partially expanded at sheetPeekHeight and has no
        // hidden state, so swiping can only move it between peek and expanded. A caller-supplied
        // state decides this instead.
        BottomSheetScaffold(
            sheetContent = {
                sheetContent()
            },
            modifier = modifier,
            scaffoldState = state,
            sheetPeekHeight = sheetPeekHeight,
            sheetShape = shape,
            sheetContainerColor = sheetContainerColor,
            sheetDragHandle = {
                if (useBoxHandle) {
                    // The outer padding is applied before the size, so the bar is drawn at
                    // xxxSmall by large while the padding widens the slot around it. When
                    // useBoxHandle is false, the handle slot is still set but draws nothing.
                    Box(
                        modifier = Modifier
                            .padding(horizontal = ViewMarginSpacing.large, vertical = ViewMarginSpacing.small)
                            .height(Spacing.xxxSmall)
                            .width(Spacing.large)
                            .background(DesignTokenColor.colorSemanticIconAltMedium, RoundedCornerShape(Spacing.small))
                    )
                }
                },
            sheetSwipeEnabled = sheetSwipeEnabled,
            containerColor = containerColor,
            content = content
        )
    }
}
