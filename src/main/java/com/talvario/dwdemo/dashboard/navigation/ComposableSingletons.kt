package com.talvario.dwdemo.dashboard.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.ComposableLambdaImpl
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavBackStackEntry
import com.talvario.dwdemo.account.ui.account.AccountRoute
import com.talvario.dwdemo.account.ui.deleteProcessing.deleteAccountProcessing
import com.talvario.dwdemo.account.ui.requestDelete.RequestAccountDelete
import com.talvario.dwdemo.accountEdit.view.AccountEditScreen
import com.talvario.dwdemo.accountEdit.viewmodel.EmailEditViewModel
import com.talvario.dwdemo.accountEdit.viewmodel.NameEditViewModel
import com.talvario.dwdemo.challenges.view.ChallengeAnnouncementScreen
import com.talvario.dwdemo.challenges.view.ChallengeHistoryScreen
import com.talvario.dwdemo.challenges.view.ChallengeResultsScreen
import com.talvario.dwdemo.dashboard.privacy.ui.PrivacyRoute
import com.talvario.dwdemo.dashboard.terms.ui.TermsRoute
import com.talvario.dwdemo.debugMenu.ui.DebugScreen
import com.talvario.dwdemo.general.ui.GeneralRoute
import com.talvario.dwdemo.recapDetails.view.RecapDetailsScreen
import com.talvario.dwdemo.rewardsBooster.ui.RewardsBoosterSettingsScreen
import com.talvario.dwdemo.rewardsBooster.viewmodel.RewardsBoosterViewModel
import com.talvario.dwdemo.rewardsUpdates.view.RewardsUpdatesScreen
import com.talvario.dwdemo.share.ui.ShareScreen

/**
 * Content of the destinations in the dashboard navigation graph.
 */
object ComposableSingletons {
    /**
     * Each destination is built once and held in a static field, so every visit to a screen reuses
     * the same lambda instance. Both lambda parameters are ignored, so no screen here reads route
     * arguments from the back stack entry or uses the animation scope.
     */
    object DashboardNavigationKt {
        @JvmField
        val accountDestination: ComposableLambdaImpl =
                ComposableLambdaImpl(
                        @Composable { _: AnimatedContentScope, _: NavBackStackEntry ->
                            AccountRoute()
                        },
                        false,
                        1030470934
                )

        /**
         * The name and email editors share one screen and differ only in the view model passed in.
         * hiltViewModel takes its owner from the current back stack entry, so each visit gets a
         * view model that is cleared when that entry is popped.
         */
        @JvmField
        val nameEditDestination: ComposableLambdaImpl =
                ComposableLambdaImpl(
                        @Composable { _: AnimatedContentScope, _: NavBackStackEntry ->
                            AccountEditScreen(hiltViewModel<NameEditViewModel>())
                        },
                        false,
                        952480663
                )

        /**
         * This uses the same screen as the name editor. The view model type alone decides which
         * field is edited, so both types must stay valid inputs to AccountEditScreen.
         */
        @JvmField
        val emailEditDestination: ComposableLambdaImpl =
                ComposableLambdaImpl(
                        @Composable { _: AnimatedContentScope, _: NavBackStackEntry ->
                            AccountEditScreen(hiltViewModel<EmailEditViewModel>())
                        },
                        false,
                        874490392
                )

        @JvmField
        val requestDeleteDestination: ComposableLambdaImpl =
                ComposableLambdaImpl(
                        @Composable { _: AnimatedContentScope, _: NavBackStackEntry ->
                            RequestAccountDelete()
                        },
                        false,
                        796500121
                )

        /**
         * The screen here takes no arguments. Whatever it processes comes from state outside this
         * lambda, not from the back stack entry.
         */
        @JvmField
        val deleteProcessingDestination: ComposableLambdaImpl =
                ComposableLambdaImpl(
                        @Composable { _: AnimatedContentScope, _: NavBackStackEntry ->
                            deleteAccountProcessing()
                        },
                        false,
                        718509850
                )

        @JvmField
        val generalDestination: ComposableLambdaImpl =
                ComposableLambdaImpl(
                        @Composable { _: AnimatedContentScope, _: NavBackStackEntry ->
                            GeneralRoute()
                        },
                        false,
                        640519579
                )

        @JvmField
        val debugDestination: ComposableLambdaImpl =
                ComposableLambdaImpl(
                        @Composable { _: AnimatedContentScope, _: NavBackStackEntry ->
                            DebugScreen()
                        },
                        false,
                        562529308
                )

        @JvmField
        val recapDetailsDestination: ComposableLambdaImpl =
                ComposableLambdaImpl(
                        @Composable { _: AnimatedContentScope, _: NavBackStackEntry ->
                            RecapDetailsScreen()
                        },
                        false,
                        -967753493
                )

        @JvmField
        val challengeResultsDestination: ComposableLambdaImpl =
                ComposableLambdaImpl(
                        @Composable { _: AnimatedContentScope, _: NavBackStackEntry ->
                            ChallengeResultsScreen()
                        },
                        false,
                        -1123734035
                )

        @JvmField
        val challengeAnnouncementDestination: ComposableLambdaImpl =
                ComposableLambdaImpl(
                        @Composable { _: AnimatedContentScope, _: NavBackStackEntry ->
                            ChallengeAnnouncementScreen()
                        },
                        false,
                        -1201724306
                )

        @JvmField
        val challengeHistoryDestination: ComposableLambdaImpl =
                ComposableLambdaImpl(
                        @Composable { _: AnimatedContentScope, _: NavBackStackEntry ->
                            ChallengeHistoryScreen()
                        },
                        false,
                        -1279714577
                )

        /**
         * The view model is requested per back stack entry, so leaving the screen and coming back
         * creates a new view model instead of keeping the earlier settings state.
         */
        @JvmField
        val rewardsBoosterSettingsDestination: ComposableLambdaImpl =
                ComposableLambdaImpl(
                        @Composable { _: AnimatedContentScope, _: NavBackStackEntry ->
                            RewardsBoosterSettingsScreen(
                                    hiltViewModel<RewardsBoosterViewModel>()
                            )
                        },
                        false,
                        -1357704848
                )

        /**
         * Terms and privacy are built as routes without arguments, like the other destinations.
         * Any content they show has to be loaded inside the route itself.
         */
        @JvmField
        val termsDestination: ComposableLambdaImpl =
                ComposableLambdaImpl(
                        @Composable { _: AnimatedContentScope, _: NavBackStackEntry ->
                            TermsRoute()
                        },
                        false,
                        -1591675661
                )

        @JvmField
        val privacyDestination: ComposableLambdaImpl =
                ComposableLambdaImpl(
                        @Composable { _: AnimatedContentScope, _: NavBackStackEntry ->
                            PrivacyRoute()
                        },
                        false,
                        -1669665932
                )

        @JvmField
        val shareDestination: ComposableLambdaImpl =
                ComposableLambdaImpl(
                        @Composable { _: AnimatedContentScope, _: NavBackStackEntry ->
                            ShareScreen()
                        },
                        false,
                        909515402
                )

        @JvmField
        val rewardsUpdatesDestination: ComposableLambdaImpl =
                ComposableLambdaImpl(
                        @Composable { _: AnimatedContentScope, _: NavBackStackEntry ->
                            RewardsUpdatesScreen()
                        },
                        false,
                        753534860
                )
    }
}
