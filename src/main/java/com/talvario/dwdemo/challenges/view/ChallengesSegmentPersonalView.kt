/*
 * Renders the personal challenge segment by collecting the view model's segment state and
 * switching on its case to show a loading view, an error view with retry, an intro, an unavailable
 * notice, an expired view or the current challenge. The view keeps no state of its own, and every
 * user action it offers goes back to the view model. States not matched here draw nothing.
 */
package com.talvario.dwdemo.challenges.view

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.talvario.cmtutility.internal.analytics.model.Event
import app.challenges3.ChallengeState
import com.talvario.dwdemo.challenges.view.component.ErrorView
import com.talvario.dwdemo.challenges.view.component.drawLoadingView
import com.talvario.dwdemo.challenges.viewmodel.ChallengesViewModel
import com.talvario.dwdemo.challenges.viewmodel.fetchChallenges
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import kotlin.Pair

@Composable
fun ChallengesSegmentPersonalView(viewModel: ChallengesViewModel) {

  // Collection pauses while the lifecycle is below STARTED, so state changes recompose this view
  // only while it is visible.
  val challengeState by viewModel.segmentStateFlow.collectAsStateWithLifecycle()

  when (val current = challengeState) {
    is ChallengeState.Loading -> drawLoadingView()
    is ChallengeState.Error -> {
      // Retry launches fetchChallenges in the view model's scope, so the request is not cancelled
      // when this composable leaves composition, and its outcome comes back through
      // segmentStateFlow.
      ErrorView(title = current.title, message = current.message) { viewModel.viewModelScope.launch { viewModel.fetchChallenges() } }
    }
    ChallengeState.NewUser -> {
      ChallengesIntroView()
    }
    ChallengeState.NoChallengeAvailable -> {
      ChallengesUnavailableView()
    }
    is ChallengeState.ExpiredChallenge -> {
      ChallengesExpiredView(current.data)
    }
    is ChallengeState.ActiveChallenge -> {
      // Each callback logs its button event before acting, and details are opened by writing the
      // details text and optional status into h2hDetailsState.
      ChallengesCurrentView(
          current.data,
          onJoinChallengeClicked = { challengeId: Long ->
            viewModel.analyticsLogger.log(Event(Event.Category.Button, "Join Challenge"))
            viewModel.joinChallenge(challengeId)
          },
          onViewDetailsClicked = { challengeDetails: String, status: String? ->
            viewModel.analyticsLogger.log(Event(Event.Category.Button, "Challenge Details"))
            viewModel.h2hDetailsState.value = Pair(challengeDetails, status)
          })
    }
    else -> {}
  }
}
