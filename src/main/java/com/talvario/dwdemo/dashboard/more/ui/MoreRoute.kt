/*
 * Builds the "More" screen: a fixed title above a scrolling column holding an optional share
 * banner and one section block per entry in the view model's item list. When the screen enters
 * composition it asks the view model to filter its items, and it logs screen appear and disappear
 * on resume and pause. Banner visibility comes from a flow collected with lifecycle awareness.
 * Every tap, whether on the banner or on a subsection, first logs a button event through the view
 * model's analytics logger and then hands a RouteRequest to the view model's navigator.
 */
package com.talvario.dwdemo.dashboard.more.ui

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.talvario.cmtbrandconfiguration.api.designToken.CmtFont
import com.talvario.cmtbrandconfiguration.api.designToken.DesignTokenColor
import com.talvario.cmtbrandconfiguration.api.designToken.ViewMarginSpacing
import com.talvario.cmtfoundation.api.common.lifecycle.ComposableLifecycle
import com.talvario.cmtui.api.navigation.RouteRequest
import com.talvario.dwdemo.R
import com.talvario.dwdemo.dashboard.more.viewmodel.MoreViewModel
import app.moresettings.SubSectionModel
import app.navigation.routes.PresetRoute

@Composable
fun MoreRoute(
    model: MoreViewModel = hiltViewModel()
) {
    // Collection pauses while the lifecycle is below STARTED, and each new value recomposes the
    // screen, which adds or removes the banner.
    val hideAndShowBanner: Boolean by model.shareBannerVisibilityFlow.collectAsStateWithLifecycle()
    // Remembered so the scroll position survives recomposition.
    val scrollState: ScrollState = rememberScrollState()

    // The Unit key runs this once per entry into composition, not on each recomposition. Until
    // filtering updates the items, the loop below renders whatever the list already holds.
    LaunchedEffect(Unit) {
        model.filterMoreItems()
    }

    // Resume and pause form a pair, so each visible period logs exactly one appear and one
    // disappear; all other events are ignored.
    ComposableLifecycle { _: LifecycleOwner, event: Lifecycle.Event ->
        when (event) {
            Lifecycle.Event.ON_RESUME -> {
                model.analyticsLogger.screenAppear("more")
            }
            Lifecycle.Event.ON_PAUSE -> {
                model.analyticsLogger.screenDisAppear("more")
            }
            else -> {}
        }
    }

    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(
                vertical = ViewMarginSpacing.medium
            ),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(
            text = stringResource(R.string.more_nav_title),
            color = DesignTokenColor.colorSemanticTextDefault,
            style = CmtFont.titleRegular
        )
        // Only this inner column scrolls, so the title above stays in place while the banner and
        // sections move.
        Column(modifier = Modifier.verticalScroll(state = scrollState)) {
            if(hideAndShowBanner){
                // The banner is the first scrollable child, so it scrolls away together with the
                // sections.
                ShareBanner(
                    modifier = Modifier
                        .padding(top = ViewMarginSpacing.medium),
                    title = stringResource(R.string.share_card_title),
                    buttonTitle = stringResource(R.string.share_card_tx),
                    onClick = {
                        model.analyticsLogger.buttonTapEvent("share", "more", null)
                        model.navigator.navigateTo(RouteRequest(PresetRoute(10)))
                    }
                )
            }
            // The callback logs the subsection's analytics label before navigating to that
            // subsection's own route.
            model.moreItems.value.forEach { section ->
                MoreSection(
                    section = section,
                    modifier = Modifier.padding(horizontal = ViewMarginSpacing.medium),
                    callback = { route: SubSectionModel ->
                        model.analyticsLogger.buttonTapEvent(route.analyticsLabel, "more")
                        model.navigator.navigateTo(RouteRequest(route.route))
                    }
                )
            }
        }
    }
}
