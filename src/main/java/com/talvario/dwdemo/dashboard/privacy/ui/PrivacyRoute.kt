/*
 * Shows the privacy policy screen as a titled app screen whose content is the shared WebView body,
 * and reports when the screen appears and disappears to the analytics logger.
 */
package com.talvario.dwdemo.dashboard.privacy.ui

import com.talvario.authentication.api.onboarding.viewmodel.AnalyticsViewModel
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.Lifecycle
import com.talvario.cmtfoundation.api.common.lifecycle.ComposableLifecycle
import com.talvario.cmtui.api.screen.CmtAppScreen
import com.talvario.cmtui.api.screen.DwAppScreenConfig
import com.talvario.dwdemo.R

@Composable
fun PrivacyRoute(analyticsViewModel: AnalyticsViewModel = hiltViewModel()) {

    // Resume logs the appear event and pause logs the disappear event under the same screen name,
    // so each visible stretch is paired; all other lifecycle events are ignored.
    ComposableLifecycle { _, event ->
        when (event) {
            Lifecycle.Event.ON_RESUME -> analyticsViewModel.segmentAnalyticsLogger.screenAppear("privacy_policy")
            Lifecycle.Event.ON_PAUSE -> analyticsViewModel.segmentAnalyticsLogger.screenDisAppear("privacy_policy")
            else -> {}
        }
    }

    CmtAppScreen(
        config = DwAppScreenConfig(
            title = stringResource(R.string.privacy_policy)
        ),
        content = ComposableSingletons.content
    )

}
