/*
 * Draws a thumbs-up and a thumbs-down emoji side by side, each showing its selected drawable when
 * it matches selectedFeedback and reporting taps through its own callback. The caller owns the
 * selection and passes it back in, so this view keeps no state of its own. With hideNotSelected
 * set, the emoji that was not chosen animates out, sliding away from its partner and collapsing
 * its width over 100 ms, so the remaining one ends up alone in the row.
 */
package com.talvario.roadclub.appRating.ui

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.tween
import androidx.compose.animation.expandHorizontally
import androidx.compose.animation.shrinkHorizontally
import androidx.compose.animation.slideInHorizontally
import androidx.compose.animation.slideOutHorizontally
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

import com.talvario.dwdemo.internal.appRating.view.drawAppRatingEmoji
import com.talvario.roadclub.R
import com.talvario.roadclub.appRating.config.RoadClubRating

@Composable
fun RoadClubAppRatingThumbsView(
    modifier: Modifier = Modifier,
    selectedFeedback: RoadClubRating,
    onThumbsUp: () -> Unit,
    onThumbsDown: () -> Unit,
    hideNotSelected: Boolean = false
) {

    // With hideNotSelected false, both flags are true. With it true, only the opposite choice
    // hides: THUMBS_DOWN hides thumbs-up, THUMBS_UP hides thumbs-down, and any other value keeps
    // both visible.
    val showThumbsUp = !hideNotSelected || (selectedFeedback != RoadClubRating.THUMBS_DOWN)
    val showThumbsDown = !hideNotSelected || (selectedFeedback != RoadClubRating.THUMBS_UP)

    // SpaceEvenly redistributes the gaps as either child collapses, so a lone emoji settles toward
    // the middle.
    Row(
        modifier = modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceEvenly
    ) {
        // Enter uses the default animation spec, while exit is pinned to 100 ms, so hiding is
        // faster than reappearing.
        AnimatedVisibility(
            showThumbsUp,
            enter = slideInHorizontally {
                // The offset equals the full width, so thumbs-up starts one width to its right;
                // the exit below uses the negative width, so it leaves to the left.
                it
            } + expandHorizontally(
                expandFrom = Alignment.Start,
            ),
            exit = slideOutHorizontally(
                animationSpec = tween(
                    durationMillis = 100
                )
            ) {
                -it
            } + shrinkHorizontally(
                animationSpec = tween(
                    durationMillis = 100
                ),
                shrinkTowards = Alignment.End
            )
        ) {
            drawAppRatingEmoji(if (selectedFeedback == RoadClubRating.THUMBS_UP) R.drawable.ts_tipsandtraining_threeemoji_thumbsupselected else R.drawable.ts_tipsandtraining_threeemoji_thumbsup, onThumbsUp)
        }

        AnimatedVisibility(
            showThumbsDown,
            enter = slideInHorizontally { it } + expandHorizontally( expandFrom = Alignment.End),
            exit = slideOutHorizontally(
                animationSpec = tween(
                    durationMillis = 100
                )
            ) {
                // A positive full width means thumbs-down both enters from and exits to the right,
                // opposite to thumbs-up's exit.
                it
            } + shrinkHorizontally(
                animationSpec = tween(
                    durationMillis = 100
                ),
                shrinkTowards = Alignment.Start
            )
        ) {
            drawAppRatingEmoji(if (selectedFeedback == RoadClubRating.THUMBS_DOWN) R.drawable.ts_tipsandtraining_threeemoji_thumbsdownselected else R.drawable.ts_tipsandtraining_threeemoji_thumbsdown, onThumbsDown)
        }
    }
}
