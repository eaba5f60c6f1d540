/*
 * Holds one navigation destination lambda that renders WelcomeScreenRoute and ignores the back
 * stack entry it receives.
 */
package com.talvario.authentication.api.welcome.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import com.talvario.authentication.api.welcome.ui.WelcomeScreenRoute

internal object ComposableSingletons {

    val welcomeNavigationLambda: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = {
        WelcomeScreenRoute()
    }

}
