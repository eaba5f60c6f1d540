/*
 * Builds the header of a trip details sheet. It shows a classification label, an expand/collapse
 * button for driver trips only, then the route, date and distance-and-duration lines, with a badge
 * for perfect trips. topSheetContent emits its children straight into the caller's layout, so how
 * they stack depends on that parent. The expand button connects two paths that both depend on
 * isExpanded. A click launches expandOrCollapse on the sheet state and then calls onExpandClick,
 * while a LaunchedEffect keyed on isExpanded runs rotate to turn the chevron. The caller owns
 * isExpanded and must pass the new value back in for the icon to turn.
 */
package com.talvario.cmttrips.api.tripDetails.ui

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.BottomSheetScaffoldState
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.IconButtonColors
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import classification.isAnyDriver
import com.talvario.cmtbrandconfiguration.api.designToken.CmtFont
import com.talvario.cmtbrandconfiguration.api.designToken.DesignTokenColor
import com.talvario.cmtbrandconfiguration.api.designToken.Spacing
import com.talvario.cmttrips.R
import com.talvario.cmtui.api.LabelButton
import com.talvario.cmtutility.api.utils.extensions.translate
import kotlinx.coroutines.launch

/**
 * Does nothing when sheetState or its bottomSheetState is null, because both calls go through safe
 * calls; otherwise it picks f() when isExpanded is true and b() when it is false.
 */
suspend fun expandOrCollapse(sheetState: BottomSheetScaffoldState?, isExpanded: Boolean) {
    when (isExpanded) {
        true -> sheetState?.bottomSheetState?.f()
        else -> sheetState?.bottomSheetState?.b()
    }
}

/**
 * Targets 180 degrees when expanded and 0 when collapsed, over 400 ms. A new animateTo on the same
 * Animatable cancels one still running, so quick toggles turn from the current angle instead of
 * jumping.
 */
suspend fun rotate(animatable: Animatable<Float, AnimationVector1D>, isExpanded: Boolean) {
    animatable.animateTo(
        if (isExpanded) 180f else 0f,
        animationSpec = tween(
            durationMillis = 400
        )
    )
}

@Composable
internal fun topSheetContent(
    isExpanded: Boolean,
    state: TripDetailsScreenState,
    strings: Map<String, String>,
    onExpandClick: () -> Unit,
    onTripLabelClick: () -> Unit,
    sheetState: BottomSheetScaffoldState? = null
) {
    val coroutineScope = rememberCoroutineScope()

    // Remembered so the angle survives recomposition. It starts at 0, so if the first isExpanded
    // is true the icon animates up to 180 when it first appears.
    val animatableRotation = remember { Animatable(0f) }
    // Each change of isExpanded cancels the running effect coroutine and starts a new rotation
    // toward the matching angle.
    LaunchedEffect(isExpanded) {
        rotate(animatableRotation, isExpanded)
    }

    // A null transportationMode makes let yield null, which falls to the else branch. Only a
    // driver mode gets the smaller xSmall gap; null and non-driver modes get large.
    Spacer(modifier = Modifier.height(
        when (state.transportationMode?.let { it.isAnyDriver().toString() }) {
            "true" -> Spacing.xSmall
            else -> Spacing.large
        }
    ))
    Row(modifier = Modifier, verticalAlignment = Alignment.CenterVertically) {
         LabelButton(
            labelData = state.classification,
            onClick = onTripLabelClick,
            enabled = true,
            alignEnd = true,
            icon = painterResource(id = R.drawable.cmttrips_ic_chevron)
        )

        // The weighted spacer takes the leftover width, which pushes the expand button to the end
        // of the row.
        Spacer(
            modifier = Modifier.weight(
                1f,
                fill = true
            )
        )

        // Uses the same string check as the top spacer, so the button appears exactly when the
        // small gap is used.
        when (state.transportationMode?.let { it.isAnyDriver().toString() }) {
            "true" -> {
                IconButton(
                    onClick = {
                        coroutineScope.launch {
                            // The lambda captures isExpanded from the composition that built it,
                            // so the sheet call sees the state from before onExpandClick runs.
                            expandOrCollapse(sheetState, isExpanded)
                        }
                        onExpandClick()
                    },
                    modifier = Modifier
                        .background(
                            color = DesignTokenColor.colorSemanticBackgroundAltLight,
                            shape = RoundedCornerShape(Spacing.medium)
                        )
                        .width(34.dp)
                        .height(34.dp),
                    enabled = true,
                    colors = IconButtonColors(
                        containerColor = DesignTokenColor.colorSemanticBackgroundAltLight,
                        contentColor = DesignTokenColor.colorSemanticIconHighlight,
                        disabledContainerColor = DesignTokenColor.colorSemanticBackgroundAltLight,
                        disabledContentColor = DesignTokenColor.colorSemanticIconHighlight
                    )
                ) {
                    // Reading animatableRotation.value here makes this recompose on each animation
                    // frame, so the icon follows the rotation as it runs.
                    Icon(
                        painter = painterResource(id = 2131230857),
                        contentDescription = null,
                        modifier = Modifier.rotate(
                            animatableRotation.value
                        )
                    )
                }
            }

            else -> Unit
        }
    }
    Spacer(
        modifier = Modifier.height(
            Spacing.xxxSmall
        )
    )
    Row(
        modifier = Modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        Text(
            text = state.route,
            color = DesignTokenColor.colorSemanticTextDefault,
            style = CmtFont.bodyLargeEmphasized
        )
    }
    Spacer(
        modifier = Modifier.height(
            Spacing.xxxSmall
        )
    )
    Row(
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
        modifier = Modifier
    ) {

        Text(
            text = state.date,
            color = DesignTokenColor.colorSemanticTextDefault,
            style = CmtFont.bodySmall
        )

    }
    Spacer(
        modifier = Modifier.height(
            Spacing.xxxSmall
        )
    )
    Row(
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
        modifier = Modifier
    ) {
        Text(
            text = state.distanceAndDuration,
            color = DesignTokenColor.colorSemanticTextAltMedium,
            style = CmtFont.bodySmall
        )

        // Pushes the perfect-trip badge to the right edge; when there is no badge, it just fills
        // the rest of the row.
        Spacer(
            modifier = Modifier.weight(
                1f,
                fill = true
            )
        )
        // The trophy, the gap and the translated label show only when isPerfectTrip is true. There
        // is no else branch, so other trips show only the distance text.
        when {
            (state.isPerfectTrip) -> {
                Image(
                    painter = painterResource(id = R.drawable.cmttrips_ic_trophy),
                    contentDescription = ""
                )
                Spacer(
                    modifier = Modifier.width(
                        Spacing.xxxSmall
                    )
                )
                Text(
                    text = strings.translate("trip_detail_perfect_score"),
                    color = DesignTokenColor.colorSemanticTextHighlight,
                    style = CmtFont.labelXSmall
                )
            }
        }

    }
    Spacer(
        modifier = Modifier.width(
            Spacing.xSmall
        )
    )
}
