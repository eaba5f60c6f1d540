/*
 * Registers the dashboard area's destinations on a NavGraphBuilder. Each composable call binds a
 * route string, and optionally typed arguments and deep-link URIs, to the screen shown for it.
 * Most view models come from the single viewModelStoreOwner passed in, so destinations that ask
 * for the same class share one instance and its state. For example, the dashboard, the on-ramp
 * announcement and the on-ramp tips screens all get the same OnRampViewModel. The trip details
 * destination differs: it builds its details view model through a Hilt factory on the current
 * local owner and feeds it data from a view model held by the shared owner.
 */
package com.talvario.dwdemo.dashboard.navigation

import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.getValue
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavType
import androidx.navigation.navArgument
import androidx.navigation.navDeepLink
import androidx.navigation.compose.composable
import app.hilt.HiltViewModelFactories
import app.navigation.routes.PresetRoute
import com.talvario.authentication.api.onboarding.ui.name.NameRoute
import com.talvario.authentication.api.welcome.ui.ScreenRoute
import com.talvario.cmttrips.api.tripDetails.ui.TripDetailsScreen
import com.talvario.cmttrips.api.tripDetails.viewmodel.RoadClubTripDetailsViewModel
import com.talvario.cmttrips.api.viewmodel.RoadClubTripsViewModel
import com.talvario.cmttrips.api.viewmodel.TripsViewModel
import com.talvario.dwdemo.challenges.viewmodel.ChallengesViewModel
import com.talvario.dwdemo.dashboard.ui.DashboardScreen
import com.talvario.dwdemo.faq.ui.FaqDetailRoute
import com.talvario.dwdemo.faq.ui.FaqRoute
import com.talvario.dwdemo.onRamp.view.OnRampAnnouncementScreen
import com.talvario.dwdemo.onRamp.view.OnRampTipsScreen
import com.talvario.dwdemo.onRamp.viewmodel.OnRampViewModel
import com.talvario.dwdemo.pastTrips.view.PastTripsScreen
import com.talvario.dwdemo.rewards.viewmodel.RewardsCardViewModel
import com.talvario.dwdemo.rewardsBooster.ui.RewardsBoosterTutorialScreen
import com.talvario.dwdemo.rewardsBooster.viewmodel.RewardsBoosterViewModel
import com.talvario.dwdemo.rewardsDetail.ui.brands.RewardsDetailRoute
import faq.FaqViewModel
import mydriving.MyDrivingViewModel

/**
 * viewModelStoreOwner sets how long the shared view models live: they stay while that owner's
 * store keeps them, not only while one destination is on the back stack.
 */
fun NavGraphBuilder.dashboardNavGraph(viewModelStoreOwner: ViewModelStoreOwner) {
    // The dashboard gets four view models from the shared owner, so any state they hold is the
    // same state seen by other routes here that request those classes.
    composable(PresetRoute(6).path) {
        val rewardsCardViewModel: RewardsCardViewModel = viewModel(viewModelStoreOwner)
        val myDrivingViewModel: MyDrivingViewModel = viewModel(viewModelStoreOwner)
        val challengesViewModel: ChallengesViewModel = viewModel(viewModelStoreOwner)
        val onRampViewModel: OnRampViewModel = viewModel(viewModelStoreOwner)
        DashboardScreen(
            rewardsCardViewModel = rewardsCardViewModel,
            myDrivingViewModel = myDrivingViewModel,
            challengesViewModel = challengesViewModel,
            onRampViewModel = onRampViewModel,
        )
    }
    // Same owner and same class as the dashboard, so this returns the instance the dashboard
    // created, or creates it first if the dashboard has not run yet.
    composable(NameRoute("rewards_detail").path) {
        val rewardsCardViewModel: RewardsCardViewModel = viewModel(viewModelStoreOwner)
        RewardsDetailRoute(
            rewardsCardViewModel = rewardsCardViewModel
        )
    }
    // These routes pass a ready-made content lambda, so this builder hands them no view model.
    composable(
        route = ScreenRoute(1).path,
        content = ComposableSingletons.DashboardNavigationKt.accountDestination
    )
    composable(
        route = PresetRoute(4).path,
        content = ComposableSingletons.DashboardNavigationKt.nameEditDestination
    )
    composable(
        route = ScreenRoute(2).path,
        content = ComposableSingletons.DashboardNavigationKt.emailEditDestination
    )
    composable(
        route = NameRoute(2).path,
        content = ComposableSingletons.DashboardNavigationKt.requestDeleteDestination
    )
    composable(
        route = PresetRoute(3).path,
        content = ComposableSingletons.DashboardNavigationKt.deleteProcessingDestination
    )
    composable(
        route = ScreenRoute(5).path,
        content = ComposableSingletons.DashboardNavigationKt.generalDestination
    )
    composable(
        route = NameRoute(5).path,
        content = ComposableSingletons.DashboardNavigationKt.debugDestination
    )
    // driveId is a path segment and isPastTrip a query parameter, so
    // trip/details/abc?isPastTrip=true puts driveId "abc" and isPastTrip true into the entry's
    // arguments.
    composable(
        route = "trip/details/{driveId}?isPastTrip={isPastTrip}",
        arguments = listOf(
            navArgument("driveId") { type = NavType.StringType },
            navArgument(name = "isPastTrip") { type = NavType.BoolType })
    ) {
        val roadClubTripsViewModel: RoadClubTripsViewModel = viewModel(viewModelStoreOwner)
        // Values are collected only while the lifecycle is at least STARTED, and each newly
        // emitted set recomposes this block.
        val reclassifiedTripIds by roadClubTripsViewModel.reclassifiedTripIds.collectAsStateWithLifecycle()

        // The details view model is scoped to the current owner and created through the Hilt factory.
        val custViewModelStoreOwner = LocalViewModelStoreOwner.current
        // Throws IllegalStateException when the composition provides no owner, instead of letting
        // a null reach viewModel().
        checkNotNull(custViewModelStoreOwner) { "No ViewModelStoreOwner was provided via LocalViewModelStoreOwner" }
        // This view model is tied to the local owner, normally the navigation back stack entry,
        // rather than the shared owner. Each opened trip entry therefore gets its own instance,
        // which is dropped with that entry.
        val vmFactory = HiltViewModelFactories.createHiltViewModelFactory(custViewModelStoreOwner, currentComposer)
        val roadClubTripDetailsViewModel: RoadClubTripDetailsViewModel = viewModel(
            viewModelStoreOwner = custViewModelStoreOwner,
            factory = vmFactory
        )

        // Runs on every recomposition of this destination, so each new reclassifiedTripIds
        // emission is pushed into the details view model before TripDetailsScreen draws.
        roadClubTripDetailsViewModel.setReclassifiedTripIds(reclassifiedTripIds)
        TripDetailsScreen(

            roadClubViewModel = roadClubTripDetailsViewModel
        )
    }
    // date is taken as a plain string; its format is whatever the navigating code writes into the
    // path.
    composable(
        route = "recap/details/{date}",
        arguments = listOf(navArgument("date") { type = NavType.StringType }),
        content = ComposableSingletons.DashboardNavigationKt.recapDetailsDestination
    )
    composable(
        route = "trips/past/{date}",
        arguments = listOf(navArgument("date") { type = NavType.StringType }),
    ) {
        // Uses the TripsViewModel held by the shared owner, so past trips see the same trip state
        // as any other route that requests that class.
        val tripsViewModel: TripsViewModel = viewModel(viewModelStoreOwner)
        PastTripsScreen(
            tripsViewModel = tripsViewModel,
        )
    }
    // challengeId is typed as Long, so the segment is numeric: challenge_results/42 yields 42L.
    composable(
        route = "challenge_results/{challengeId}",
        arguments = listOf(navArgument("challengeId") { type = NavType.LongType }),
        content = ComposableSingletons.DashboardNavigationKt.challengeResultsDestination
    )
    // Both values are path segments and the pattern ends in a slash, so a matching path looks like
    // challenge_announcement/42/true/.
    composable(
        route = "challenge_announcement/{challengeId}/{isFirstTime}/",
        arguments = listOf(
            navArgument("challengeId") { type = NavType.LongType },
            navArgument("isFirstTime") { type = NavType.BoolType },
        ),
        content = ComposableSingletons.DashboardNavigationKt.challengeAnnouncementDestination
    )
    composable(
        route = ScreenRoute(3).path,
        content = ComposableSingletons.DashboardNavigationKt.challengeHistoryDestination
    )
    composable(
        route = ScreenRoute(6).path,
        content = ComposableSingletons.DashboardNavigationKt.rewardsBoosterSettingsDestination,
        deepLinks = listOf(
            navDeepLink { uriPattern = "roadclub://target_view?screen=REWARDS_BOOSTER_SETTINGS" },
        ),
    )
    composable(
        route = PresetRoute(7).path
    ) {
        val faqViewModel: FaqViewModel = viewModel(viewModelStoreOwner)
        FaqRoute(
            faqViewModel
        )
    }
    composable(
        route = NameRoute(6).path
    ) {
        // Both viewModel calls here use the same owner and class, so they return one instance.
        // faqCategories.value is the value current when this block composes.
        val faqViewModel = viewModel<FaqViewModel>(viewModelStoreOwner)
        FaqDetailRoute(
            faqViewModel.faqCategories.value,
            viewModel = viewModel<FaqViewModel>(viewModelStoreOwner)
        )
    }
    composable(
        route = NameRoute(4).path,
        content = ComposableSingletons.DashboardNavigationKt.termsDestination
    )
    composable(
        route = ScreenRoute(4).path,
        content = ComposableSingletons.DashboardNavigationKt.privacyDestination
    )
    composable(
        route = PresetRoute(10).path,
        content = ComposableSingletons.DashboardNavigationKt.shareDestination,
        deepLinks = listOf(
            navDeepLink { uriPattern = "open://dwadvance/share" },
        ),
    )
    composable(
        PresetRoute(9).path,
        deepLinks = listOf(
            navDeepLink { uriPattern = "roadclub://target_view?screen=REWARDS_BOOSTER_TUTORIAL" },
        ),
    ) {
        // Arrival by deep link still yields the shared RewardsBoosterViewModel, because the owner
        // comes from the builder's parameter and not from the entry.
        val rewardsBoosterViewModel: RewardsBoosterViewModel = viewModel(viewModelStoreOwner)
        RewardsBoosterTutorialScreen(
            viewModel = rewardsBoosterViewModel,
        )
    }
    composable(
        route = ScreenRoute(7).path,
        content = ComposableSingletons.DashboardNavigationKt.rewardsUpdatesDestination,
        deepLinks = listOf(
            navDeepLink { uriPattern = "roadclub://target_view?screen=REWARDS_UPDATES" },
        ),
    )
    composable(
        PresetRoute(8).path,
        deepLinks = listOf(
            navDeepLink { uriPattern = "roadclub://target_view?screen=ON_RAMP_ANNOUNCEMENT" },
        ),
    ) {
        // Gets the same OnRampViewModel instance as the dashboard and the tips screen, so state
        // held there is visible from all three.
        val onRampViewModel: OnRampViewModel = viewModel(viewModelStoreOwner)
        OnRampAnnouncementScreen(
            viewModel = onRampViewModel,
        )
    }
    composable(
        NameRoute(7).path,
    ) {
        val onRampViewModel: OnRampViewModel = viewModel(viewModelStoreOwner)
        OnRampTipsScreen(
            viewModel = onRampViewModel,
        )
    }
}
