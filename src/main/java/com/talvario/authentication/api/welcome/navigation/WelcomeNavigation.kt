package com.talvario.authentication.api.welcome.navigation

import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import com.talvario.authentication.api.welcome.ui.ScreenRoute

/**
 * The welcome destination, the start of the app's graph for a signed-out user.
 */
fun NavGraphBuilder.welcomeNavGraph() {
    composable(ScreenRoute(0).path, content = ComposableSingletons.welcomeNavigationLambda)
}
