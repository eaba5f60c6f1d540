/*
 * Builds the two segment tabs, head-to-head first and then challenges, each labelled from
 * resources and marked selected by its own flag.
 */
package com.talvario.dwdemo.challenges.viewmodel

import com.talvario.cmtui.api.SegmentItem
import com.talvario.dwdemo.R

internal fun ChallengesViewModel.segmentItems(
    h2hTabSelected: Boolean,
    challengesTabSelected: Boolean
) = listOf(
    SegmentItem(title = resourceProvider.getString(R.string.h2h_tab), h2hTabSelected),

    SegmentItem(
        title = resourceProvider.getString(R.string.segment_tab_challenges),
        challengesTabSelected
    )
)
