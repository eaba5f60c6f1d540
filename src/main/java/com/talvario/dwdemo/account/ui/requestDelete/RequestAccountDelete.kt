/*
 * Renders the request-account-deletion screen: a scrollable explanatory text and a request button
 * inside the app screen scaffold, plus a dialog and a loading overlay fed by the same view model.
 * Visibility and back-press events go to analytics under one screen name. The button does not
 * delete anything itself; it calls logDeletionPrompt with isVisible set to true.
 * RequestAccountDeleteDialog receives the same model.
 */
package com.talvario.dwdemo.account.ui.requestDelete

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.Lifecycle
import com.talvario.cmtbrandconfiguration.api.designToken.CmtFont
import com.talvario.cmtbrandconfiguration.api.designToken.DesignTokenColor
import com.talvario.cmtbrandconfiguration.api.designToken.Spacing
import com.talvario.cmtbrandconfiguration.api.designToken.ViewMarginSpacing
import com.talvario.cmtfoundation.api.common.lifecycle.ComposableLifecycle
import com.talvario.cmtui.api.CmtButton
import com.talvario.cmtui.api.Loading
import com.talvario.cmtui.api.screen.CmtAppScreen
import com.talvario.cmtui.api.screen.DwAppScreenConfig
import com.talvario.dwdemo.R
import com.talvario.dwdemo.account.viewmodel.DeleteAccountViewModel

/**
 * Shared key passed to every analytics call on this screen, so back presses and visibility events
 * are reported under one name.
 */
private const val SCREEN_NAME = "request_account_deletion"

@Composable
fun RequestAccountDelete(
    model: DeleteAccountViewModel = hiltViewModel()
) {
    val scrollState = rememberScrollState()
    // System back and the top-bar back action both report the same back-press event with this
    // screen name.
    BackHandler {
        model.analyticsLogger.onBackPressed(SCREEN_NAME)
    }

    // Resume reports the screen as visible and pause reports it as hidden, so each visible period
    // is bounded by a resume/pause pair; other lifecycle events are ignored.
    ComposableLifecycle { _, event ->
        when (event) {
            Lifecycle.Event.ON_RESUME -> {
                model.logScreenVisibility(screenName = SCREEN_NAME, true)
            }

            Lifecycle.Event.ON_PAUSE -> {
                model.logScreenVisibility(screenName = SCREEN_NAME, false)
            }

            else -> {}
        }
    }
    // The dialog is composed before the scaffold and gets the same model instance.
    RequestAccountDeleteDialog(viewModel = model)

    CmtAppScreen(
        config = DwAppScreenConfig(
            title = stringResource(
                id = R.string.label_request_account_delete
            )
        ),
        topBarBackNavigation = {
            model.analyticsLogger.onBackPressed(SCREEN_NAME)
        },
        content = { paddingValues ->
            Column(
                modifier = Modifier
                    .padding(paddingValues = paddingValues)
                    .padding(ViewMarginSpacing.medium)
                    .verticalScroll(scrollState)
            ) {
                Text(
                    text = stringResource(R.string.message_account_delete_request_info),
                    color = DesignTokenColor.colorSemanticTextDefault,
                    style = CmtFont.bodyRegular,
                )
                Spacer(modifier = Modifier.height(Spacing.large))

                // Calls logDeletionPrompt with isVisible true and cancel false.
                CmtButton(
                    onClick = {
                        model.logDeletionPrompt(isVisible = true, cancel = false)
                    },
                    enabled = true,
                    text = stringResource(R.string.action_account_delete_request),
                    contentPadding = PaddingValues(0.dp),
                )
            }
        }
    )
    // Loading is composed after the scaffold, so it draws over the screen while deleteInProgress
    // is true.
    if (model.deleteInProgress.value) {
        Loading()
    }
}
