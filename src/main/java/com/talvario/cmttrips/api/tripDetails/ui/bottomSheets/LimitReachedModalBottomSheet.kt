/*
 * Shows a bottom sheet that tells the user a limit has been reached, with a title, a description
 * and a close button. Visibility is driven entirely by the caller's isVisible flag. Both the close
 * button and the sheet's own dismiss request end in onDismissRequest, so the caller must set
 * isVisible to false there.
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

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun LimitReachedModalBottomSheet(
    isVisible: Boolean,
    onDismissRequest: () -> Unit,
) {
    // Skipping the partially expanded state makes the sheet open straight to full height.
    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    val scope = rememberCoroutineScope()
    CmtModalBottomSheet(
        visible = isVisible,
        onDismissRequest = onDismissRequest,
        state = sheetState,
        windowInsets = WindowInsets(0),
        useBoxHandle = false
    ) {
        Column {
            Row {
                // The weighted spacer takes all free width, which pushes the close button to the
                // end of the row.
                Spacer(Modifier.weight(1f))
                CmtCloseButton(
                    iconRes = R.drawable.ic_cancel
                ) {
                    // hide() animates in a coroutine. onDismissRequest is called right away,
                    // without waiting for the animation to finish.
                    scope.launch { sheetState.hide() }
                    onDismissRequest()
                }
            }
            Spacer(modifier = Modifier.height(Spacing.small))
            Text(
                text = stringResource(id = R.string.cmttrips_trip_break_limit_reached_title),
                color = DesignTokenColor.colorSemanticTextDefault,
                style = CmtFont.titleLarge,
            )
            Spacer(modifier = Modifier.height(Spacing.small))
            Text(
                text = stringResource(id = R.string.cmttrips_trip_break_limit_reached_description),
                color = DesignTokenColor.colorSemanticTextDefault,
                style = CmtFont.bodyLarge,
            )
        }
    }
}
