/*
 * Hosts the app's navigation graph and wires it to outside events, picking the start screen from
 * the home view model's authentication flag. Navigation requests arrive on a flow and are turned
 * into back-stack operations, or into a support chat for one route. Lifecycle callbacks re-run the
 * trapdoor checks, reset the app rating and align Airship's user-notification flag with the system
 * notification permission on each resume. A true name-trapdoor flag sends the user to the name
 * screen, and a non-null trapdoor config shows the trapdoor modal over the graph.
 */
package com.talvario.dwdemo.ui

import android.Manifest
import android.content.pm.PackageManager
import androidx.activity.ComponentActivity
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.platform.LocalContext
import androidx.core.content.ContextCompat
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavGraph.Companion.findStartDestination
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.rememberNavController
import com.talvario.authentication.api.onboarding.navigation.onboardingNavGraph
import com.talvario.authentication.api.onboarding.ui.name.NameRoute
import com.talvario.authentication.api.permissions.navigation.permissionNavGraph
import com.talvario.authentication.api.permissions.ui.TrapdoorScreenModal
import com.talvario.authentication.api.permissions.viewmodel.PermissionViewModel
import com.talvario.authentication.api.permissions.viewmodel.TrapdoorViewModel
import com.talvario.authentication.api.welcome.navigation.welcomeNavGraph
import com.talvario.authentication.api.welcome.ui.ScreenRoute
import com.talvario.cmtfoundation.api.common.lifecycle.ComposableLifecycle
import com.talvario.cmtui.api.navigation.BackRequest
import com.talvario.cmtui.api.navigation.HomeRequest
import com.talvario.cmtui.api.navigation.NavigationRequest
import com.talvario.cmtui.api.navigation.NavigationRequests
import com.talvario.cmtui.api.navigation.RouteRequest
import com.talvario.cmtui.api.navigation.WelcomeRequest
import com.talvario.cmtutility.api.zendesk.ZendeskIntegration
import com.talvario.dwdemo.dashboard.navigation.dashboardNavGraph
import com.talvario.roadclub.appRating.ui.RoadClubAppRating
import com.talvario.roadclub.appRating.viewmodel.RoadClubAppRatingViewModel
import com.urbanairship.UAirship
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import app.navigation.routes.PresetRoute

@Composable
fun AppNavigator(
    navController: NavHostController = rememberNavController(),
    appRatingViewModel: RoadClubAppRatingViewModel = hiltViewModel(),
    navigationRequests: NavigationRequests,
    zendeskIntegration: ZendeskIntegration
) {
    val context = LocalContext.current
    // These three view models are keyed to the activity's store rather than a back-stack entry, so
    // each navigation destination that asks the activity for them gets the same instances.
    val homeViewModel: HomeViewModel2 = viewModel(viewModelStoreOwner = context as ComponentActivity)
    val permissionsViewModel: PermissionViewModel = viewModel(viewModelStoreOwner = context as ViewModelStoreOwner)
    val trapdoorViewModel: TrapdoorViewModel = viewModel(viewModelStoreOwner = context as ViewModelStoreOwner)
    val shouldShowNameTrapdoor = trapdoorViewModel.hasName.value
    val trapdoorConfig = trapdoorViewModel.trapdoorConfigState.value
    ComposableLifecycle { _, event ->
        if (event == Lifecycle.Event.ON_RESUME) {
            // Runs on every ON_RESUME, so permission or name changes made outside the app are
            // picked up when the user returns.
            trapdoorViewModel.checkTrapdoorPermission()
            trapdoorViewModel.checkTrapdoorName()
            appRatingViewModel.appRating.reset()

            // Keep Airship's user-notification flag in sync with the system permission
            val applicationContext = context.applicationContext
            // The Airship block runs only while Airship is taking off or flying.
            if (UAirship.isTakingOff() || UAirship.isFlying()) {
                val permissionGranted = ContextCompat.checkSelfPermission(applicationContext, Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_GRANTED

                val pushManager = UAirship.shared().pushManager
                val enablePush2 = pushManager.h.b("com.urbanairship.push.USER_NOTIFICATIONS_ENABLED", false)

                // Nothing is written unless the value read under the user-notifications key
                // differs from the current permission result, so repeated resumes with no change
                // do no push work.
                if (enablePush2 != permissionGranted) {
                    pushManager.h.n("com.urbanairship.push.USER_NOTIFICATIONS_ENABLED", permissionGranted)
                    val airshipChannel = pushManager.t
                    // A newly granted permission stores the request-permission key as true and
                    // passes the channel's enableChannelCreation to pushManager.a; a revoked one
                    // only calls updateRegistration on the channel.
                    if (permissionGranted) {
                        pushManager.h.n("com.urbanairship.push.REQUEST_PERMISSION_KEY", true)
                        pushManager.a(airshipChannel::enableChannelCreation)
                    } else {
                        airshipChannel.updateRegistration()
                    }
                    pushManager.h()
                }
            }
        }
        if (event == Lifecycle.Event.ON_CREATE) {
            // 0.5 seconds becomes 500 milliseconds here; this runs on ON_CREATE only, unlike the
            // resume checks above.
            permissionsViewModel.startPermissions(0.5.toDuration(DurationUnit.SECONDS).inWholeMilliseconds)
        }
    }
    val viewModelStoreOwner = checkNotNull(LocalViewModelStoreOwner.current) {}
    NavHost(
        navController = navController,
        startDestination = (if (homeViewModel.isAuthenticated) PresetRoute(6) else ScreenRoute(0)).path,
    ) {
        welcomeNavGraph()
        onboardingNavGraph(navController)
        permissionNavGraph(navController)
        dashboardNavGraph(viewModelStoreOwner)
    }
    // Keyed on Unit, so the flow is collected once while AppNavigator stays in composition;
    // launchIn(this) ties the collection to the effect's scope, which is cancelled when it leaves.
    LaunchedEffect(Unit) {
        navigationRequests.requests.onEach { request: NavigationRequest ->
            when (request) {
                is WelcomeRequest -> navController.navigate(ScreenRoute(0).path) {
                    // Popping PresetRoute(6) inclusively removes that entry and everything above
                    // it from the back stack if it is present.
                    popUpTo(PresetRoute(6).path) { inclusive = true }
                }

                is BackRequest -> navController.popBackStack()
                is HomeRequest -> {
                    trapdoorViewModel.checkTrapdoorName()
                    navController.navigate(PresetRoute(6).path) {
                        // Popping up to the start destination inclusively empties the back stack
                        // before PresetRoute(6) is added, so it becomes the only entry.
                        popUpTo(navController.graph.findStartDestination().id) { inclusive = true }
                    }
                }

                is RouteRequest -> if (request.route.path == PresetRoute(0).path) {
                    zendeskIntegration.launchChat(context)
                } else {
                	navController.navigate(request.route.path) {
                        if (request.clearBackStack) {
                            // A request with clearBackStack true must carry clearBackStackTo; a
                            // null target throws from inside the collector rather than navigating.
                            popUpTo(
                                request.clearBackStackTo?.path
                                    ?: throw IllegalArgumentException("clearBackStackTo was null despite clearBackStack being true")
                            ) { inclusive = true }
                        }
                    }
                }
            }
        }.launchIn(this)
    }
    // Re-keyed on the flag, so the effect restarts on each change but navigates only when the flag
    // becomes true.
    LaunchedEffect(shouldShowNameTrapdoor) {
        if (shouldShowNameTrapdoor) navController.navigate(NameRoute(0).path)
    }
    RoadClubAppRating(appRatingViewModel)
    // The modal is drawn after the NavHost and only while a trapdoor config exists.
    if (trapdoorConfig != null) {
        TrapdoorScreenModal(trapdoorViewModel, trapdoorConfig)
    }
}
