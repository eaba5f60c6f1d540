/*
 * Lays out the start and end range labels in one row, both in the same emphasized extra-small
 * style and default text colour.
 */
package com.talvario.cmtui.api.dashboard.discount.discountArcProgress

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

import com.talvario.cmtbrandconfiguration.api.designToken.CmtFont
import com.talvario.cmtbrandconfiguration.api.designToken.DesignTokenColor

@Composable
fun DrawTextBelowArcProgressBar(
    startText: String,
    endText: String
) {

    Row(
        modifier = Modifier,
    ) {
        Text(
            text = startText,
            style = CmtFont.bodyExtraSmallEmphasized.copy(color = DesignTokenColor.colorSemanticTextDefault)
        )
        // The weighted spacer takes whatever width is left after both texts. This pushes endText
        // to the right end of the width the parent allows.
        Spacer(modifier = Modifier.weight(1f))
        Text(
            text = endText,
            style = CmtFont.bodyExtraSmallEmphasized.copy(color = DesignTokenColor.colorSemanticTextDefault)
        )
    }
}
