/*
 * Builds the email login screen: a banner, email entry, a terms checkbox with HTML links and a
 * continue button, with a tutorial bottom sheet over it and a loading overlay driven by login
 * state. All state comes from AuthenticationViewModel flows collected here, and each user action
 * goes back to the view model as a call. LoginScreenRoute is the entry point: it draws LoginScreen
 * and adds Loading while loginState is IsLoading. Whether the tutorial is showing also decides
 * when the email field takes focus.
 */
package com.talvario.authentication.api.onboarding.ui.login

import android.content.Intent
import android.net.Uri
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.talvario.authentication.R
import com.talvario.authentication.api.onboarding.viewmodel.AuthenticationViewModel
import com.talvario.authentication.api.welcome.ui.OnBoardingTutorialSheet
import com.talvario.cmtbrandconfiguration.api.designToken.DesignTokenColor
import com.talvario.cmtbrandconfiguration.api.designToken.ViewMarginSpacing
import com.talvario.cmtui.api.CmtBanner
import com.talvario.cmtui.api.CmtCheckbox
import com.talvario.cmtui.api.CmtHtmlText
import com.talvario.cmtui.api.CmtModalBottomSheet
import com.talvario.cmtui.api.Loading
import com.talvario.cmtui.api.CmtButton
import com.talvario.cmtui.api.screen.CmtAppScreen
import kotlinx.coroutines.delay

@Composable
internal fun LoginScreen(viewModel: AuthenticationViewModel) {
    // System back logs a back event only when some email has been typed, then navigates back in
    // every case.
    BackHandler(enabled = true) {
        if (viewModel.email.value.isNotEmpty()) {
            viewModel.analyticsLogger.onBackPressed("email_auth")
        }
        viewModel.navigator.navigateBack()
    }
    val hasToShowTut = viewModel.hasToShowTutorial.collectAsState()
    val bannerConfig = viewModel.banner.collectAsStateWithLifecycle()
    // The value of isLoginEnabled is passed straight to the button's enabled flag, so true means
    // the button can be pressed.
    val continueDisabled by viewModel.isLoginEnabled.collectAsStateWithLifecycle()
    val termsChecked by viewModel.termsChecked.collectAsStateWithLifecycle()
    // Keyed on Unit, so the terms flag resets to unchecked once each time this screen enters
    // composition; this reset passes false as the second argument, while user taps pass true.
    LaunchedEffect(Unit) {
        viewModel.updateTermsChecked(false, false)
    }
    val enableBtnColor = DesignTokenColor.colorSemanticBackgroundBrand
    val disableBtnColor = DesignTokenColor.colorSemanticBackgroundAltLight
    val disableBtnTxtColor = DesignTokenColor.colorSemanticTextAltLight
    val enableBtnTxtColor = DesignTokenColor.colorSemanticTextInverse
    val focusRequester = remember { FocusRequester() }

    // Focus the email input only while the tutorial sheet is not shown
    LaunchedEffect(hasToShowTut.value) {
        // The effect is keyed on the tutorial flag, so it runs again when the sheet is dismissed
        // and the flag changes, and focus moves to the email field at that point.
        if (hasToShowTut.value != true)
            focusRequester.requestFocus()
    }

    // Composed before the screen content; the modal sheet draws above it when visible.
    PreAuthTutorial(viewModel)
        CmtAppScreen(topBarBackNavigation = {
            if (viewModel.email.value.isNotEmpty()) {
                viewModel.analyticsLogger.onBackPressed("email_auth")
            }
        }) {
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .verticalScroll(rememberScrollState())
                    .padding(it),
                verticalArrangement = Arrangement.SpaceBetween
            ) {
                Column(
                    modifier = Modifier
                        .padding(horizontal = ViewMarginSpacing.large)
                        .padding(top = ViewMarginSpacing.medium)
                ) {
                    CmtBanner(config = bannerConfig.value)

                    EmailLogin(viewModel, focusRequester)
                }

                Column(modifier = Modifier.padding(horizontal = ViewMarginSpacing.small)) {
                    Row(
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        // Baseline alignment keeps the box level with the first line of the terms
                        // text.
                        CmtCheckbox(checked = termsChecked, onCheckedChange = {
                            viewModel.updateTermsChecked(it, true)
                        }, modifier = Modifier.alignByBaseline())
                        val context = LocalContext.current
                        val tertiaryTextContent = stringResource(id = R.string.terms)
                        // Links in the terms HTML open through an ACTION_VIEW intent, using the
                        // context captured during composition.
                        CmtHtmlText(
                            text = tertiaryTextContent,
                            onLinkClick = {
                                val intent = Intent(Intent.ACTION_VIEW, Uri.parse(it))
                                context.startActivity(intent)
                            })
                    }

                    Spacer(modifier = Modifier.height(ViewMarginSpacing.small))
                    CmtButton(
                        onClick = {
                            viewModel.loginCheck()
                        },
                        enabled = continueDisabled,
                        text = stringResource(id = R.string.continue_label),
                        colors = ButtonDefaults.buttonColors(
                            containerColor = enableBtnColor,
                            contentColor = enableBtnTxtColor,
                            disabledContainerColor = disableBtnColor,
                            disabledContentColor = disableBtnTxtColor
                        ),
                    )
                    // Trailing space lets the scrollable column extend 350dp past the button.
                    Spacer(modifier = Modifier.height(350.dp))
                }
            }

            }
}

@Composable
internal fun LoginScreenRoute(viewModel: AuthenticationViewModel) {
    // Reading .value here makes the route recompose on every loginState emission.
    val state = viewModel.loginState.collectAsStateWithLifecycle().value
    LoginScreen(viewModel)
    // Loading is emitted after LoginScreen so it draws on top of it.
    if (state is LoginState.IsLoading) {
        Loading()
    }
}

@Composable
internal fun PreAuthTutorial(viewModel: AuthenticationViewModel) {
    val preAuthTutStates = viewModel.preAuthTutorial.collectAsState()
    val hasToShowTut = viewModel.hasToShowTutorial.collectAsState()
    // Skipping the partial state makes show() open the sheet straight to full height.
    val modalSheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    CmtModalBottomSheet(
        onDismissRequest = viewModel::hideTutorial,
        visible = hasToShowTut.value,
        state = modalSheetState,
        useBoxHandle = false,
        contentPaddingValues = PaddingValues(0.dp)
    ) {
        // The callback gets the index of the current page. It logs the tap and the disappearance
        // of that page, then the appearance of the next page if one exists. For example, with 3
        // pages, next on index 2 logs only the tap and the disappearance. Pages are read fresh
        // from the flow rather than from the collected state.
        OnBoardingTutorialSheet(preAuthTutStates.value, {
            val tutorialPages = viewModel.preAuthTutorial.value
            viewModel.analyticsLogger.buttonTapEvent("next", tutorialPages[it].analyticsName)
            viewModel.analyticsLogger.screenDisAppear(tutorialPages[it].analyticsName)

            if ((it + 1) < tutorialPages.size)
                viewModel.analyticsLogger.screenAppear(tutorialPages[it + 1].analyticsName)
        }, viewModel::hideTutorial)
    }

    // Open the tutorial sheet after a short delay and log its first page
    LaunchedEffect(key1 = Unit) {
        // Keyed on Unit, this effect runs once. If the tutorial is not needed on first
        // composition, it neither opens the sheet nor logs anything.
        if (!hasToShowTut.value) return@LaunchedEffect
        delay(500L)
        modalSheetState.show()
        // This indexes page 0, so it requires the tutorial list to hold at least one page whenever
        // the flag is true.
        viewModel.onScreenVisibilityChanged(preAuthTutStates.value[0].analyticsName, true)
    }
}
