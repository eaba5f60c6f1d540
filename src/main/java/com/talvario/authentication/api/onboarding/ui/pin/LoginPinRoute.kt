/*
 * Shows the login step where the user enters a PIN, then either continues or asks for a new code.
 * LoginPinRoute collects the view model's overall UI state and a Boolean loading flag, clears any
 * stale banner once, and draws LoginPinScreen. It shows a loading overlay while the state is
 * IsLoading and passes the flag to ObserveResponse, which calls the continue callback when the
 * flag turns true. LoginPinScreen reads the pin, button enablement, resend cooldown, banner and
 * identifier flows from the same view model and sends edits, login and resend actions back to it,
 * so the view model holds all shared state.
 */
package com.talvario.authentication.api.onboarding.ui.pin

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.talvario.authentication.R
import com.talvario.authentication.api.onboarding.ui.login.LoginState
import com.talvario.authentication.api.onboarding.viewmodel.LoginPinViewModel
import com.talvario.cmtbrandconfiguration.api.designToken.CmtFont
import com.talvario.cmtbrandconfiguration.api.designToken.DesignTokenColor
import com.talvario.cmtbrandconfiguration.api.designToken.ViewMarginSpacing
import com.talvario.cmtfoundation.api.common.lifecycle.ComposableLifecycle
import com.talvario.cmtui.api.CmtBanner
import com.talvario.cmtui.api.CmtButton
import com.talvario.cmtui.api.CmtTextButton
import com.talvario.cmtui.api.CmtTextField
import com.talvario.cmtui.api.HandleLoading
import com.talvario.cmtui.api.screen.CmtAppScreen
import androidx.lifecycle.Lifecycle

@Composable
fun LoginPinRoute(
    onContinueClicked: () -> Unit,
    loginPinViewModel: LoginPinViewModel,
) {
    val uiState by loginPinViewModel.uiStateFlow.collectAsStateWithLifecycle()
    // Despite the name, this flow is read as a Boolean, and ObserveResponse treats true as the
    // signal to move on.
    val loginState by loginPinViewModel.loadingState.collectAsStateWithLifecycle()

    // Clear any banner left over from a previous screen
    LaunchedEffect(Unit) {
        // The effect is keyed on Unit, so it runs when the route enters composition and not on
        // later recompositions; leaving and re-entering composition clears the banner again.
        loginPinViewModel.bannerState.value = null
    }
    LoginPinScreen(
        loginPinViewModel,
    )
    // The overlay is shown only while uiState is IsLoading; any other state hides it.
    HandleLoading(uiState is LoginState.IsLoading)

    // The wrapper is rebuilt only when the caller passes a different callback instance, so
    // ObserveResponse gets the same reference across recompositions.
    val onContinueClickedUpdated = remember(onContinueClicked) { { onContinueClicked() } }

    ObserveResponse(
        loginState = loginState,
        onContinue = onContinueClickedUpdated
    )
}

@Composable
fun LoginPinScreen(
    loginPinViewModel: LoginPinViewModel
) {
    // These flows are collected with lifecycle awareness, so collection pauses while the lifecycle
    // is below STARTED and resumes afterwards.
    val pin by loginPinViewModel.pinState.collectAsStateWithLifecycle()
    val continueEnabled by loginPinViewModel.pinEnabledState.collectAsStateWithLifecycle()
    val timerRunning by loginPinViewModel.resendCooldownState.collectAsStateWithLifecycle()
    val bannerConfig by loginPinViewModel.bannerState.collectAsStateWithLifecycle()
    val email by loginPinViewModel.identifierState.collectAsStateWithLifecycle()
    // The enabled pair applies while continueEnabled is true, and the disabled pair applies while
    // it is false.
    val enableBtnColor = DesignTokenColor.colorSemanticBackgroundBrand
    val enableBtnTxtColor = DesignTokenColor.colorSemanticTextInverse
    val disableBtnColor = DesignTokenColor.colorSemanticBackgroundAltLight
    val disableBtnTxtColor = DesignTokenColor.colorSemanticTextAltLight

    // An appear event is logged on every resume and a disappear event on every pause, so returning
    // from the background logs a new appear.
    ComposableLifecycle { _, event ->
        when(event) {
            Lifecycle.Event.ON_RESUME -> { loginPinViewModel.analyticsLogger.screenAppear("pin") }
            Lifecycle.Event.ON_PAUSE -> { loginPinViewModel.analyticsLogger.screenDisAppear("pin") }
            else -> {}
        }
    }
    // The system back gesture both logs the event and navigates back.
    BackHandler(true) {
        loginPinViewModel.analyticsLogger.onBackPressed("pin")
        loginPinViewModel.navigator.navigateBack()
    }

    // This is passed as the top bar back action; it only logs the event and does not call the
    // navigator itself.
    val onBackPressed = {
        loginPinViewModel.analyticsLogger.onBackPressed("pin")
    }

    CmtAppScreen(topBarBackNavigation = onBackPressed) {
        // The outer column scrolls so that content stays reachable on short screens. The
        // horizontal margin is applied first, then the insets supplied by CmtAppScreen.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .verticalScroll(rememberScrollState())
                .padding(horizontal = ViewMarginSpacing.medium)
                .padding(it),
            verticalArrangement = Arrangement.SpaceBetween
        ) {
            Column(
                modifier = Modifier.padding(top = ViewMarginSpacing.large),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                CmtBanner(config = bannerConfig)
                // The identifier is inserted into the title string as its format argument, and
                // long text is cut with an ellipsis after four lines.
                Text(
                    modifier = Modifier.fillMaxWidth(),
                    text = stringResource(R.string.auth_login_pin_title, email),
                    textAlign = TextAlign.Start,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 4,
                    style = CmtFont.titleRegular,
                    color = DesignTokenColor.colorSemanticTextDefault
                )
                Spacer(modifier = Modifier.height(ViewMarginSpacing.medium))
                // Each edit goes to setPin, and the field shows whatever pinState then emits, so
                // the view model decides what the field displays.
                CmtTextField(
                    value = pin,
                    onValueChange = loginPinViewModel::setPin,
                    hint = stringResource(R.string.auth_login_pin_hint),
                    keyboardOptions = KeyboardOptions(
                        keyboardType = KeyboardType.Number,
                        imeAction = ImeAction.Done
                    ),
                )
                Spacer(modifier = Modifier.height(ViewMarginSpacing.xLarge))
                // The button's enabled state follows pinEnabledState. The route sees the outcome
                // of login() only through loadingState and uiStateFlow.
                CmtButton(
                    text = stringResource(R.string.auth_login_pin_continue),
                    enabled = continueEnabled,
                    onClick = { loginPinViewModel.login() },
                    colors = ButtonDefaults.buttonColors(
                        containerColor = enableBtnColor,
                        contentColor = enableBtnTxtColor,
                        disabledContainerColor = disableBtnColor,
                        disabledContentColor = disableBtnTxtColor
                    ),
                )
                Spacer(modifier = Modifier.height(ViewMarginSpacing.medium))
                // While resendCooldownState is true the button is disabled; once it emits false,
                // the user can request the code again.
                CmtTextButton(
                    text = stringResource(R.string.auth_login_pin_resend_code),
                    enabled = !timerRunning,
                    onClick = { loginPinViewModel.resendCode() }
                )
            }
        }
    }
}

/**
 * The callback runs inside an effect keyed on loginState, so it fires once each time loginState
 * becomes true, not on every recomposition.
 */
@Composable
fun ObserveResponse(loginState: Boolean, onContinue: () -> Unit) {
    LaunchedEffect(loginState) {
        // If loginState is already true on first composition, the callback fires at once. A value
        // of false does nothing, and a change from false back to true fires the callback again.
        if (loginState) {
            onContinue()
        }
    }
}
