/*
 * Renders a challenge that has run out: an expired banner, the challenge title, an inactive
 * progress graph and a closing message, stacked from the top and centred horizontally. Everything
 * shown comes from ChallengeScreenState and string resources, and the function holds no state of
 * its own. isTimeBased chooses between a ring graph and a segmented graph, and both are drawn with
 * active set to false.
 */
package com.talvario.dwdemo.challenges.view

import app.challenges3.ChallengeScreenState

import androidx.compose.foundation.layout.Arrangement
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
import com.talvario.dwdemo.R
import com.talvario.dwdemo.challenges.view.component.RingGraph
import com.talvario.dwdemo.challenges.view.component.SegmentedGraph
import com.talvario.dwdemo.challenges.view.component.TimerRow

import java.util.Locale

/**
 * Draw the view for showing an expired challenge
 */
@Composable
fun ChallengesExpiredView(state: ChallengeScreenState) {
    // The column fills the available space and stacks its children from the top, so the fixed
    // spacers, not the leftover height, set the gaps between items.
    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The expired label is upper-cased with Locale.ROOT so the result does not depend on the
        // device locale's casing rules, and the background is the icon colour at 20% opacity.
        TimerRow(
            icon = R.drawable.baseline_notifications_off_24,
            text = stringResource(R.string.expired).uppercase(Locale.ROOT),
            textColor = DesignTokenColor.colorSemanticTextAltLight,
            backgroundColor = DesignTokenColor.colorSemanticIconAltMedium.copy(alpha = 0.2f)
        )
        Spacer(Modifier.height(Spacing.large))
        Text(
            text = state.title,
            style = CmtFont.titleRegular,
            color = DesignTokenColor.colorSemanticTextDefault,
            textAlign = TextAlign.Center
        )
        Spacer(Modifier.height(40.dp))
        if (state.isTimeBased) {
            // Passing maxValue as value draws the ring at its maximum, so a maxValue of 30 gives a
            // value of 30 out of 30.
            RingGraph(
                icon = state.icon,
                active = false,
                progressDirection = state.progressDirection,
                maxValue = state.maxValue,
                value = state.maxValue
            )
        } else {
            // Here value is fixed at 0 while isCountdown and isFailed come from the state, so
            // those two flags decide how the segments look.
            SegmentedGraph(
                icon = state.icon,
                active = false,
                progressDirection = state.progressDirection,
                isCountdown = state.isSegmentedCountdown,
                isFailed = state.isFailed,
                value = 0,
                maxValue = state.maxValue
            )
        }
        Spacer(Modifier.height(40.dp))
        Text(
            text = stringResource(R.string.check_back_soon_new_competitions_each_day),
            style = CmtFont.bodyLarge,
            color = DesignTokenColor.colorSemanticTextDefault,
            textAlign = TextAlign.Center,
            modifier = Modifier.padding(horizontal = Spacing.large)
        )
    }
}
