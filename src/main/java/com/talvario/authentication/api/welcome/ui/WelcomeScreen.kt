/*
 * Draws the welcome page and lets the view model decide what pressing the start button does.
 * WelcomeScreen holds no state: it forwards lifecycle resume and pause events to two callbacks and
 * calls the third from its button. WelcomeScreenRoute fills those callbacks from the view model,
 * logging screen appearance, disappearance and the tap. Its loadingState flow drives a dialog:
 * setting mutableLoadingState to true shows it, and closing it sets it back to false.
 */
package com.talvario.authentication.api.welcome.ui

import app.onboarding2.WelcomeViewModel
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.ButtonDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.talvario.authentication.R
import com.talvario.cmtbrandconfiguration.api.designToken.CmtFont
import com.talvario.cmtbrandconfiguration.api.designToken.DesignTokenColor
import com.talvario.cmtfoundation.api.common.lifecycle.ComposableLifecycle
import com.talvario.cmtui.api.CmtButton
import com.talvario.cmtui.api.CmtDialog
import com.talvario.cmtui.api.CmtDialogAction
import com.talvario.cmtui.api.CmtText
import com.talvario.cmtui.api.navigation.RouteRequest
import kotlinx.coroutines.flow.update
import routes.AppRoute

@Composable
fun WelcomeScreen(
    onGetStarted: () -> Unit,
    onResumeEvent: () -> Unit,
    onPauseEvent: () -> Unit
) {
    // Only resume and pause are forwarded; every other lifecycle event is ignored.
    ComposableLifecycle { _, event ->
        when (event) {
            Lifecycle.Event.ON_RESUME -> onResumeEvent()
            Lifecycle.Event.ON_PAUSE -> onPauseEvent()
            else -> {
            }
        }
    }
    // Crop scales the image to cover the full size, cutting off whatever overflows rather than
    // leaving empty bars.
    Image(
        painter = painterResource(R.drawable.wellcome_content_area),
        contentDescription = "Welcome background",
        modifier = Modifier.fillMaxSize(),
        contentScale = ContentScale.Crop
    )
    // Bottom arrangement pushes the logo, text and button down to the lower edge, keeping them
    // 56dp above it.
    Column(
        modifier = Modifier.fillMaxSize().padding(bottom = 56.dp),
        verticalArrangement = Arrangement.Bottom,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Image(
            painter = painterResource(2131231139),
            contentDescription = "Welcome Logo",
            modifier = Modifier.padding(start = 32.dp, bottom = 24.dp).align(Alignment.CenterHorizontally)
        )
        CmtText(
            Modifier.padding(start = 32.dp, bottom = 48.dp),
            2131821461,
            2131821461,
            DesignTokenColor.colorSemanticTextAltLight,
            textStyle = CmtFont.titleSemiLarge
        )
        CmtButton(
            onClick = { onGetStarted() },
            enabled = true,
            text = stringResource(2131820877),
            colors = ButtonDefaults.buttonColors(
                containerColor = DesignTokenColor.colorSemanticBackgroundBrand,
                contentColor = Color.Black
            )
        )
    }
}

@Composable
fun WelcomeScreenRoute(
    viewModel: WelcomeViewModel = hiltViewModel()
) {
    // Collection pauses below the started lifecycle state, so dialog changes are applied only
    // while the screen is visible.
    val value by viewModel.loadingState.collectAsStateWithLifecycle()
    // While true, the dialog is composed in addition to the welcome screen below.
    if (value) {
        val title = stringResource(2131821280)
        val deviceId = viewModel.deviceId
        // Only the last eight characters of the id are shown
        val message = String.format(stringResource(2131821279), deviceId.substring(deviceId.length - 8))
        // The third argument and the single action both set the flag back to false, so either one
        // closes the dialog.
        CmtDialog(
            title,
            message,
            { viewModel.mutableLoadingState.update { false } },
            listOf(
                CmtDialogAction(
                    stringResource(2131821278),
                    { viewModel.mutableLoadingState.update { false } },
                    DesignTokenColor.colorSemanticTextHighlight,
                )
            )
        )
    }
    WelcomeScreen(
        onGetStarted = {
            if (viewModel.configProvider.mobileUIConfigExists()) {
                // The tap is logged only when the config exists, that is, only on the path that
                // navigates.
                viewModel.analyticsLogger.buttonTapEvent("get_started", "welcome")
                viewModel.navigator.navigateTo(RouteRequest(AppRoute(1)))
            } else {
                // Without the config no navigation happens; the flag is raised instead, which
                // shows the dialog above.
                viewModel.mutableLoadingState.update { true }
            }
        },
        onResumeEvent = { viewModel.analyticsLogger.screenAppear("welcome") },
        onPauseEvent = { viewModel.analyticsLogger.screenDisAppear("welcome") }
    )
}
