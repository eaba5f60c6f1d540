package com.talvario.dwdemo.challenges.view

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import com.talvario.cmtbrandconfiguration.api.designToken.CmtFont
import com.talvario.cmtbrandconfiguration.api.designToken.DesignTokenColor
import com.talvario.cmtbrandconfiguration.api.designToken.Spacing

/**
 * The ColumnScope receiver means this runs inside the caller's Column, which sets the alignment.
 * Only the body text adds medium side padding and centers its lines. The trailing medium spacer
 * keeps a gap before whatever the column places next.
 */
internal val h2hChallengeExpiredView: @Composable ColumnScope.() -> Unit = {
  Text(
      text = stringResource(2131820647),
      style = CmtFont.titleLarge,
      color = DesignTokenColor.colorSemanticTextDefault)
  Spacer(modifier = Modifier.height(Spacing.small))
  Text(
      text = stringResource(2131820648),
      modifier =
          Modifier.padding(
              horizontal = Spacing.medium,
          ),
      style = CmtFont.bodyLarge,
      color = DesignTokenColor.colorSemanticTextDefault,
      textAlign = TextAlign.Center)
  Spacer(modifier = Modifier.height(Spacing.medium))
}
