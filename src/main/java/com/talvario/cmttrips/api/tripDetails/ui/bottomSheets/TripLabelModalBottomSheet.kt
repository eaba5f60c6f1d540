/*
 * Shows a bottom sheet where the user picks one in-car classification for a trip and saves it. The
 * caller supplies the options, the currently saved label and a remaining-edits text. The picked
 * option is held in local Compose state, seeded from selectedLabel and re-seeded whenever
 * selectedLabel changes. Tapping an option only changes that local state. onSaveRequest is called
 * from the Save button, which is enabled only while the local pick differs from selectedLabel. The
 * close button hides the sheet and reports dismissal without saving.
 */
package com.talvario.cmttrips.api.tripDetails.ui.bottomSheets

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import com.talvario.cmttrips.R
import androidx.annotation.StringRes
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.IconButton
import androidx.compose.material3.IconButtonColors
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.talvario.cmtbrandconfiguration.api.designToken.CmtFont
import com.talvario.cmtbrandconfiguration.api.designToken.DesignTokenColor
import com.talvario.cmtbrandconfiguration.api.designToken.Size
import com.talvario.cmtbrandconfiguration.api.designToken.Spacing
import com.talvario.cmtfoundation.api.trips.model.v1.enums.ClassificationLabel
import com.talvario.cmtui.api.CmtButton
import com.talvario.cmtui.api.CmtButtonWithImage
import com.talvario.cmtui.api.CmtModalBottomSheet
import kotlinx.coroutines.launch

// Close icon shown in the trip label bottom sheet.
internal val closeIcon: @Composable () -> Unit = {
    Icon(
        painter = painterResource(id = R.drawable.ic_cancel),
        contentDescription = null
    )
}

/**
 * Callers should pass only DRIVER, PASSENGER, DRIVER_NO_DISTRACTION or NOTCAR in
 * inCarClassifications. Any other value makes toLabelingStringKey throw while the option list is
 * being composed.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun TripLabelModalBottomSheet(
    isVisible: Boolean,
    onDismissRequest: () -> Unit,
    onSaveRequest: (ClassificationLabel?) -> Unit,
    selectedLabel: ClassificationLabel?,
    inCarClassifications: List<ClassificationLabel>,
    remainingEditsLabel: String,
) {
    val scope = rememberCoroutineScope()
    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)

    // remember keeps the initial value across recompositions, so a new selectedLabel would be
    // ignored without the LaunchedEffect below.
    var currentLabel by remember { mutableStateOf(selectedLabel) }

    // Keep the local selection in sync with the label passed in.
    LaunchedEffect(selectedLabel) {
        // The effect reruns on each new selectedLabel. For example, after the caller saves
        // PASSENGER, both values become PASSENGER and Save turns disabled again.
        currentLabel = selectedLabel
    }

    // Zero window insets let the sheet content handle its own spacing instead of reserving
    // system-bar space.
    CmtModalBottomSheet(
        onDismissRequest = onDismissRequest,
        visible = isVisible,
        state = sheetState,
        windowInsets = WindowInsets(0, 0, 0, 0),
        useBoxHandle = false,
        content = {
            Column {
                Row {
                    Text(
                        text = stringResource(R.string.txt_cmt_trips_in_car_labeling_dialog_title),
                        color = DesignTokenColor.colorSemanticTextDefault,
                        style = CmtFont.titleMediumEmphasized,
                    )
                    // The weighted spacer pushes the close button to the right edge, after the
                    // title.
                    Spacer(
                        modifier = Modifier
                            .weight(1f),
                    )
                    // Disabled colours match the enabled ones, and the button below is always
                    // enabled, so only the enabled pair is ever seen.
                    val iconButtonColor = IconButtonColors(
                        containerColor = DesignTokenColor.colorSemanticBackgroundInfo,
                        contentColor = DesignTokenColor.colorSemanticIconHighlight,
                        disabledContainerColor = DesignTokenColor.colorSemanticBackgroundInfo,
                        disabledContentColor = DesignTokenColor.colorSemanticIconHighlight,
                    )
                    // Closing launches the hide animation and calls onDismissRequest immediately.
                    // It does not call onSaveRequest, so an unsaved pick is not reported.
                    IconButton(
                        modifier = Modifier
                            .background(
                                color = DesignTokenColor.colorSemanticBackgroundInfo,
                                shape = RoundedCornerShape(Spacing.medium),
                            )
                            .size(Size.smallButton),
                        onClick = {
                            scope.launch { sheetState.hide() }
                            onDismissRequest()
                        },
                        enabled = true,
                        colors = iconButtonColor,
                        content = {
                            Icon(
                                modifier = Modifier.size(Size.smallIcon),
                                painter = painterResource(R.drawable.ic_cmt_close),
                                contentDescription = stringResource(R.string.txt_cmt_time_fragment_done),
                            )
                        }
                    )
                }

                Spacer(modifier = Modifier.height(Spacing.xxSmall))

                // One button is drawn per classification, in list order. An empty list shows no
                // options, and Save then stays disabled unless currentLabel already differs from
                // selectedLabel.
                inCarClassifications.forEach { item ->
                    val selected = item == currentLabel
                    CmtButtonWithImage(
                        text = stringResource(item.toLabelingStringKey()),
                        enabled = true,
                        onClick = { currentLabel = item },
                        paddingValues = PaddingValues(Spacing.small, Spacing.xxSmall),
                        colors = ButtonDefaults.buttonColors(
                            containerColor = if (selected) DesignTokenColor.colorSemanticBackgroundBrand else DesignTokenColor.colorSemanticBackgroundInfo,
                            contentColor = if (selected) DesignTokenColor.colorSemanticTextInverse else DesignTokenColor.colorSemanticTextHighlight,

                        ),
                    )
                }

                Spacer(modifier = Modifier.height(Spacing.small))

                // The remaining-edits text is shown exactly as passed in. No counting happens
                // here.
                Text(
                    text = remainingEditsLabel,
                    style = CmtFont.bodyExtraSmallRegular.copy(color = DesignTokenColor.colorSemanticTextAltLight),
                    textAlign = TextAlign.Center,
                    modifier = Modifier
                        .fillMaxWidth(),
                )

                Spacer(modifier = Modifier.height(Spacing.small))

                // Save is enabled only when the pick differs from the saved label. For example,
                // with selectedLabel DRIVER, tapping PASSENGER enables it, and tapping DRIVER
                // again disables it. The null check skips the call when nothing is picked. Saving
                // does not hide the sheet, so the caller must change isVisible.
                CmtButton(
                    text = stringResource(R.string.txt_label_driving_dialog_save),
                    onClick = {
                        currentLabel?.let { label ->
                            onSaveRequest(label)
                        }
                    },
                    contentPadding = PaddingValues(0.dp),
                    enabled = currentLabel != selectedLabel,
                    colors = ButtonDefaults.buttonColors(
                        containerColor = DesignTokenColor.colorSemanticBackgroundBrand,
                        contentColor = DesignTokenColor.colorSemanticTextInverse,
                        disabledContainerColor = DesignTokenColor.colorSemanticBackgroundInfo,
                        disabledContentColor = DesignTokenColor.colorSemanticTextAltLight,
                    ),
                )

            }
        },
    )
}

/**
 * Maps each supported label to its option text. Any other label throws IllegalArgumentException
 * naming the label.
 */
@StringRes
private fun ClassificationLabel.toLabelingStringKey(): Int = when (this) {
    ClassificationLabel.DRIVER -> R.string.txt_label_driving_dialog_me
    ClassificationLabel.PASSENGER -> R.string.txt_label_driving_dialog_passenger
    ClassificationLabel.DRIVER_NO_DISTRACTION -> R.string.txt_label_driving_dialog_me_no_disturb
    ClassificationLabel.NOTCAR -> R.string.txt_label_driving_dialog_notme
    else -> throw IllegalArgumentException("Unknown classification label: $this")
}
