/*
 * Shows the terms screen as a CmtAppScreen, titled from a string resource, with composableLambda
 * as its content. Lifecycle events report the screen to analytics under the name
 * terms_and_conditions.
 */
package com.talvario.dwdemo.dashboard.terms.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.Lifecycle
import com.talvario.cmtfoundation.api.common.lifecycle.ComposableLifecycle
import com.talvario.cmtui.api.screen.CmtAppScreen
import com.talvario.cmtui.api.screen.DwAppScreenConfig
import com.talvario.dwdemo.R
import com.talvario.authentication.api.onboarding.viewmodel.AnalyticsViewModel

/**
 * By default the view model comes from hiltViewModel, so it is scoped to the current
 * ViewModelStoreOwner.
 */
@Composable
fun TermsRoute(
    viewModel: AnalyticsViewModel = hiltViewModel()
) {
    // Logging is paired on resume and pause. A trip to the background and back therefore logs a
    // disappear and then another appear.
    ComposableLifecycle { _, event ->
        when (event) {
            Lifecycle.Event.ON_RESUME -> viewModel.segmentAnalyticsLogger.screenAppear("terms_and_conditions")
            Lifecycle.Event.ON_PAUSE -> viewModel.segmentAnalyticsLogger.screenDisAppear("terms_and_conditions")
            else -> Unit
        }
    }
    CmtAppScreen(
        config = DwAppScreenConfig(
            title = stringResource(R.string.str_dashboard_demo_booster_details)
        ),
        content = composableLambda,
    )
}
