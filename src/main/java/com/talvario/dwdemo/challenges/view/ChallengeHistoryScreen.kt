/*
 * Shows the user's past challenges. ChallengeHistoryScreen reads state from the view model and
 * logs an analytics event on every resume. It hands that state and the view model's fetch function
 * to ChallengeHistoryScreenContent. The content picks a view from the ChallengeState variant: a
 * loading view, an error view whose action retries, or the history, shown as a centred message
 * when empty or as a lazy list keyed by challenge id. Any other state draws nothing inside the
 * screen frame.
 */
package com.talvario.dwdemo.challenges.view

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle

import com.talvario.cmtbrandconfiguration.api.designToken.CmtFont
import com.talvario.cmtbrandconfiguration.api.designToken.DesignTokenColor
import com.talvario.cmtbrandconfiguration.api.designToken.Spacing
import com.talvario.cmtbrandconfiguration.api.designToken.ViewMarginSpacing
import com.talvario.cmtfoundation.api.common.lifecycle.ComposableLifecycle
import com.talvario.cmtui.api.screen.CmtAppScreen
import com.talvario.cmtui.api.screen.DwAppScreenConfig
import com.talvario.cmtutility.internal.analytics.model.Event
import com.talvario.dwdemo.R
import com.talvario.dwdemo.challenges.view.component.ErrorView
import com.talvario.dwdemo.challenges.view.component.PastChallengeItem
import com.talvario.dwdemo.challenges.view.component.drawLoadingView
import com.talvario.dwdemo.challenges.viewmodel.ChallengesViewModel2

import app.challenges3.ChallengeState

@Composable
internal fun ChallengeHistoryScreen(
    viewModel: ChallengesViewModel2 = hiltViewModel()
) {

    // Collection follows the lifecycle, so state updates are gathered only while the screen is
    // active, and each new value recomposes the content below.
    val uiState by viewModel.readOnlyState.collectAsStateWithLifecycle()

    ComposableLifecycle(onEvent = { _: LifecycleOwner, event: Lifecycle.Event ->
        if (event == Lifecycle.Event.ON_RESUME) {
            // This runs on every ON_RESUME, not only the first, so coming back to this screen from
            // another screen or from the background logs the event again.
            viewModel.analyticsLogger.log(Event("Challenge History"))
        }
    })

    // The content takes only a state and a callback, so it never touches the view model. In this
    // code, fetchChallengeHistory runs only when the error view's action is clicked.
    ChallengeHistoryScreenContent(
        uiState,
        viewModel::fetchChallengeHistory
    )
}

@Composable
internal fun ChallengeHistoryScreenContent(
    screenState: ChallengeState,
    onRetry: () -> Unit
) {
    // The scaffold's paddingValues are applied only to the history list; the loading, error and
    // empty views ignore them.
    CmtAppScreen(
        config = DwAppScreenConfig(title = stringResource(id = R.string.challenges_past_title)),
        content = { paddingValues ->
            when (screenState) {
                is ChallengeState.Loading -> drawLoadingView()
                is ChallengeState.Error -> ErrorView(screenState.title, screenState.message, onActionClicked = onRetry)
                is ChallengeState.ChallengeHistory -> {
                    val history = screenState.data
                    // An empty history shows the text message instead of an empty list.
                    if (history.isEmpty()) {
                        // No past challenges message
                        Box(
                            modifier = Modifier.fillMaxSize()
                        ) {
                            // Width is 70 percent of the box, so long text wraps within a centred
                            // band; a 360dp-wide box gives a 252dp text column.
                            Text(
                                stringResource(R.string.challenges_past_empty),
                                style = CmtFont.bodySmall,
                                color = DesignTokenColor.colorSemanticIconAltMedium,
                                textAlign = TextAlign.Center,
                                modifier = Modifier
                                    .align(Alignment.Center)
                                    .fillMaxWidth(0.7F)
                            )
                        }
                    } else {
                        // Show the past challenges
                        val listState = rememberLazyListState()

                        // The scaffold padding is applied first, then the medium side and top
                        // margins inside it, so the margins add to the bars' insets.
                        LazyColumn(
                            modifier = Modifier
                                .fillMaxSize()
                                .padding(paddingValues)
                                .padding(horizontal = ViewMarginSpacing.medium)
                                .padding(top = ViewMarginSpacing.medium),
                            state = listState,
                            verticalArrangement = Arrangement.spacedBy(ViewMarginSpacing.small)
                        ) {
                            // Keying by id lets Compose keep each row's state when the list
                            // changes. LazyColumn rejects duplicate keys at runtime, so ids must
                            // be unique within history.
                            items(
                                count = history.size,
                                key = { idx -> history[idx].id }
                            ) { idx ->
                                val c = history[idx]
                                PastChallengeItem(c)
                            }
                            // Trailing space after the last item
                            item {
                                // Items are spaced by small, so the gap before this spacer is
                                // small plus medium.
                                Spacer(modifier = Modifier.height(ViewMarginSpacing.medium))
                            }
                        }
                    }
                }
                else -> {}
            }
        }
    )
}

/**
 * Extension lambda for LazyItemScope that adds an xSmall vertical gap when invoked inside a lazy
 * list item.
 */
internal val challengeHistoryScreen: @Composable LazyItemScope.() -> Unit = {
  Spacer(modifier = Modifier.height(Spacing.xSmall))
}
