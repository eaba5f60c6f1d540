/*
 * Builds the nested "OnBoarding" navigation graph with four destinations: login, waitlist, PIN
 * entry and name entry. Each destination that needs view models looks up the back stack entry of
 * its parent graph and asks Hilt for view models owned by it, so screens in the graph share one
 * AuthenticationViewModel and one PermissionViewModel. The email held by AuthenticationViewModel
 * is copied into the PIN and name view models while composing. After the PIN step the code either
 * routes to the name screen or asks PermissionViewModel to list permissions.
 */
package com.talvario.authentication.api.onboarding.navigation

import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.composable
import androidx.navigation.navigation
import app.navigation.routes.PresetRoute
import com.talvario.authentication.api.onboarding.ui.login.LoginScreenRoute
import com.talvario.authentication.api.onboarding.ui.name.LoginNameRoute
import com.talvario.authentication.api.onboarding.ui.name.NameRoute
import com.talvario.authentication.api.onboarding.ui.pin.LoginPinRoute
import com.talvario.authentication.api.onboarding.ui.waitlist.WaitlistScreen
import com.talvario.authentication.api.onboarding.viewmodel.AuthenticationViewModel
import com.talvario.authentication.api.onboarding.viewmodel.LoginNameViewModel
import com.talvario.authentication.api.onboarding.viewmodel.LoginPinViewModel
import com.talvario.authentication.api.permissions.viewmodel.PermissionViewModel
import com.talvario.cmtui.api.navigation.RouteRequest

/**
 * Takes the host controller so each destination can fetch the parent graph's back stack entry by
 * route.
 */
fun NavGraphBuilder.onboardingNavGraph(
    navController: NavHostController,
) {
    // Entering the "OnBoarding" route opens PresetRoute(1) first, the login destination below.
    navigation(
        startDestination = PresetRoute(1).path,
        route = "OnBoarding",
    ) {
        composable(PresetRoute(1).path) { navBackStackEntry ->
            // View models are scoped to the back stack entry of the parent graph ("OnBoarding") when it has one
            val parentEntry = navBackStackEntry.destination.parent?.route?.let { remember(navBackStackEntry) { navController.getBackStackEntry(it) } }
            // With a parent entry, Hilt returns the same instance for every destination using that
            // owner; otherwise the view model belongs to this destination's own entry and is not
            // shared.
            val authenticationViewModel = parentEntry?.let { hiltNavController ->
                hiltViewModel<AuthenticationViewModel>(
                    viewModelStoreOwner = hiltNavController
                )
            } ?: hiltViewModel<AuthenticationViewModel>()
            LoginScreenRoute(authenticationViewModel)
        }
        // This destination creates no view models and passes nothing to WaitlistScreen.
        composable(NameRoute(1).path) {
            // The waitlist page, where a sign-up refused for its registration token lands.
            WaitlistScreen()
        }
        composable(PresetRoute(2).path) { navBackStackEntry ->
            val parentEntry = navBackStackEntry.destination.parent?.route?.let { remember(navBackStackEntry) { navController.getBackStackEntry(it) } }
            val authenticationViewModel = parentEntry?.let { hiltNavController ->
                hiltViewModel<AuthenticationViewModel>(
                    viewModelStoreOwner = hiltNavController
                )
            } ?: hiltViewModel<AuthenticationViewModel>()
            val permissionViewModel = parentEntry?.let { hiltNavController ->
                hiltViewModel<PermissionViewModel>(
                    viewModelStoreOwner = hiltNavController
                )
            } ?: hiltViewModel<PermissionViewModel>()
            val loginPinViewModel = parentEntry?.let { hiltNavController ->
                hiltViewModel<LoginPinViewModel>(
                    viewModelStoreOwner = hiltNavController
                )
            } ?: hiltViewModel<LoginPinViewModel>()

            // Collected with lifecycle awareness, so updates pause while the screen is below
            // STARTED.
            val identifier by authenticationViewModel.email.collectAsStateWithLifecycle()
            // This assignment runs on each recomposition, keeping the PIN view model's identifier
            // equal to the latest email.
            loginPinViewModel.identifierState.value = identifier
            // Starts as null, so a tap before profileFlow emits takes the no-profile branch and
            // lists permissions.
            val profile by loginPinViewModel.profileFlow.collectAsStateWithLifecycle(initialValue = null)
            LoginPinRoute(
                onContinueClicked = {
                    if (profile != null) {
                        // A profile whose firstName is null or "" goes to NameRoute(0) to collect
                        // a name; any non-empty name skips that screen.
                        if (profile!!.firstName.isNullOrEmpty()) {
                            loginPinViewModel.navigator.navigateTo(
                                RouteRequest(
                                    route = NameRoute(0)
                                )
                            )
                        } else {
                            permissionViewModel.listPermissions()
                        }
                    } else {
                        // A missing profile is treated like a complete one.
                        permissionViewModel.listPermissions()
                    }
                },
                loginPinViewModel
            )
        }

        // Reached from the PIN step when the profile has no first name.
        composable(NameRoute(0).path) { navBackStackEntry ->
            val parentEntry = navBackStackEntry.destination.parent?.route?.let { remember(navBackStackEntry) { navController.getBackStackEntry(it) } }
            val loginNameViewModel = parentEntry?.let { hiltNavController ->
                hiltViewModel<LoginNameViewModel>(
                    viewModelStoreOwner = hiltNavController
                )
            } ?: hiltViewModel<LoginNameViewModel>()
            val authenticationViewModel = parentEntry?.let { hiltNavController ->
                hiltViewModel<AuthenticationViewModel>(
                    viewModelStoreOwner = hiltNavController
                )
            } ?: hiltViewModel<AuthenticationViewModel>()
            val permissionViewModel = parentEntry?.let { hiltNavController ->
                hiltViewModel<PermissionViewModel>(
                    viewModelStoreOwner = hiltNavController
                )
            } ?: hiltViewModel<PermissionViewModel>()
            val identifier by authenticationViewModel.email.collectAsStateWithLifecycle()
            // Called on every recomposition, so the name view model always sees the current email.
            loginNameViewModel.setEmail(identifier)
            LoginNameRoute(
                loginNameViewModel = loginNameViewModel,
                onContinue = {
                    permissionViewModel.listPermissions()
                }
            )
        }
    }
}
