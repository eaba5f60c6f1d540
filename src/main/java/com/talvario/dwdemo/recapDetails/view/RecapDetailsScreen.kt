/*
 * Renders a weekly driving recap. RecapDetailsScreen collects the view model's nullable recap
 * state, starts one fetch, logs an analytics event on every resume, and passes any non-null state
 * to RecapDetailsScreenContent. Until the state arrives, it draws only an empty background box.
 * The content lays out, from top to bottom: a title; a score graph beside three point-loss chips
 * built with ScoreBreakdownChip; an optional subtitle and description; then either one
 * miles-and-trips panel when hasReward is true, or two SmallCard tiles for miles and rewards; and
 * last, a button that forwards to the view model's trips callback.
 */
package com.talvario.dwdemo.recapDetails.view

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.material3.VerticalDivider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.collectAsStateWithLifecycle

import com.talvario.cmtbrandconfiguration.api.designToken.CmtFont
import com.talvario.cmtbrandconfiguration.api.designToken.DesignTokenColor
import com.talvario.cmtbrandconfiguration.api.designToken.ShapeBorderRadius
import com.talvario.cmtbrandconfiguration.api.designToken.Spacing
import com.talvario.cmtbrandconfiguration.api.designToken.ViewMarginSpacing
import com.talvario.cmtfoundation.api.common.lifecycle.ComposableLifecycle
import com.talvario.cmttrips.api.util.fromKmToMilesCorrected
import com.talvario.cmtui.api.CmtButton
import com.talvario.cmtui.api.CmtHtmlText
import com.talvario.cmtui.api.screen.CmtAppScreen
import com.talvario.cmtui.api.screen.DwAppScreenConfig
import com.talvario.cmtutility.internal.analytics.model.Event
import com.talvario.dwdemo.R
import com.talvario.dwdemo.myDriving.view.ScoreGraph
import com.talvario.dwdemo.recapDetails.viewmodel.RecapDetailsViewModel

import app.navigation.items.dollarPrefix
import app.navigation.items.percentPrefix
import recap.RecapViewState
import app.weekly.DateRanges

/**
 * Binds the view model to the stateless content. The default argument resolves a Hilt view model,
 * and callers may pass their own instance instead.
 */
@Composable
fun RecapDetailsScreen(
    viewModel: RecapDetailsViewModel = hiltViewModel(),
) {
    // collectAsStateWithLifecycle collects only while the lifecycle is at least STARTED, which is
    // its default. The delegated property reads the latest value on each recomposition. The value
    // is nullable, and the let/elvis below handles that.
    val recapState by viewModel.recap.collectAsStateWithLifecycle()

    // ComposableLifecycle delivers lifecycle events to this callback. Only ON_RESUME is acted on;
    // every other event falls into the empty else branch.
    ComposableLifecycle { _, event ->
        when (event) {
            Lifecycle.Event.ON_RESUME -> {
                // Logging on resume means each return to the foreground produces another event.
                // The fetch below, by contrast, runs once per entry into composition.
                viewModel.analytics.log(Event("Weekly Recap"))
            }

            else -> {}
        }
    }

    // A Unit key means the effect starts when the composable enters the composition and is not
    // restarted on recomposition. It is cancelled if the screen leaves the composition and starts
    // again if it re-enters.
    LaunchedEffect(Unit) {
        viewModel.fetchRecap()
    }

    // RecapDetailsScreenContent returns Unit, which is non-null, so the let yields a value and the
    // elvis branch runs only when recapState is null. In that case a full-size box in the default
    // background colour fills the screen while the fetch is pending.
    recapState?.let { recap ->
        RecapDetailsScreenContent(
            recap = recap,
            onViewTripsButtonClicked = viewModel::onViewTripsButtonClicked,
        )
    }
        ?: Box(
            modifier = Modifier
                .fillMaxSize()
                .background(color = DesignTokenColor.colorSemanticBackgroundDefault)
        )
}

/**
 * Holds no remembered state. Everything shown comes from recap, and the single user action is
 * reported through onViewTripsButtonClicked.
 */
@Composable
fun RecapDetailsScreenContent(
    recap: RecapViewState,
    onViewTripsButtonClicked: () -> Unit,
) {
    // The bar title comes from DateRanges.formatWeekRange applied to recap.item.startDate. The
    // scaffold padding is applied before the screen margins, so the margins add to whatever insets
    // CmtAppScreen reports.
    CmtAppScreen(
        config = DwAppScreenConfig(title = DateRanges.formatWeekRange(startDate = recap.item.startDate)),
    ) { paddingValues ->
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(paddingValues)
                .padding(
                    start = ViewMarginSpacing.large,
                    end = ViewMarginSpacing.large,
                    top = ViewMarginSpacing.small,
                ),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Text(
                text = recap.title,
                style = CmtFont.titleLarge,
                color = DesignTokenColor.colorSemanticTextDefault,
            )
            Spacer(modifier = Modifier.height(Spacing.large))
            // The graph box and the chip column each take weight 1f, so they split the row width
            // evenly after the xxSmall spacer. Once weighted children fill the row, no space is
            // left for SpaceEvenly to distribute.
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceEvenly,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // The box is as wide as its weight share and as tall as the 154.dp graph.
                // CircleShape rounds each corner by half the shorter side, so the backdrop is a
                // circle when those sizes match and a pill otherwise.
                Box(
                    modifier = Modifier
                        .weight(1f)
                        .background(
                            color = DesignTokenColor.colorSemanticBackgroundAltLight,
                            shape = CircleShape,
                        ),
                    contentAlignment = Alignment.Center,
                ) {
                    // The arc width and font size are fixed literals and do not depend on
                    // recap data.
                    ScoreGraph(
                        modifier = Modifier.size(154.dp),
                        arcWidth = 12.dp,
                        fontSize = 60,
                        overallScore = recap.item.overallScore,
                        brakePointLoss = recap.item.brakePointLoss,
                        distractionPointLoss = recap.item.distractionPointLoss,
                        speedingPointLoss = recap.item.speedingPointLoss,
                    )
                }

                Spacer(modifier = Modifier.width(Spacing.xxSmall))
                Column(
                    modifier = Modifier.weight(1f),
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    Text(
                        text = stringResource(R.string.ic_recap_car),
                        style = CmtFont.bodyRegularEmphasized,
                        color = DesignTokenColor.colorSemanticTextDefault,
                    )

                    Spacer(modifier = Modifier.height(Spacing.xSmall))
                    // When recap.highlighted is true, all three chips share the highlight icon
                    // colour and the default text colour. When it is false, each chip uses its
                    // category token for both icon and label. Example: highlighted = false gives
                    // colorBraking for both the brake icon and its caption.
                    val brakeLossColor =
                        if (recap.highlighted) DesignTokenColor.colorSemanticIconHighlight else DesignTokenColor.colorBraking
                    val brakeLossCaptionColor =
                        if (recap.highlighted) DesignTokenColor.colorSemanticTextDefault else DesignTokenColor.colorBraking
                    // stringResource with an extra argument formats the resource with that
                    // argument, so the label embeds recap.pointLosses.brakeLoss.
                    ScoreBreakdownChip(
                        iconRes = R.drawable.ic_recap_break_loss,
                        iconColor = brakeLossColor,
                        label = stringResource(
                            R.string.ic_recap_brake,
                            recap.pointLosses.brakeLoss
                        ),
                        labelColor = brakeLossCaptionColor,
                    )
                    Spacer(modifier = Modifier.height(Spacing.xSmall))
                    // Same highlighted/category rule as the brake chip, using colorDistraction as
                    // the category token.
                    val distractionLossColor =
                        if (recap.highlighted) DesignTokenColor.colorSemanticIconHighlight else DesignTokenColor.colorDistraction
                    val distractionLossCaptionColor =
                        if (recap.highlighted) DesignTokenColor.colorSemanticTextDefault else DesignTokenColor.colorDistraction
                    ScoreBreakdownChip(
                        iconRes = R.drawable.ic_recap_distraction_loss,
                        iconColor = distractionLossColor,
                        label = stringResource(
                            R.string.ic_recap_brake,
                            recap.pointLosses.distractionLoss
                        ),
                        labelColor = distractionLossCaptionColor,
                    )
                    Spacer(modifier = Modifier.height(Spacing.xSmall))
                    // Same highlighted/category rule again, using colorSpeeding as the category
                    // token.
                    val speedingLossColor =
                        if (recap.highlighted) DesignTokenColor.colorSemanticIconHighlight else DesignTokenColor.colorSpeeding
                    val speedingLossCaptionColor =
                        if (recap.highlighted) DesignTokenColor.colorSemanticTextDefault else DesignTokenColor.colorSpeeding
                    ScoreBreakdownChip(
                        iconRes = R.drawable.ic_recap_speeding_loss,
                        iconColor = speedingLossColor,
                        label = stringResource(
                            R.string.ic_recap_brake,
                            recap.pointLosses.speedingLoss
                        ),
                        labelColor = speedingLossCaptionColor,
                    )
                }
            }
            // Each optional block brings its own spacer inside the if, so an empty subtitle leaves
            // no gap behind.
            if (recap.subtitle.isNotEmpty()) {
                Spacer(modifier = Modifier.height(Spacing.medium))
                Text(
                    text = recap.subtitle,
                    modifier = Modifier.fillMaxWidth(fraction = 1f),
                    style = CmtFont.titleRegular,
                    color = if (recap.highlighted) {
                        DesignTokenColor.colorSemanticTextHighlight
                    } else {
                        DesignTokenColor.colorSemanticTextDefault
                    },
                )
            }

            // Same pattern as the subtitle: an empty description adds neither text nor spacing.
            if (recap.description.isNotEmpty()) {
                Spacer(modifier = Modifier.height(Spacing.xxSmall))
                // The description is passed to CmtHtmlText rather than Text, so its markup is left
                // for that component to render.
                CmtHtmlText(
                    text = recap.description,
                    modifier = Modifier.fillMaxWidth(fraction = 1f),
                    style = CmtFont.bodyRegular.copy(
                        color = DesignTokenColor.colorSemanticTextDefault,
                    ),
                )
            }
            Spacer(modifier = Modifier.height(height = Spacing.medium))

            // Built once here and reused by both branches below. Only font size and weight are
            // copied from the type tokens, so the colour comes from the colour parameter of
            // whichever Text displays it.
            val milesDriven = buildAnnotatedString {
                withStyle(
                    style = SpanStyle(
                        fontSize = CmtFont.titleXLarge.fontSize,
                        fontWeight = CmtFont.titleXLarge.fontWeight,
                    )
                ) {
                    // toInt truncates toward zero after the kilometre-to-mile conversion. For
                    // example, a converted value of 12.9 is shown as "12".
                    append(fromKmToMilesCorrected(recap.item.distanceInKm).toInt().toString())
                }
                withStyle(
                    style = SpanStyle(
                        fontSize = CmtFont.titleMediumEmphasized.fontSize,
                        fontWeight = CmtFont.titleMediumEmphasized.fontWeight,
                    )
                ) {
                    // Calling stringResource inside the builder works because buildAnnotatedString
                    // is inline, so the call runs in this composable's scope. The leading space
                    // separates the unit from the number.
                    append(" ${stringResource(R.string.recap_miles_unit_text)}")
                }
            }


            // hasReward true shows one wide panel with miles and trips side by side. Otherwise,
            // two half-width SmallCards show miles and rewards.
            if (recap.hasReward) {
                // The height is fixed at 139.dp with 20.dp of vertical padding, so the inner
                // content has 99.dp of vertical room.
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(height = 139.dp)
                        .background(
                            color = DesignTokenColor.colorSemanticBackgroundAltLight,
                            shape = RoundedCornerShape(ShapeBorderRadius.large)
                        )
                        .padding(horizontal = ViewMarginSpacing.small, vertical = 20.dp),
                ) {
                    Text(
                        text = stringResource(R.string.recap_miles_title),
                        style = CmtFont.bodyRegularEmphasized,
                        color = DesignTokenColor.colorSemanticTextDefault,
                    )
                    Spacer(modifier = Modifier.height(height = Spacing.small))
                    // Bottom alignment lines up the two 48.dp value texts with the foot of the
                    // 56.dp divider that sits between them.
                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        verticalAlignment = Alignment.Bottom,
                    ) {
                        Text(
                            text = milesDriven,
                            modifier = Modifier
                                .height(48.dp)
                                .weight(1f),
                            color = DesignTokenColor.colorSemanticTextDefault,
                        )
                        VerticalDivider(
                            modifier = Modifier.height(height = 56.dp),
                            thickness = 1.dp,
                            color = DesignTokenColor.colorSemanticSeparatorDefault,
                        )

                        // Uses the same two-span layout as milesDriven, but with the trip count as
                        // the number.
                        val tripsAmount = buildAnnotatedString {
                            withStyle(
                                style = SpanStyle(
                                    fontSize = CmtFont.titleXLarge.fontSize,
                                    fontWeight = CmtFont.titleXLarge.fontWeight,
                                )
                            ) {
                                append(recap.item.tripCount.toString())
                            }
                            withStyle(
                                style = SpanStyle(
                                    fontSize = CmtFont.titleMediumEmphasized.fontSize,
                                    fontWeight = CmtFont.titleMediumEmphasized.fontWeight,
                                )
                            ) {
                                // This overload of pluralStringResource only selects the quantity
                                // form and passes no format arguments. For example, tripCount 1
                                // picks the "one" form and 3 picks "other" in English.
                                append(" ${pluralStringResource(R.plurals.recap_trips_unit, recap.item.tripCount)}")
                            }
                        }

                        Text(
                            text = tripsAmount,
                            modifier = Modifier
                                .height(48.dp)
                                .weight(1f)
                                .padding(start = Spacing.small),
                            color = DesignTokenColor.colorSemanticTextDefault,
                        )
                    }
                }
            } else {
                Row(
                    modifier = Modifier.fillMaxWidth(),
                ) {
                    // tripCount is passed twice. The first picks the plural form and the second
                    // fills the resource's format placeholder.
                    SmallCard(
                        title = stringResource(R.string.recap_miles_title),
                        caption = pluralStringResource(
                            R.plurals.recap_miles_caption,
                            recap.item.tripCount,
                            recap.item.tripCount
                        ),
                        modifier = Modifier.weight(1f),
                        value = {
                            Text(
                                text = milesDriven,
                                modifier = Modifier.height(48.dp),
                                color = DesignTokenColor.colorSemanticTextDefault,
                            )
                        },
                    )
                    Spacer(modifier = Modifier.width(Spacing.xSmall))
                    // The value slot is supplied only when rewardAmount is greater than 0.
                    // Otherwise it is null, and SmallCard pushes the caption to the bottom and
                    // lets it wrap to four lines.
                    SmallCard(
                        title = stringResource(R.string.recap_rewards_title),
                        caption = recap.rewardCaption,
                        modifier = Modifier.weight(1f),
                        value = if (recap.item.rewardAmount > 0) {
                            {
                                // headline is destructured into amount and symbol. The symbol is
                                // rendered twice: through dollarPrefix before the amount and
                                // through percentPrefix after it. What each prints for a given
                                // symbol is decided by those extension functions.
                                val (amount, symbol) = recap.headline
                                // The row is 48.dp tall to match the miles value in the
                                // neighbouring card. Top alignment keeps the smaller titleLarge
                                // symbol texts level with the top of the titleXLarge amount.
                                Row(
                                    modifier = Modifier.height(48.dp),
                                    horizontalArrangement = Arrangement.spacedBy(0.dp),
                                    verticalAlignment = Alignment.Top,
                                ) {
                                    Text(
                                        text = symbol.dollarPrefix(),
                                        style = CmtFont.titleLarge,
                                        color = DesignTokenColor.colorSemanticTextHighlight,
                                    )
                                    Text(
                                        text = amount,
                                        style = CmtFont.titleXLarge,
                                        color = DesignTokenColor.colorSemanticTextHighlight,
                                    )
                                    Text(
                                        text = symbol.percentPrefix(),
                                        style = CmtFont.titleLarge,
                                        color = DesignTokenColor.colorSemanticTextHighlight,
                                    )
                                }
                            }
                        } else null,
                    )
                }
            }
            Spacer(modifier = Modifier.height(Spacing.medium))

            // The button is always enabled, and its content padding is zero, so the label sets the
            // button's inner spacing.
            CmtButton(
                onClick = onViewTripsButtonClicked,
                enabled = true,
                text = stringResource(R.string.recap_details_view_trips),
                colors = ButtonDefaults.buttonColors(
                    containerColor = DesignTokenColor.colorSemanticBackgroundAltLight,
                    contentColor = DesignTokenColor.colorSemanticTextHighlight,
                ),
                contentPadding = PaddingValues(0.dp),
            )
        }
    }
}

/**
 * Draws a fixed 135 by 32.dp pill. The 32.dp corner radius exceeds half the height, so both ends
 * are fully round. The icon is tinted with iconColor and has a null content description, so
 * accessibility services skip it and the label carries the meaning.
 */
@Composable
fun ScoreBreakdownChip(
    @DrawableRes iconRes: Int,
    iconColor: Color,
    label: String,
    labelColor: Color,
) {
    // Within the fixed width, SpaceEvenly spreads the leftover space before, between and after the
    // icon and the label.
    Row(
        modifier = Modifier
            .size(width = 135.dp, height = 32.dp)
            .background(
                color = DesignTokenColor.colorSemanticBackgroundAltLight,
                shape = RoundedCornerShape(32.dp),
            )
            .padding(
                horizontal = ViewMarginSpacing.small,
                vertical = ViewMarginSpacing.xxxSmall,
            ),
        horizontalArrangement = Arrangement.SpaceEvenly,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Image(
            painter = painterResource(id = iconRes),
            contentDescription = null,
            modifier = Modifier.height(16.dp),
            colorFilter = ColorFilter.tint(iconColor),
        )

        Text(
            text = label,
            style = CmtFont.bodyRegularEmphasized,
            color = labelColor,
        )
    }
}

/**
 * A 143.dp tall card whose layout depends on whether value is supplied. The caller's modifier is
 * applied first, so a weight from a parent Row sets the share that fillMaxWidth then fills.
 */
@Composable
fun SmallCard(
    modifier: Modifier = Modifier,
    title: String,
    caption: String,
    value: (@Composable () -> Unit)? = null,
) {
    Column(
        modifier = modifier
            .fillMaxWidth()
            .height(143.dp)
            .background(
                color = DesignTokenColor.colorSemanticBackgroundAltLight,
                shape = RoundedCornerShape(ShapeBorderRadius.large)
            )
            .padding(all = ViewMarginSpacing.small),
    ) {
        // Computed once because it drives both the value slot and the caption's maxLines.
        val hasValue = value != null
        Text(
            text = title,
            style = CmtFont.bodyRegularEmphasized,
            color = DesignTokenColor.colorSemanticTextDefault,
        )
        // The !! is needed because the null check is held in hasValue, which the compiler does not
        // use to smart-cast the function parameter. The if guarantees value is non-null here.
        if (hasValue) {
            Spacer(modifier = Modifier.height(Spacing.xxSmall))
            value!!()
            Spacer(modifier = Modifier.height(Spacing.xxSmall))
        } else {
            // Without a value, the weighted spacer takes all remaining height in the fixed-height
            // column, which pins the caption to the bottom of the card.
            Spacer(modifier = Modifier.weight(1f))
        }
        // A caption shares the card with a value only when it stays on one line. Without a value,
        // it may use up to four lines of the freed height.
        Text(
            text = caption,
            style = CmtFont.bodySmall,
            color = DesignTokenColor.colorSemanticTextAltLight,
            maxLines = if (hasValue) 1 else 4,
        )
    }
}
