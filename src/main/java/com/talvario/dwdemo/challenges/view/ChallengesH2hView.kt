/*
 * Chooses which head-to-head challenge screen to draw from the view model's modalContent flow. The
 * flow is collected with collectAsStateWithLifecycle, so updates are taken only while the
 * lifecycle is active.
 */
package com.talvario.dwdemo.challenges.view

import androidx.compose.runtime.Composable
import androidx.lifecycle.compose.collectAsStateWithLifecycle

import com.talvario.dwdemo.challenges.view.component.drawLoadingView
import com.talvario.dwdemo.challenges.viewmodel.ChallengesViewModel

import app.challenges3.ChallengeState

@Composable
fun ChallengesH2hView(viewModel: ChallengesViewModel) {
    val challengeState = viewModel.modalContent.collectAsStateWithLifecycle()
    // Each branch casts challengeState.value again to reach its data. The opt-in and results
    // screens get the join callback, and the opt-in and active screens get the details callback.
    // Any other state draws nothing.
    when (challengeState.value) {
        is ChallengeState.Loading -> drawLoadingView()
        is ChallengeState.ExpiredH2hChallenge -> H2hChallengeExpiredView()
        is ChallengeState.AvailableH2hChallenge -> H2hChallengeOptInView(
            (challengeState.value as ChallengeState.AvailableH2hChallenge).data,
            viewModel::onJoinH2hChallengeClicked,
            viewModel::onViewH2hDetailsClicked
        )

        is ChallengeState.ActiveH2hChallenge -> H2hChallengeActiveView(
            (challengeState.value as ChallengeState.ActiveH2hChallenge).data,
            viewModel::onViewH2hDetailsClicked
        )

        is ChallengeState.FinishedH2hChallenge -> H2hChallengeResultsView(
            (challengeState.value as ChallengeState.FinishedH2hChallenge).data,
            viewModel::onJoinH2hChallengeClicked
        )

        else -> {}
    }
}
