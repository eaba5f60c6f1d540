/*
 * Shows every FAQ category as a tappable row on a scrollable screen titled with the FAQ title
 * string. Visibility under the fixed label "faq" is reported to the view model on resume and
 * pause. A tap on a row does three things in order. It stores the category in the view model's
 * faqCategories, then sends a route request to the navigator, then logs a button tap with the
 * category's analytics label. The selection is therefore written before navigation is requested.
 */
package com.talvario.dwdemo.faq.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.Lifecycle
import com.talvario.authentication.api.onboarding.ui.name.NameRoute
import com.talvario.cmtbrandconfiguration.api.designToken.DesignTokenColor
import com.talvario.cmtbrandconfiguration.api.designToken.ViewMarginSpacing
import com.talvario.cmtfoundation.api.common.lifecycle.ComposableLifecycle
import com.talvario.cmtui.api.list.CmtListItem
import com.talvario.cmtui.api.list.CmtListItemConfig
import com.talvario.cmtui.api.navigation.RouteRequest
import com.talvario.cmtui.api.screen.CmtAppScreen
import com.talvario.cmtui.api.screen.DwAppScreenConfig
import com.talvario.dwdemo.R
import faq.FaqViewModel
import com.talvario.dwdemo.faq.config.FaqCategoryItem

@Composable
internal fun FaqRoute(
    viewModel: FaqViewModel = hiltViewModel(),
) {
    val scrollState = rememberScrollState()

    ComposableLifecycle { _, event ->
        when (event) {
            Lifecycle.Event.ON_RESUME -> viewModel.trackScreenVisibility("faq", true)
            Lifecycle.Event.ON_PAUSE -> viewModel.trackScreenVisibility("faq", false)
            else -> Unit
        }
    }

    CmtAppScreen(
        config = DwAppScreenConfig(
            title = stringResource(R.string.FAQ_TITLE),
        ),
    ) { paddingValues ->
        Column(
            modifier = Modifier
                .padding(paddingValues)
                .padding(horizontal = ViewMarginSpacing.medium)
                .verticalScroll(scrollState),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // Rows follow the enum's declaration order: GENERAL, REWARDS, ACCOUNT_MANAGEMENT, then
            // DATA_AND_PRIVACY.
            FaqCategoryItem.entries.forEach { item ->
                CmtListItem(
                    config = CmtListItemConfig(
                        label = stringResource(item.title),
                        leadingIcon = item.icon,
                        leadingIconTint = DesignTokenColor.colorSemanticIconDefault,
                        iconBackgroundColor = DesignTokenColor.colorSemanticIconAltMedium,
                        onTap = {
                            viewModel.faqCategories.value = item
                            viewModel.navigator.navigateTo(
                                RouteRequest(
                                    route = NameRoute(6),
                                ),
                            )
                            viewModel.analyticsLogger.buttonTapEvent(item.analyticsLabel, "faq")
                        },
                    ),
                )
            }
        }
    }
}
