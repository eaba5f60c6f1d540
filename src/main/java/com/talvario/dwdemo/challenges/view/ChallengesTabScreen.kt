/*
 * Builds the challenges tab from two view-model flows and one local flag. h2hEnabledState decides
 * whether the segmented control and head-to-head view appear, h2hTabSelected picks the segment,
 * and a non-null h2hDetailsState overlays the popup, whose dismissal clears that same flow.
 */
package com.talvario.dwdemo.challenges.view

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.talvario.cmtbrandconfiguration.api.designToken.ViewMarginSpacing
import com.talvario.cmtui.api.CmtSegmentedControl
import com.talvario.dwdemo.challenges.viewmodel.ChallengesViewModel
import com.talvario.dwdemo.challenges.viewmodel.segmentItems

/**
 * The dashboard's challenges tab. With head-to-head enabled, a segmented control switches between
 * the head-to-head tab (first, and selected at start) and the personal challenges; otherwise only
 * the personal challenges show. Open challenge details show in [ChallengeDetailsPopup].
 */
@Composable
fun ChallengesScreen(viewModel: ChallengesViewModel) {
    val h2hEnabled by viewModel.h2hEnabledState.collectAsStateWithLifecycle()
    val details by viewModel.h2hDetailsState.collectAsStateWithLifecycle()
    // Plain remember: the choice goes back to head-to-head when the screen leaves the composition
    // or the activity is recreated.
    var h2hTabSelected by remember { mutableStateOf(true) }

    Column(modifier = Modifier.fillMaxSize()) {
        if (h2hEnabled) {
            // Index 0 is treated as the head-to-head title, so a tap selects head-to-head exactly
            // when the tapped title equals items[0].
            val items = viewModel.segmentItems(h2hTabSelected, !h2hTabSelected).map { it.title }
            CmtSegmentedControl(
                items = items,
                selected = if (h2hTabSelected) items[0] else items[1],
                onSelect = { h2hTabSelected = it == items[0] },
                modifier = Modifier.padding(ViewMarginSpacing.xxSmall)
            )
        }
        // Checking h2hEnabled again means a true flag left from an earlier enabled state still
        // falls back to the personal view.
        if (h2hEnabled && h2hTabSelected) {
            ChallengesH2hView(viewModel)
        } else {
            ChallengesSegmentPersonalView(viewModel)
        }
    }

    details?.let { (content, joinedAt) ->
        ChallengeDetailsPopup(content = content, joinedAt = joinedAt) {
            // Nulling the flow removes the popup on the next recomposition.
            viewModel.h2hDetailsState.value = null
        }
    }
}
