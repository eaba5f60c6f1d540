/*
 * Shows a title, a wrapping group of toggle labels built from a map of option text to selected
 * flag, and a submit button. The map is owned by the caller: a tap only reports the label's key
 * through onFeedbackSelected, so the caller must flip that entry and recompose for the label to
 * change. Submit is enabled only while at least one option is selected.
 */
package com.talvario.roadclub.appRating.ui

import com.talvario.roadclub.R
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource

import com.talvario.cmtbrandconfiguration.api.designToken.CmtFont
import com.talvario.cmtbrandconfiguration.api.designToken.DesignTokenColor
import com.talvario.cmtbrandconfiguration.api.designToken.ViewMarginSpacing
import com.talvario.cmtui.api.CmtButton
import com.talvario.cmtui.api.LabelButton

@OptIn(ExperimentalLayoutApi::class)
@Composable
fun RoadClubFeedbackView(
    title: String = stringResource(R.string.tellUsMore),
    feedbackOptions: Map<String, Boolean>,
    onFeedbackSelected: (String) -> Unit,
    onFeedbackSubmit: () -> Unit
) {
    Column {
        Text(
            text = title,
            style = CmtFont.bodyLarge,
            color = DesignTokenColor.colorSemanticTextDefault
        )

        Spacer(modifier = Modifier.height(ViewMarginSpacing.medium))

        // At most three labels share a row, so seven options give rows of 3, 3 and 1; narrow
        // screens may wrap sooner.
        FlowRow(modifier = Modifier.fillMaxWidth(), maxItemsInEachRow = 3) {
            // Labels appear in the map's iteration order; an empty map shows no labels.
            feedbackOptions.forEach {
                // Both the selected flag and the brand-versus-info colour pair come from the same
                // map value, so they always agree.
                LabelButton(modifier = Modifier.padding(end = ViewMarginSpacing.xxSmall),
                    text = it.key,
                    onClick = {
                        onFeedbackSelected(it.key)
                    },
                    selected =  it.value,
                    colors = ButtonDefaults.buttonColors(
                        containerColor = if (it.value) DesignTokenColor.colorSemanticBackgroundBrand else DesignTokenColor.colorSemanticBackgroundInfo,
                        contentColor = if (it.value) DesignTokenColor.colorSemanticTextInverse else DesignTokenColor.colorSemanticTextHighlight
                    ))
            }
        }

        CmtButton(modifier = Modifier.padding(top = ViewMarginSpacing.small),
            text = stringResource(R.string.submit),
            colors = ButtonDefaults.buttonColors(
                containerColor = DesignTokenColor.colorSemanticBackgroundBrand,
                disabledContainerColor = DesignTokenColor.colorSemanticBackgroundInfo,
                contentColor = DesignTokenColor.colorSemanticTextInverse,
                disabledContentColor = DesignTokenColor.colorSemanticTextAltLight),
            enabled = feedbackOptions.containsValue(true),
            onClick = onFeedbackSubmit)
    }

}
