package com.talvario.authentication.api.onboarding.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import com.talvario.authentication.api.onboarding.ui.waitlist.WaitlistScreen

/**
 * Navigation destination content that shows the waitlist screen.
 */
val waitlistNavigationLambda: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = {
    WaitlistScreen()
}
