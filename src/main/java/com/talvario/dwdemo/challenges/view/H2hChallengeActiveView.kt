/*
 * Draws the active head-to-head challenge screen from one H2hChallengeScreenState, layering a road
 * progress indicator under a column that holds the timer at the top and a details button at the
 * bottom. If the state has a message, the button appears in a bottom overlay beneath that text;
 * otherwise it is shown alone. A click passes the state's detailsText to onViewDetailsClicked.
 */
package com.talvario.dwdemo.challenges.view

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.challenges3.H2hChallengeScreenState
import com.talvario.cmtbrandconfiguration.api.designToken.CmtFont
import com.talvario.cmtbrandconfiguration.api.designToken.DesignTokenColor
import com.talvario.cmtbrandconfiguration.api.designToken.Spacing
import com.talvario.cmtui.api.CmtButton
import com.talvario.dwdemo.R
import com.talvario.dwdemo.challenges.view.component.BottomOverlayContent
import com.talvario.dwdemo.challenges.view.component.RoadProgressIndicator
import com.talvario.dwdemo.challenges.view.component.TimerRow

@Composable
fun H2hChallengeActiveView(
    state: H2hChallengeScreenState,
    onViewDetailsClicked: (String) -> Unit
) {
    // Box stacks its children in order, so the indicator is drawn first and the column is drawn on
    // top of it.
    Box(
        modifier = Modifier.fillMaxSize(),
    ) {
        RoadProgressIndicator(
            config = state.indicatorConfig
        )

        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            TimerRow(text = state.timerText)
            // A weight of 1f gives this spacer all the height the column has left, which pushes
            // the message and button down to the bottom edge.
            Spacer(modifier = Modifier.weight(1f))

            // An empty messageText selects the branch that shows only the button, with no overlay.
            if (state.messageText.isNotEmpty()) {
                BottomOverlayContent {
                    Text(
                        text = state.messageText,
                        style = CmtFont.titleRegular,
                        color = DesignTokenColor.colorSemanticTextDefault,
                        textAlign = TextAlign.Center,
                    )
                    Spacer(modifier = Modifier.height(20.dp))
                    // The lambda is remembered with the callback and the whole state as keys. It
                    // is rebuilt whenever either one changes, so a click always sends the current
                    // detailsText.
                    val onClicked = remember(onViewDetailsClicked, state) {
                        { onViewDetailsClicked(state.detailsText) }
                    }
                    ViewDetailsButton(onClicked)
                }
            } else {
                val onClicked = remember(onViewDetailsClicked, state) {
                    { onViewDetailsClicked(state.detailsText) }
                }
                ViewDetailsButton(onClicked)
            }

            Spacer(modifier = Modifier.height(Spacing.small))
        }
    }
}

@Composable
fun ViewDetailsButton(onClicked: () -> Unit) {
    // The button is always enabled, uses zero content padding, and takes its background and text
    // colours from design tokens.
    CmtButton(
        onClick = onClicked,
        enabled = true,
        text = stringResource(R.string.view_details_button_title),
        contentPadding = PaddingValues(0.dp),
        colors = ButtonDefaults.buttonColors(
            containerColor = DesignTokenColor.colorSemanticBackgroundAltLight,
            contentColor = DesignTokenColor.colorSemanticTextHighlight
        )
    )
}
