/*
 * Holds one prebuilt composable content lambda per dashboard destination, each typed to fit the
 * content parameter of navigation-compose's composable graph builder. Every lambda ignores its
 * NavBackStackEntry argument and its AnimatedContentScope receiver, and only calls a screen or
 * route composable. Screens that need a view model get it through hiltViewModel, which resolves
 * against the current ViewModelStoreOwner; under navigation-compose that owner is the back stack
 * entry, so each entry gets its own instance. Because the lambdas are stored as fields of an
 * object, each one is created once and the same instance is handed out on every use.
 */
package com.talvario.dwdemo.dashboard.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavBackStackEntry
import com.talvario.dwdemo.account.ui.account.AccountRoute
import com.talvario.dwdemo.account.ui.deleteProcessing.DeleteAccountProcessing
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
    object DashboardNavigationKt {
        @JvmField
        val accountDestination: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = {
            AccountRoute()
        }

        /**
         * The name and email edit destinations both show AccountEditScreen. Only the view model
         * type passed in differs, so what each destination edits is decided by NameEditViewModel
         * or EmailEditViewModel.
         */
        @JvmField
        val nameEditDestination: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = {
            AccountEditScreen(hiltViewModel<NameEditViewModel>())
        }

        /**
         * This is the same screen as nameEditDestination, driven by EmailEditViewModel instead.
         */
        @JvmField
        val emailEditDestination: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = {
            AccountEditScreen(hiltViewModel<EmailEditViewModel>())
        }

        @JvmField
        val requestDeleteDestination: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = {
            RequestAccountDelete()
        }

        @JvmField
        val deleteProcessingDestination: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = {
            DeleteAccountProcessing()
        }

        @JvmField
        val generalDestination: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = {
            GeneralRoute()
        }

        @JvmField
        val debugDestination: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = {
            DebugScreen()
        }

        @JvmField
        val recapDetailsDestination: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = {
            RecapDetailsScreen()
        }

        @JvmField
        val challengeResultsDestination: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = {
            ChallengeResultsScreen()
        }

        @JvmField
        val challengeAnnouncementDestination: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = {
            ChallengeAnnouncementScreen()
        }

        @JvmField
        val challengeHistoryDestination: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = {
            ChallengeHistoryScreen()
        }

        /**
         * Apart from the two edit screens, this is the only destination whose screen is handed an
         * injected view model. The other destinations call their screens with no arguments.
         */
        @JvmField
        val rewardsBoosterSettingsDestination: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = {
            RewardsBoosterSettingsScreen(
                hiltViewModel<RewardsBoosterViewModel>()
            )
        }

        @JvmField
        val termsDestination: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = {
            TermsRoute()
        }

        @JvmField
        val privacyDestination: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = {
            PrivacyRoute()
        }

        @JvmField
        val shareDestination: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = {
            ShareScreen()
        }

        /**
         * Like every other destination here, this one never reads the back stack entry, so nothing
         * from the route's arguments reaches the screen through this lambda.
         */
        @JvmField
        val rewardsUpdatesDestination: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = {
            RewardsUpdatesScreen()
        }
    }
}
