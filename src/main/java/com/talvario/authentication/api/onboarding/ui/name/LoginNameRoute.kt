/*
 * Shows the name-registration step of onboarding and hands control back to the caller once the
 * profile is saved. LoginNameRoute observes the view model's loading and saved flags, resets the
 * banner and logs an analytics event on entry, and calls onContinue when profileSavedFlow turns
 * true. LoginNameScreen renders the first-name and last-name fields and the submit button. It
 * reads every value from view model flows and writes edits back through the view model's setters,
 * so the view model owns the form state. Back navigation is blocked on this step.
 */
package com.talvario.authentication.api.onboarding.ui.name

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.talvario.authentication.R
import com.talvario.authentication.api.onboarding.ui.login.LoginState
import com.talvario.authentication.api.onboarding.viewmodel.LoginNameViewModel
import com.talvario.cmtbrandconfiguration.api.designToken.CmtFont
import com.talvario.cmtbrandconfiguration.api.designToken.DesignTokenColor
import com.talvario.cmtbrandconfiguration.api.designToken.ViewMarginSpacing
import com.talvario.cmtfoundation.api.common.lifecycle.ComposableLifecycle
import com.talvario.cmtui.api.CmtBanner
import com.talvario.cmtui.api.CmtButton
import com.talvario.cmtui.api.CmtTextField
import com.talvario.cmtui.api.Loading
import com.talvario.cmtui.api.screen.DwAppScreenConfig
import com.talvario.cmtui.api.screen.CmtAppScreen

@Composable
fun LoginNameRoute(
    loginNameViewModel: LoginNameViewModel,
    onContinue : () -> Unit
) {
    // Both flags are collected with lifecycle awareness. They stop updating while the host is
    // below STARTED and pick up the latest value when it returns.
    val loginState by loginNameViewModel.loginStateFlow.collectAsStateWithLifecycle()
    val profileSaved by loginNameViewModel.profileSavedFlow.collectAsStateWithLifecycle()
    // Keyed on Unit, this runs once when the route enters composition, not on recomposition. It
    // clears any leftover banner so the form opens without one. It also logs the card event under
    // the same "name_reg" category used for the screen analytics.
    LaunchedEffect(Unit) {
        loginNameViewModel.bannerFlow.value = null
        loginNameViewModel.analyticsLogger.cardDisAppearEvent(
            category = "name_reg"
        )
    }
    LoginNameScreen(loginNameViewModel)

    // onContinue is called from an effect keyed on profileSaved, so it runs once each time
    // profileSaved becomes true, not on every recomposition.
    LaunchedEffect(profileSaved) {
        if (profileSaved) {
            onContinue()
        }
    }

    // Loading is emitted alongside the form, and only while the state is IsLoading. Every other
    // LoginState shows just the form.
    if (loginState is LoginState.IsLoading) {
        Loading()
    }

}

@Composable
fun LoginNameScreen(viewModel : LoginNameViewModel) {
    // These three values use collectAsState, which keeps collecting for as long as the screen is
    // composed, unlike the lifecycle-aware banner collection below.
    val firstName by viewModel.firstNameFlow.collectAsState()
    val lastName by viewModel.lastNameFlow.collectAsState()
    val submitEnabled by viewModel.submitEnabledFlow.collectAsState()
    // submitEnabled switches the button's container and text colours together. For example, false
    // gives the alt-light background with alt-light text.
    val enableBtnColor = DesignTokenColor.colorSemanticBackgroundBrand
    val disableBtnColor = DesignTokenColor.colorSemanticBackgroundAltLight
    val disableBtnTxtColor = DesignTokenColor.colorSemanticTextAltLight
    val enableBtnTxtColor = DesignTokenColor.colorSemanticTextInverse
    val scrollState = rememberScrollState()
    val bannerConfig by viewModel.bannerFlow.collectAsStateWithLifecycle()

    // Because it is enabled unconditionally, this handler consumes system back presses and the
    // user cannot leave the step. Together with canNavigateBack = false, there is no way back from
    // this screen.
    BackHandler(enabled = true) {
        // Do nothing
    }

    // Appear and disappear are logged on every resume and pause, so backgrounding the app and
    // returning logs another pair.
    ComposableLifecycle { _, event ->
        when (event) {
            Lifecycle.Event.ON_RESUME -> viewModel.analyticsLogger.screenAppear("name_reg")
            Lifecycle.Event.ON_PAUSE -> viewModel.analyticsLogger.screenDisAppear("name_reg")
            else -> {}
        }
    }

    CmtAppScreen(
        config = DwAppScreenConfig(
            canNavigateBack = false
        )
    ) { padding ->
        Column(
            modifier = Modifier
                .fillMaxSize()
                .verticalScroll(state = scrollState)
                .padding(horizontal = ViewMarginSpacing.medium)
                .padding(padding),
            verticalArrangement = Arrangement.SpaceBetween,
            horizontalAlignment = Alignment.Start
        ) {
            // The outer column uses SpaceBetween but holds only this child, so the content sits at
            // the top of the scrollable area.
            Column(
                modifier = Modifier.padding(
                    top = ViewMarginSpacing.large,
                ),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                CmtBanner(bannerConfig)
                Text(
                    text = stringResource(R.string.fleet_24_login_em_signin_intro_msg),
                    color = DesignTokenColor.colorSemanticTextDefault,
                    style = CmtFont.titleRegular,
                )

                Spacer(modifier = Modifier.height(ViewMarginSpacing.large))

                // Each keystroke goes straight to the view model. The field shows whatever
                // firstNameFlow holds, so an edit appears only after the view model updates that
                // flow.
                CmtTextField(
                    value = firstName,
                    onValueChange = viewModel::setFirstName,
                    hint = stringResource(R.string.fleet_24_text_firstname),
                    keyboardOptions = KeyboardOptions(
                        imeAction = ImeAction.Next
                    )
                )

                Spacer(modifier = Modifier.height(ViewMarginSpacing.large))

                CmtTextField(
                    value = lastName,
                    onValueChange = viewModel::setLastName,
                    hint = stringResource(R.string.fleet_24_text_lastname),
                    keyboardOptions = KeyboardOptions(
                        imeAction = ImeAction.Done
                    )
                )

                Spacer(modifier = Modifier.height(ViewMarginSpacing.xLarge))

                // A click only starts updateProfile. Leaving the screen happens in LoginNameRoute
                // once profileSavedFlow is true.
                CmtButton(
                    onClick = { viewModel.updateProfile() },
                    enabled = submitEnabled,
                    text = stringResource(R.string.fleet_24_text_submit_btntxt),
                    colors = ButtonDefaults.buttonColors(
                        containerColor = if (submitEnabled) enableBtnColor else disableBtnColor,
                        contentColor = if (submitEnabled) enableBtnTxtColor else disableBtnTxtColor,
                    )
                )
            }
        }
    }
}
