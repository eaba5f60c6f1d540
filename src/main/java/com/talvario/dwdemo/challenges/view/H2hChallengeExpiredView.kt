/*
 * Builds the expired head-to-head challenge screen, with a road progress graphic behind a column
 * that has a finished timer row at the top and a result panel with a replay button at the bottom.
 * All scores and texts are fixed, so the screen takes no input. A separate ColumnScope lambda
 * holds a title and a body text from raw resource ids.
 */
package com.talvario.dwdemo.challenges.view

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.talvario.cmtbrandconfiguration.api.designToken.CmtFont
import com.talvario.cmtbrandconfiguration.api.designToken.DesignTokenColor
import com.talvario.cmtbrandconfiguration.api.designToken.Spacing
import com.talvario.cmtui.api.CmtButton
import com.talvario.dwdemo.R
import com.talvario.dwdemo.challenges.view.component.BottomOverlayContent
import com.talvario.dwdemo.challenges.view.component.RoadProgressIndicator
import com.talvario.dwdemo.challenges.view.component.RoadProgressIndicatorConfig
import com.talvario.dwdemo.challenges.view.component.TimerRow
import java.util.Locale

/**
 * The ColumnScope receiver means this can only run inside a Column, where it emits a large title,
 * a small gap, a padded centered body and a medium gap, leaving the caller to place what follows.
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

@Composable
fun H2hChallengeExpiredView() {
    // Box draws its children in order, so the road indicator is drawn first and the column is
    // drawn over it.
    Box(
        modifier = Modifier.fillMaxSize(),
    ) {
        // The scores are hard-coded at 97 for the user and 82 for the opponent, with animation
        // off, and the track color is an opaque ARGB literal rather than a token.
        RoadProgressIndicator(
            config = RoadProgressIndicatorConfig(
                userScore = 97,
                animateScores = false,
                npcScore = 82,
                userProgressColor = DesignTokenColor.colorSemanticIconAltLight,
                progressColor = Color(0xFF3C394F),
            )
        )

        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The label is uppercased with Locale.ROOT so the result does not depend on device
            // language rules such as the Turkish dotted i. The background is the medium icon color
            // at 20 percent alpha.
            TimerRow(
                icon = R.drawable.ic_checkered_flag_finished,
                text = stringResource(R.string.finished_label)
                    .uppercase(Locale.ROOT),
                textColor = DesignTokenColor.colorSemanticTextAltLight,
                backgroundColor = DesignTokenColor.colorSemanticIconAltMedium.copy(alpha = 0.2f),
            )
            // Weight 1 makes this spacer take all the remaining height, which pushes the overlay
            // panel to the bottom while the timer row stays at the top.
            Spacer(modifier = Modifier.weight(1f))

            BottomOverlayContent {
                Text(
                    stringResource(R.string.oops_you_didnt_beat_opponent),
                    style = CmtFont.titleRegular,
                    color = DesignTokenColor.colorSemanticTextDefault,
                    textAlign = TextAlign.Center,
                )
                Spacer(Modifier.height(Spacing.xSmall))
                Text(
                    stringResource(R.string.driver_type_wild_card),
                    style = CmtFont.bodyRegular,
                    color = DesignTokenColor.colorSemanticTextAltLight,
                    textAlign = TextAlign.Center,
                )
                Spacer(modifier = Modifier.height(20.dp))
                renderReplayButton()
            }
        }
    }
}

@Composable
private fun renderReplayButton() {
    // The copy call takes containerColor and then contentColor by position, giving an alt-light
    // background with highlight text. Zero content padding leaves the spacing to the outer xSmall
    // padding.
    CmtButton(
        onClick = { },
        enabled = true,
        text = stringResource(R.string.replay_button_label),
        contentPadding = PaddingValues(0.dp),
        modifier = Modifier.padding(Spacing.xSmall),
        colors = ButtonDefaults.buttonColors().copy(
            DesignTokenColor.colorSemanticBackgroundAltLight,
            DesignTokenColor.colorSemanticTextHighlight
        ),
    )
}
