/*
 * Shows a debug screen whose only action is a button that calls upload on the logger held by a
 * Hilt-provided LoggingViewModel. The screen scaffold supplies the title and the inner padding
 * that the scrollable content column uses.
 */
package com.talvario.dwdemo.debugMenu.ui

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.hilt.navigation.compose.hiltViewModel
import com.talvario.cmtbrandconfiguration.api.designToken.Spacing
import com.talvario.cmtbrandconfiguration.api.designToken.ViewMarginSpacing
import com.talvario.cmtui.api.CmtButton
import com.talvario.cmtui.api.screen.CmtAppScreen
import com.talvario.cmtui.api.screen.DwAppScreenConfig
import com.talvario.dwdemo.R
import app.logging.LoggingViewModel

@Composable
fun DebugScreen(
  viewModel: LoggingViewModel = hiltViewModel(),
) {
  // Remembered so the scroll position survives recompositions.
  val scrollState = rememberScrollState()
  CmtAppScreen(
    config = DwAppScreenConfig(
      title = stringResource(R.string.cmt_debug_logging_header),
    ),
  ) {
    // The scaffold's inner padding is applied before the horizontal margin, and scrolling is added
    // after both, so the content scrolls inside the padded area.
    Column(
      modifier = Modifier
        .padding(it)
        .padding(horizontal = ViewMarginSpacing.medium)
        .verticalScroll(scrollState),
    ) {
      Spacer(Modifier.height(Spacing.medium))
      // The button is always enabled, so each tap calls upload again.
      CmtButton(
        onClick = { viewModel.logger.upload() },
        enabled = true,
        text = stringResource(com.talvario.cmtui.api.R.string.cmt_bugs_and_feedback_submit_button),
      )
    }
  }
}
