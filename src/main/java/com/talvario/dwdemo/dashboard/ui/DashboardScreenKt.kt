/*
 * Builds the dashboard: a Scaffold whose bottom bar switches between tabs, over a NavHost with
 * Home, MyDriving, Challenges, Rewards and More destinations, most of which can also be opened by
 * deep link. Flows from several view models are read as lifecycle-aware Compose state. Every
 * ON_RESUME refreshes trips, the push token and the target score, and starts on-ramp checking. The
 * NavHostController is given to the dashboard navigator once, and the tab bar and Home's onVisited
 * talk to that navigator rather than the controller. A welcome popup can appear above the scaffold
 * while trapdoorStatus is false, and the low power popup is driven by the home view model's popup
 * flow.
 */
package com.talvario.dwdemo.dashboard.ui

import android.content.Intent
import android.os.Build
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavHostController
import androidx.navigation.NavType
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.currentBackStackEntryAsState
import androidx.navigation.compose.rememberNavController
import androidx.navigation.navArgument
import androidx.navigation.navDeepLink
import com.talvario.cmtbrandconfiguration.api.designToken.DesignTokenColor
import com.talvario.cmtfoundation.api.common.lifecycle.ComposableLifecycle
import com.talvario.cmttrips.api.ui.TripsScreen
import com.talvario.cmttrips.api.viewmodel.TripsViewModel
import com.talvario.cmtui.api.navigation.RouteRequest
import com.talvario.dwdemo.R
import com.talvario.dwdemo.challenges.view.ChallengesScreen
import com.talvario.dwdemo.challenges.viewmodel.ChallengesViewModel
import app.navigation.items.NavItem
import com.talvario.dwdemo.dashboard.home.ui.HomeScreen
import com.talvario.dwdemo.dashboard.home.viewmodel.CardViewModel
import com.talvario.dwdemo.dashboard.home.viewmodel.HomeViewModel
import com.talvario.dwdemo.dashboard.more.ui.MoreRoute
import com.talvario.dwdemo.dashboard.more.viewmodel.MoreViewModel
import com.talvario.dwdemo.dashboard.navigation.DashboardScreen
import com.talvario.dwdemo.dashboard.viewmodel.DashboardViewModel
import com.talvario.dwdemo.myDriving.view.MyDrivingScreen
import com.talvario.dwdemo.onRamp.viewmodel.OnRampViewModel
import com.talvario.dwdemo.recaps.view.RecapsScreen
import com.talvario.dwdemo.recaps.viewmodel.RecapsViewModel
import com.talvario.dwdemo.rewards.viewmodel.RewardsCardViewModel
import com.talvario.dwdemo.rewardsDetail.ui.brands.RewardsDetailRoute
import mydriving.MyDrivingViewModel

/**
 * Most view models default to hiltViewModel(), but rewardsCardViewModel, myDrivingViewModel,
 * challengesViewModel and onRampViewModel have no default and must be passed in.
 * rewardsCardViewModel is shared by the Home and Rewards destinations.
 */
@Composable
internal fun DashboardScreen(
    navController: NavHostController = rememberNavController(),
    viewModel: DashboardViewModel = hiltViewModel(),
    homeViewModel: HomeViewModel = hiltViewModel(),
    tripsViewModel: TripsViewModel = hiltViewModel(),
    recapsViewModel: RecapsViewModel = hiltViewModel(),
    rewardsCardViewModel: RewardsCardViewModel,
    cardViewModel: CardViewModel = hiltViewModel(),
    moreViewModel: MoreViewModel = hiltViewModel(),
    myDrivingViewModel: MyDrivingViewModel,
    challengesViewModel: ChallengesViewModel,
    onRampViewModel: OnRampViewModel
) {

    // The current entry is state, so a destination change recomposes both the bar selection and
    // the Home-only background image below.
    val navBackStackEntry by navController.currentBackStackEntryAsState()
    // The initial value is false, so until the flow emits, the popup branch below is evaluated as
    // if the status were off.
    val trapdoorServicesEnabled = viewModel.trapdoorStatus.collectAsStateWithLifecycle(false)
    val frozenNow = homeViewModel.popupStateFlow.collectAsStateWithLifecycle()
    val dashboardItems by viewModel.dashboardItems.collectAsStateWithLifecycle()
    val isChallengeAvailable by challengesViewModel.challengeAvailable.collectAsStateWithLifecycle()

    // Only ON_RESUME does anything, and that includes the first resume after the screen opens.
    ComposableLifecycle { _, event ->
        when (event) {
            Lifecycle.Event.ON_RESUME -> {
                viewModel.tripsProvider.refreshTrips()
                homeViewModel.pushTokenUpdater.refreshToken()
                homeViewModel.targetScoreProvider.refresh()
                onRampViewModel.startChecking()
            }
            else -> {
                // no op
            }
        }
    }

    // Keyed on Unit, this runs once while the screen stays in composition; a different controller
    // passed on a later recomposition would not be handed over.
    LaunchedEffect(Unit) {
        viewModel.dashboardNavigator.setNavController(navController)
    }

    if (!trapdoorServicesEnabled.value) {
        if (viewModel.popUpVisible.value) {
            // Despite its name, firstName holds the popup config. The !! means this branch needs
            // it to be non-null whenever popUpVisible is true.
            val popUpConfig = viewModel.firstName.value!!
            AllSetPopup(
                title = popUpConfig.title,
                description = popUpConfig.description,
                buttonText = popUpConfig.buttonText,
                navigationRoute = popUpConfig.navigationRoute,
                visible = viewModel.popUpVisible.value
            ) {
                // The lambda receives the chosen route or null. firstName is checked again at tap
                // time, and if it has become null the name is empty and visibility tracking is
                // skipped.
                val popUpName = if (viewModel.firstName.value != null) {
                    "welcome_popup"
                } else {
                    ""
                }
                // The popup is hidden before any navigation, so the next recomposition drops it
                // whether or not a route follows.
                viewModel.popUpVisible.value = false
                if (popUpName.isNotEmpty()) {
                    viewModel.trackPopUpVisibility(popUpName, isVisible = false)
                }
                // A null route means the popup was only dismissed. Otherwise the app navigator
                // opens the route and the tap is logged against "home" with the route's path.
                if (it != null) {
                    viewModel.navigator.navigateTo(RouteRequest(it))
                    viewModel.analyticsLogger.buttonTapEvent(popUpName, "home", it.path)
                }
            }
            // The Unit key logs the visible event once each time this branch enters composition,
            // not on every recomposition.
            LaunchedEffect(Unit) {
                if (viewModel.popUpVisible.value && viewModel.firstName.value != null) {
                    viewModel.trackPopUpVisibility("welcome_popup", isVisible = true)
                }
            }
        }
    }

    LowPowerModePopup(frozenNow.value)

    Scaffold(
        bottomBar = {
            DashboardNavigationBar(
                navBackStackEntry,
                { viewModel.dashboardNavigator.setOnNavigate(it) },
                dashboardItems.map {
                    // ChallengesItem is rebuilt with the current isChallengeAvailable so the bar
                    // follows challenge availability; every other item passes through unchanged.
                    if (it is NavItem.ChallengesItem) {
                        NavItem.ChallengesItem(isChallengeAvailable)
                    } else {
                        it
                    }
                }
            )
        },
        containerColor = DesignTokenColor.colorSemanticBackgroundDefault
    ) {
        Box {
            // Box draws its children in order, so this image sits behind the NavHost, and only on
            // the Home route; a null drawable draws nothing.
            if (navBackStackEntry?.destination?.route == DashboardScreen.Home.pathScheme) {
                homeViewModel.iconResFlow.collectAsStateWithLifecycle().value?.let { drawableRes ->
                    Image(
                        painterResource(id = drawableRes),
                        contentDescription = null,
                        modifier = Modifier.fillMaxSize(),
                        contentScale = ContentScale.Inside
                    )
                }
            }

            // The scaffold's inner padding keeps the destinations clear of the bottom bar.
            NavHost(
                navController = navController,
                startDestination = DashboardScreen.Home.pathScheme,
                modifier = Modifier.padding(it)
            ) {
                // onVisited sets the navigator index to 0, which is Home's position in the bar.
                composable(DashboardScreen.Home.pathScheme, deepLinks = listOf(navDeepLink { uriPattern = "roadclub://target_view?screen=HOME" })) {
                    HomeScreen(
                        viewModel = homeViewModel,
                        rewardsCardViewModel = rewardsCardViewModel,
                        cardViewModel = cardViewModel,
                        onVisited = { viewModel.dashboardNavigator.setIndex(0) }
                    )
                }
                composable(
                    DashboardScreen.MyDriving.pathScheme,
                    arguments = listOf(navArgument("date") { type = NavType.StringType }),
                    deepLinks = listOf(navDeepLink { uriPattern = "roadclub://target_view?screen=WEEKLY_RECAP&date={date}" }),
                ) { navBackStackEntry ->
                    val date = navBackStackEntry.arguments?.getString("date")
                    // A missing date or the "no-date-specified" value leaves the title unchanged.
                    // Any other value, such as one from the weekly recap deep link, sets the
                    // weekly recap title before the screen is drawn.
                    if (date != null && date != "no-date-specified") {
                        myDrivingViewModel.title.value = myDrivingViewModel.resourceProvider.getString(
                            R.string.weekly_recap_title_string
                        )
                    }
                    // The recaps tab also gets this entry's id along with the date.
                    MyDrivingScreen(
                        myDrivingViewModel = myDrivingViewModel,
                        tripListScreen = {
                            TripsScreen(tripsViewModel)
                        },
                        recapsScreen = {
                            RecapsScreen(
                                recapsViewModel,
                                navBackStackEntry.id,
                                date
                            ) },
                    )
                }
                // Both deep links land on this one route. The effect is keyed on the entry, so it
                // runs once per entry and not on each recomposition.
                composable("Challenges", deepLinks = listOf(navDeepLink { uriPattern = "roadclub://target_view?screen=CHALLENGES" }, navDeepLink { uriPattern = "roadclub://target_view?screen=HEAD_TO_HEAD_CHALLENGE" })) { navBackStackEntry ->
                    LaunchedEffect(navBackStackEntry) {
                        // The intent that opened this destination through a deep link, if any
                        val intent = if (Build.VERSION.SDK_INT >= 33) {
                            // API 33 added the typed getParcelable overload, and older versions
                            // use the generic one. The key is the extra under which the navigation
                            // library stores the intent that opened a deep link.
                            navBackStackEntry.arguments?.getParcelable("android-support-nav:controller:deepLinkIntent", Intent::class.java)
                        } else {
                            navBackStackEntry.arguments?.getParcelable<Intent>("android-support-nav:controller:deepLinkIntent")
                        }
                        val dl = intent?.data?.toString()
                        // The match is exact against the whole URI, so only the head-to-head link,
                        // with no extra parameters, sets the modal text; the plain CHALLENGES link
                        // leaves it unchanged.
                        if (dl == "roadclub://target_view?screen=HEAD_TO_HEAD_CHALLENGE") {
                            challengesViewModel.modalContent.value = challengesViewModel.resourceProvider.getString(
                                R.string.head_to_head_challenge
                            )
                        }
                    }
                    ChallengesScreen(challengesViewModel)
                }
                composable(
                    route = "Rewards",
                    deepLinks = listOf(
                        navDeepLink { uriPattern = "open://dwadvance/rewards_detail" }
                    )
                ) {
                    RewardsDetailRoute(
                        rewardsCardViewModel = rewardsCardViewModel,
                    )
                }
                // More has no deep link and can only be reached through the bar or in-app
                // navigation.
                composable("More") {
                    MoreRoute(moreViewModel)
                }
            }
        }
    }
}
