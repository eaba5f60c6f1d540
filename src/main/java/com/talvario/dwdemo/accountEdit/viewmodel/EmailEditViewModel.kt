/*
 * Edits the account e-mail through a single text field, which is filled from the profile stream.
 * Save is enabled only for an address that has changed and passes isValidEmail. Saving sends the
 * trimmed text to the account API. On success the screen navigates back. On failure the shared
 * handleError logic records analytics and may show a banner, and the screen stays open.
 */
package com.talvario.dwdemo.accountEdit.viewmodel

import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.TextFieldValue
import androidx.lifecycle.viewModelScope

import com.talvario.authentication.api.onboarding.ui.login.isValidEmail
import com.talvario.cmtfoundation.internal.account.AccountApiImpl
import com.talvario.cmtui.api.navigation.Navigator
import com.talvario.cmtutility.api.analytics.logger.SegmentAnalyticsLogger
import com.talvario.cmtutility.internal.configProvider.ConfigProviderImpl
import com.talvario.dwdemo.R

import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

import profile.ProfileProvider
import app.account.model.EmailUpdate
import resources.ResourceProvider
import response.Result2
import textfield.TextFieldItem

class EmailEditViewModel(
    accountApi: AccountApiImpl,
    profileProvider: ProfileProvider,
    navigator: Navigator,
    configProvider: ConfigProviderImpl,
    analyticsLogger: SegmentAnalyticsLogger,
    resourceProvider: ResourceProvider,
) : AccountEditViewModel(
    accountApi,
    profileProvider,
    navigator,
    configProvider,
    analyticsLogger,
    resourceProvider
) {

    /**
     * Holds both the text and the cursor of the field; it stays empty until the first profile
     * arrives.
     */
    val emailField = mutableStateOf(TextFieldValue())

    init {
        viewModelScope.launch {
            // Each emission overwrites the field, replacing any text the user typed, and puts the
            // cursor at the end; for example, an 11-character address gets the collapsed selection
            // 11..11.
            profileFlow.collectLatest { profile ->
                emailField.value = TextFieldValue(profile.emailValue, selection = TextRange(profile.emailValue.length))
            }
        }
    }

    override val screenName: String get() = "email_edit"

    /**
     * Compares the raw field text, not the trimmed value that save sends, against profileState's
     * e-mail; both a difference and a valid format are required.
     */
    override val isSaveEnabled get() = emailField.value.text != profileState.value.emailValue &&
            emailField.value.text.isValidEmail()

    override val titleRes: Int get() = R.string.edit_email_title

    /**
     * Rebuilt on every read from the current emailField value; onValueChange writes edits straight
     * back into emailField.
     */
    override val textFields: List<TextFieldItem> get() = listOf(
        TextFieldItem(
            textFieldValue = emailField.value,
            onValueChange = { emailField.value = it },
            labelRes = R.string.edit_email_email_label,
            placeholderRes = R.string.edit_email_email_placeholder,
            keyboardOptions = KeyboardOptions(imeAction = ImeAction.Done),
            isPrivate = true,
        )
    )

    override fun save() {
        viewModelScope.launch {
            val result = accountApi.updateEmail(EmailUpdate(email = emailField.value.text.trim()))
            when (result) {
                is Result2.Success -> {
                    // profileState is not changed here; it only follows what profileFlow emits.
                    navigator.navigateBack()
                }
                is Result2.Failure -> {
                    // The typed text stays in the field, so the user can correct it and save
                    // again.
                    handleError(result)
                }
            }
        }
    }
}
