/*
 * Renders the email step of login as a title, a spacer and a text field bound to the view model's
 * email flow. Each keystroke is written straight into the view model's _email and then reported
 * through onInputChanged. The field redraws from the collected flow, so the view model holds the
 * only copy of the text. Resume and pause events report "email_auth" visibility to the view model.
 * A caller can pass in a focus requester to move focus to the field.
 */
package com.talvario.authentication.api.onboarding.ui.login

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.talvario.authentication.R
import com.talvario.authentication.api.onboarding.viewmodel.AuthenticationViewModel
import com.talvario.cmtbrandconfiguration.api.designToken.CmtFont
import com.talvario.cmtbrandconfiguration.api.designToken.DesignTokenColor
import com.talvario.cmtbrandconfiguration.api.designToken.ViewMarginSpacing
import com.talvario.cmtfoundation.api.common.lifecycle.ComposableLifecycle
import com.talvario.cmtui.api.CmtTextField

/**
 * The default FocusRequester is remembered so it survives recomposition, but only a caller that
 * passes its own requester can request focus.
 */
@Composable
fun EmailLogin(
    viewModel: AuthenticationViewModel,
    focusRequester: FocusRequester = remember { FocusRequester() }
) {

    // Tell the view model whether the email screen is currently in the foreground
    ComposableLifecycle { _, event ->
        when (event) {
            Lifecycle.Event.ON_RESUME -> viewModel.onScreenVisibilityChanged("email_auth", true)
            Lifecycle.Event.ON_PAUSE -> viewModel.onScreenVisibilityChanged("email_auth", false)
            else -> Unit
        }
    }

    // collectAsStateWithLifecycle collects only while the lifecycle is at least STARTED, so the
    // field shows the last email value the flow held.
    val email by viewModel.email.collectAsStateWithLifecycle()

    Column {
        Text(
            stringResource(R.string.signup_email_title),
            style = CmtFont.titleRegular,
            color = DesignTokenColor.colorSemanticTextDefault
        )

        Spacer(Modifier.height(ViewMarginSpacing.medium))

        // The new email is stored before onInputChanged runs, so that handler already sees the
        // updated text.
        CmtTextField(
            value = email,
            onValueChange = { newEmail ->
                viewModel._email.value = newEmail
                viewModel.onInputChanged()
            },
            modifier = Modifier.focusRequester(focusRequester),
            hint = stringResource(R.string.email_label_text),
            keyboardOptions = KeyboardOptions(
                imeAction = ImeAction.Done,
                keyboardType = KeyboardType.Email
            ),
        )
    }
}
