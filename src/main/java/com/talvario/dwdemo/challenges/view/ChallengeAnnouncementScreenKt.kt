/*
 * Shows a challenge announcement as a full screen and connects a Hilt-provided view model to a
 * stateless content composable. Details, the first-time flag and the join error are collected as
 * lifecycle-aware state. A join error opens a dialog: OK and dismiss both go through
 * onJoinErrorDismissed, while retry clears errorState itself, waits briefly and then calls
 * joinChallenge again. Close, join and view actions are passed down as view-model method
 * references.
 */
package com.talvario.dwdemo.challenges.view

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.challenges3.ChallengeScreenState
import com.talvario.cmtbrandconfiguration.api.designToken.DesignTokenColor
import com.talvario.cmtbrandconfiguration.api.designToken.ViewMarginSpacing
import com.talvario.cmtfoundation.api.common.lifecycle.ComposableLifecycle
import com.talvario.cmtui.api.CmtDialog
import com.talvario.cmtui.api.CmtDialogAction
import com.talvario.cmtui.api.screen.CmtAppScreen
import com.talvario.cmtui.api.screen.DwAppScreenConfig
import com.talvario.cmtutility.internal.analytics.model.Event
import com.talvario.dwdemo.R
import com.talvario.dwdemo.challenges.viewmodel.ChallengeAnnouncementViewModel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

@Composable
fun ChallengeAnnouncementScreen(
    viewModel: ChallengeAnnouncementViewModel = hiltViewModel(),
) {

    // Collection pauses when the lifecycle drops below its active state, so these values can lag
    // while the screen is in the background and catch up on return.
    val viewState by viewModel.details.collectAsStateWithLifecycle()
    val isFirstTime by viewModel.isFirstTime.collectAsStateWithLifecycle()
    val coroutineScope = rememberCoroutineScope()

    ComposableLifecycle { _, event ->
        when (event) {
            // Only ON_RESUME is handled and all other events are ignored, so coming back to this
            // screen sends the event again.
            Lifecycle.Event.ON_RESUME -> viewModel.analyticsLogger.log(Event("Challenge Results Modal"))
            else -> Unit
        }
    }

    val joinError by viewModel.error.collectAsStateWithLifecycle()
    // The dialog stays up as long as the error is non-null; only the first component, the message,
    // is shown.
    joinError?.let { (message, _) ->
        CmtDialog(
            dialogTitle = stringResource(R.string.dialog_join_challenge_title),
            dialogText = message,
            onDismissRequest = viewModel::onJoinErrorDismissed,
            actions = listOf(
                CmtDialogAction(
                    stringResource(R.string.ok),
                    onClick = viewModel::onJoinErrorDismissed,
                ),
                CmtDialogAction(
                    stringResource(R.string.retry),
                    onClick = {
                        coroutineScope.launch {
                            // The launch runs in the composition's scope, so leaving the screen
                            // during the delay cancels it before joinChallenge runs.
                            viewModel.errorState.value = null
                            // Brief pause after closing the dialog before retrying the join.
                            delay(100)
                            viewModel.joinChallenge()
                        }
                    },
                    textColor = DesignTokenColor.colorSemanticTextHighlight,
                ),
            ),
        )
    }

    // Until details arrive, nothing but the error dialog can appear; a null state means an empty
    // screen.
    viewState?.let { state ->
        ChallengeAnnouncementScreenContent(
            state = state,
            isFirstTime = isFirstTime,
            onCloseButtonClicked = viewModel::onChallengeAnnouncementDismissed,
            onJoinChallengeClicked = viewModel::joinChallenge,
            onViewChallengeClicked = viewModel::onViewChallengeClicked,
        )
    }
}

/**
 * Stateless, so it can be previewed or tested with plain values; the close callback goes to the
 * app-bar icon and the join and view callbacks go to ChallengesAnnouncementView.
 */
@Composable
fun ChallengeAnnouncementScreenContent(
    state: ChallengeScreenState,
    isFirstTime: Boolean,
    onCloseButtonClicked: () -> Unit,
    onJoinChallengeClicked: () -> Unit,
    onViewChallengeClicked: () -> Unit,
) {
    CmtAppScreen(
        config = DwAppScreenConfig(
            false,
            title = stringResource(R.string.dwmy_features_challenge_title),
            actions = {
                IconButton(onClick = onCloseButtonClicked) {
                    Icon(
                        painter = painterResource(id = R.drawable.rounded_close),
                        contentDescription = stringResource(R.string.close),
                    )
                }
            },
        ),
    ) {
        // The padding that CmtAppScreen passes in is applied before the horizontal margin, so the
        // content stays clear of the app bar.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(it)
                .padding(horizontal = ViewMarginSpacing.medium),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            ChallengesAnnouncementView(
                isFirstTime = isFirstTime,
                state = state,
                onJoinChallengeClicked = { onJoinChallengeClicked() },
                onViewChallengeClicked = { onViewChallengeClicked() },
            )
        }
    }
}
