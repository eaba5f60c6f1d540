/*
 * Draws one home dashboard card from a CardUiState. It shows a header row with a tinted icon, the
 * title, an optional unread dot and optional time text, then an HTML body and, if present, an
 * action button. The hasButton flag trades vertical space: a shorter gap and fewer body lines
 * leave room for the button. The composable holds no state of its own. A button tap first logs an
 * analytics event when the card has an action target, then routes by action type to one of the two
 * navigators exposed by the view model.
 */
package com.talvario.dwdemo.dashboard.home.ui.components

import app.dashboard.cardui.CardUiState
import app.navigation.items.NavItem
import app.navigation.routes.PresetRoute
import com.talvario.dwdemo.dashboard.home.viewmodel.CardViewModel
import com.talvario.dwdemo.dashboard.home.stackCards.helpers.ButtonActionType
import com.talvario.authentication.api.welcome.ui.ScreenRoute
import com.talvario.cmttrips.api.tripDetails.ui.RouteTripDetails
import com.talvario.cmtui.api.navigation.RouteRequest

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Text
import androidx.compose.material3.contentColorFor
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

import com.talvario.cmtbrandconfiguration.api.designToken.CmtFont
import com.talvario.cmtbrandconfiguration.api.designToken.DesignTokenColor
import com.talvario.cmtbrandconfiguration.api.designToken.ShapeBorderRadius
import com.talvario.cmtbrandconfiguration.api.designToken.Spacing
import com.talvario.cmtui.api.CmtHtmlText

@Composable
fun Card(
    cardViewModel: CardViewModel,
    card: CardUiState,
    modifier: Modifier = Modifier
) {
    val shape = RoundedCornerShape(ShapeBorderRadius.large)
    val containerColor = DesignTokenColor.colorSemanticBackgroundAltLight
    val onContainerColor = contentColorFor(containerColor)
    // Disabled colours are set for completeness; the card here is never given an enabled flag, so
    // only the enabled colours take effect.
    val disabledContainerColor = Color.Unspecified
    // Disabled content reuses the enabled content colour at 38% opacity.
    val disabledOnContainerColor = onContainerColor.copy(alpha = 0.38f)

    val defaults = CardDefaults.cardColors(
        containerColor = containerColor,
        contentColor = onContainerColor,
        disabledContainerColor = disabledContainerColor,
        disabledContentColor = disabledOnContainerColor,
    )

    // This resolves to the material3 Card rather than recursing, because the arguments passed are
    // modifier, shape and colors, not a view model and a CardUiState.
    Card(
        modifier = modifier,
        shape = shape,
        colors = defaults
    ) {
        val imageModifier = Modifier.size(32.dp)
        val padding = 20.dp
        Column (
            modifier = Modifier.padding(padding),
        ) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                val painter = painterResource(id = card.iconRes)
                val color = DesignTokenColor.colorSemanticBackgroundBrand
                // The icon has no content description, so accessibility services skip it. The tint
                // recolours whatever drawable iconRes points to in the brand colour.
                Image(
                    painter, null, imageModifier, colorFilter = ColorFilter.tint(color)
                )
                Spacer(Modifier.width(Spacing.xSmall))
                Text(
                    card.card.title,
                    color = DesignTokenColor.colorSemanticBackgroundBrand,
                    style = CmtFont.bodyLargeEmphasized
                )

                // The filled weight takes all the leftover row width, which pushes the unread dot
                // and the time text to the trailing edge.
                Spacer(Modifier.weight(1f, true))
                // Unread indicator dot
                if (!card.card.isRead) {
                    // The dot is 10dp and clipped to a circle before the background is applied, so
                    // the brand colour fills only the circle.
                    val circle = Modifier.size(10.dp).clip(CircleShape)
                    Box(modifier = circle.background(DesignTokenColor.colorSemanticBackgroundBrand))
                }

                // Time text appears only on featured cards. A card can show the dot, the time,
                // both or neither.
                if (card.isFeatured) {
                    Spacer(Modifier.width(Spacing.xxxSmall))
                    Text(
                        card.timeText,
                        color = DesignTokenColor.colorSemanticTextAltLight,
                        style = CmtFont.bodyExtraSmallEmphasized,
                    )
                }
            }

            // With a button the gap is 20dp (the same as the card padding); without one it grows
            // to 36dp. This pairs with maxLines below: 5 lines when a button is shown, 6 when not.
            Spacer(Modifier.height(if (card.hasButton) padding else 36.dp))

            // The body uses a fixed literal colour instead of the card's content colour, so it
            // does not follow contentColorFor.
            val style = CmtFont.bodyLarge.copy(
                color = Color(0xFFFEFEFE)
            )
            CmtHtmlText(
                text = card.card.body,
                style = style,
                maxLines = if (card.hasButton) 5 else 6
            )

            // This spacer takes any height left in the column, which pins the button to the bottom
            // whenever the card is taller than its content.
            Spacer(Modifier.weight(1f))

            // No button is drawn when the card's button is null, and then nothing is tappable.
            card.card.button?.let { button ->
                Button(modifier = Modifier.align(Alignment.End),
                    onClick = {
                        val action = button.actionType
                        card.actionTarget?.let {
                            // The analytics call runs before navigation and is skipped when
                            // actionTarget is null. Navigation still happens either way.
                            cardViewModel.segmentAnalyticsLogger.buttonTapEvent(it, "home_v2")
                        }
                        when (action) {
                            // MY_DRIVING and REWARDS switch tabs through
                            // dashboardNavigator.setOnNavigate with a NavItem. All other cases
                            // push a RouteRequest through navigator.navigateTo. Only MY_DRIVING
                            // and TRIP forward button.extra.
                            ButtonActionType.MY_DRIVING -> cardViewModel.dashboardNavigator.setOnNavigate(
                                NavItem.MyDrivingItem(button.extra)
                            )

                            ButtonActionType.REWARDS -> cardViewModel.dashboardNavigator.setOnNavigate(
                                NavItem.RewardsItem
                            )

                            // TRIP builds its destination from button.extra, so this value must
                            // identify the trip to open.
                            ButtonActionType.TRIP -> cardViewModel.navigator.navigateTo(
                                RouteRequest(RouteTripDetails(button.extra))
                            )

                            ButtonActionType.REWARDS_BOOSTER_SETTINGS -> cardViewModel.navigator.navigateTo(
                                RouteRequest(ScreenRoute(6))
                            )

                            ButtonActionType.REWARDS_BOOSTER_TUTORIAL -> cardViewModel.navigator.navigateTo(
                                RouteRequest(PresetRoute(9))
                            )

                            ButtonActionType.REWARDS_UPDATES -> cardViewModel.navigator.navigateTo(
                                RouteRequest(ScreenRoute(7))
                            )
                            else -> Unit
                        }
                    },
                    colors = ButtonDefaults.buttonColors(
                        containerColor = DesignTokenColor.colorSemanticBackgroundBrand,
                        contentColor = DesignTokenColor.colorSemanticBackgroundAltLight
                    ),
                    contentPadding = PaddingValues(
                        start = Spacing.small,
                        top = Spacing.xxSmall,
                        end = Spacing.small,
                        bottom = Spacing.xxSmall
                    ),
                    content = {
                        Text(
                            button.text,
                            style = CmtFont.titleSmall
                        )
                    }
                )
            }
        }
    }
}
