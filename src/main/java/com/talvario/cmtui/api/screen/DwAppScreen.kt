package com.talvario.cmtui.api.screen

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.hilt.navigation.compose.hiltViewModel

/**
 * A main generic construct that renders Top bar, Bottom bar, and Content
 * @param topBarBackNavigation Invoked before the back arrow navigation of the [CmtTopBar]
 */
@Composable
fun CmtAppScreen(
    bottomBar: (@Composable () -> Unit)? = null,
    topBar: (@Composable () -> Unit)? = null,
    config: DwAppScreenConfig = DwAppScreenConfig(),
    navigationViewModel: NavigationViewModel = hiltViewModel(),
    topBarBackNavigation: (() -> Unit)? = null,
    content: @Composable (PaddingValues) -> Unit
) {
    // Swallows system back presses while back navigation is disabled
    BackHandler(
        enabled = !config.canNavigateBack,
        onBack = { }
    )

    Scaffold(
        topBar = {
            if (topBar != null) {
                // A caller-supplied top bar replaces CmtTopBar entirely, so the config title,
                // actions, back visibility and topBarBackNavigation are then unused.
                topBar()
            } else if (config.showToolbar) {
                // topBarBackNavigation runs on every tap, before onBackArrow, even after
                // onBackArrow starts ignoring repeat taps.
                CmtTopBar(
                    canNavigateBack = config.canNavigateBack,
                    navigateUp = {
                        topBarBackNavigation?.invoke()
                        navigationViewModel.onBackArrow(config.backAnalyticsAction)
                    },
                    title = config.title,
                    actions = config.actions
                )
            }
        },
        bottomBar = { bottomBar?.invoke() },
        containerColor = config.containerColor,
        content = { content(it) }
    )
}
