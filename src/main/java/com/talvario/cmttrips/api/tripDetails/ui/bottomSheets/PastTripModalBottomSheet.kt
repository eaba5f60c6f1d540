/*
 * Shows a modal bottom sheet telling the user a trip is still processing, with a close button, a
 * title and a description. The caller controls visibility through isVisible, and both the sheet's
 * own dismissal and the close button report back through onDismissRequest.
 */
package com.talvario.cmttrips.api.tripDetails.ui.bottomSheets

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.padding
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
fun PastTripModalBottomSheet(
    isVisible: Boolean,
    onDismissRequest: () -> Unit,
) {
    // The same sheet state is shared with the close button so it can animate the sheet away.
    val sheetState = rememberModalBottomSheetState()
    // hide() suspends, so the click handler needs a coroutine scope tied to this composition.
    val scope = rememberCoroutineScope()

    CmtModalBottomSheet(
        onDismissRequest = onDismissRequest,
        visible = isVisible,
        state = sheetState,
        windowInsets = WindowInsets(0),
        useBoxHandle = false,
    ) {
        Column {
            Row {
                // Pushes the close button to the end of the row
                Spacer(modifier = Modifier.weight(1f))
                // The hide animation is launched and onDismissRequest is called at once, without
                // waiting for the animation to finish.
                CmtCloseButton(
                    iconRes = R.drawable.ic_close,
                    onClick = {
                        scope.launch { sheetState.hide() }
                        onDismissRequest()
                    })
            }
            // Padding on all sides of an empty Spacer gives a vertical gap of twice Spacing.small.
            Spacer(modifier = Modifier.padding(Spacing.small))
            Text(
                text = stringResource(id = R.string.trip_is_processing),
                style = CmtFont.titleLarge,
                color = DesignTokenColor.colorSemanticTextDefault
            )
            Spacer(modifier = Modifier.padding(Spacing.small))
            Text(
                text = stringResource(id = R.string.trip_is_processing_description),
                style = CmtFont.bodyLarge,
                color = DesignTokenColor.colorSemanticTextDefault,
            )
        }
    }
}
