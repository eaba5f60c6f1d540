/*
 * Renders the screen shown while an account deletion is being processed: a scrollable title and
 * body message inside the shared app screen scaffold. The view model is used only for logging.
 * Back presses from the system and from the top bar are logged under the same screen name, and
 * resume and pause are logged as the screen appearing and disappearing.
 */
package com.talvario.dwdemo.account.ui.deleteProcessing

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.Lifecycle
import com.talvario.cmtbrandconfiguration.api.designToken.CmtFont
import com.talvario.cmtbrandconfiguration.api.designToken.DesignTokenColor
import com.talvario.cmtbrandconfiguration.api.designToken.Spacing
import com.talvario.cmtfoundation.api.common.lifecycle.ComposableLifecycle
import com.talvario.cmtui.api.screen.CmtAppScreen
import com.talvario.cmtui.api.screen.DwAppScreenConfig
import com.talvario.dwdemo.R
import com.talvario.dwdemo.account.viewmodel.DeleteAccountViewModel

/**
 * Defaults to a Hilt-provided view model, and a caller may pass one in instead.
 */
@Composable
fun DeleteAccountProcessing(
    viewModel: DeleteAccountViewModel = hiltViewModel()
) {
    // Remembered so the scroll offset survives recomposition; the Column's verticalScroll uses it.
    val scrollState = rememberScrollState()

    // Intercepts the system back press while this screen is composed; the handler only logs it, so
    // this block triggers no navigation.
    BackHandler {
        viewModel.analyticsLogger.onBackPressed("account_deletion_confirmed")
    }

    ComposableLifecycle { _, event ->
        when(event) {
            // ON_RESUME and ON_PAUSE are paired, so each visible period logs one appear and one
            // disappear; all other events are ignored.
            Lifecycle.Event.ON_RESUME -> viewModel.logScreenVisibility("account_deletion_confirmed", isAppear = true)
            Lifecycle.Event.ON_PAUSE -> viewModel.logScreenVisibility("account_deletion_confirmed", isAppear = false)
            else -> Unit
        }
    }

    // The top bar back action logs the same event as the back handler above. Both paddings come
    // before verticalScroll, so the scaffold insets and the medium spacing stay fixed while the
    // content scrolls.
    CmtAppScreen(
        config = DwAppScreenConfig(
            title = stringResource(R.string.delete_account)
        ),
        topBarBackNavigation = { viewModel.analyticsLogger.onBackPressed("account_deletion_confirmed") },
        content = {
            Column(
                modifier = Modifier
                    .padding(it)
                    .padding(Spacing.medium)
                    .verticalScroll(scrollState),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                Text(
                    text = stringResource(R.string.processing_delete_message_title),
                    color = DesignTokenColor.colorSemanticTextDefault,
                    style = CmtFont.titleSmallEmphasized,
                )
                // Separates the title from the body by the xSmall spacing token.
                Spacer(modifier = Modifier.height(Spacing.xSmall))
                Text(
                    text = stringResource(R.string.processing_delete_message_body),
                    color = DesignTokenColor.colorSemanticTextDefault,
                    style = CmtFont.bodyRegular,
                )
            }
        }
    )
}
