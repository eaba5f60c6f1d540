/*
 * Shows a centered notice when no challenge is available, made of a badge, a title and a body line
 * from raw resource ids. They are stacked in a full-size column with 40 dp side padding.
 */
package com.talvario.dwdemo.challenges.view

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.talvario.cmtbrandconfiguration.api.designToken.CmtFont
import com.talvario.cmtbrandconfiguration.api.designToken.DesignTokenColor
import com.talvario.cmtbrandconfiguration.api.designToken.Spacing
import com.talvario.dwdemo.challenges.view.component.Badge

@Composable
fun ChallengesUnavailableView() {
  Column(
      modifier = Modifier.fillMaxSize().padding(horizontal = 40.dp),
      horizontalAlignment = Alignment.CenterHorizontally) {
        // This spacer and the bottom one share the leftover height 1 to 5, so the content sits one
        // sixth down the free space; with 600 dp free, 100 dp is above and 500 dp below.
        Spacer(modifier = Modifier.weight(1f))
        Badge(2131230945)
        Spacer(modifier = Modifier.height(40.dp))
        // The title and body are both center-aligned so that wrapped lines stay centered within
        // the padded width.
        Text(
            stringResource(2131820666),
            style = CmtFont.titleRegular,
            color = DesignTokenColor.colorSemanticTextDefault,
            textAlign = TextAlign.Center)
        Spacer(modifier = Modifier.height(Spacing.medium))
        Text(
            stringResource(2131820665),
            style = CmtFont.bodyLarge,
            color = DesignTokenColor.colorSemanticTextDefault,
            textAlign = TextAlign.Center)
        Spacer(modifier = Modifier.weight(5f))
      }
}
