/*
 * Renders the on-ramp progress as three stacked, horizontally centered items spanning the full
 * width.
 */
package com.talvario.dwdemo.onRamp.view

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.talvario.cmtbrandconfiguration.api.designToken.CmtFont
import com.talvario.cmtbrandconfiguration.api.designToken.DesignTokenColor

/** The on-ramp target as a progress bar ([percent] of 100) over the reward it earns. */
@Composable
fun RewardProgress(currencySymbol: String, percent: Int, value: Int) {
    Column(modifier = Modifier.fillMaxWidth(), horizontalAlignment = Alignment.CenterHorizontally) {
        Text(text = "$percent", style = CmtFont.titleXXL, color = DesignTokenColor.colorSemanticTextDefault)
        // Maps percent to the 0..1 fraction the indicator takes, e.g. 45 becomes 0.45. Dividing by
        // 100f keeps this from truncating to 0 as integer division would.
        LinearProgressIndicator(progress = { percent / 100f }, modifier = Modifier.fillMaxWidth())
        // The symbol is prepended with no space, so "$" and 25 render as "$25".
        Text(text = "$currencySymbol$value", style = CmtFont.titleRegular, color = DesignTokenColor.colorSemanticTextDefault)
    }
}
